/*
 * Starts external commands and reads or writes whole text files as strings. A static DEBUG switch
 * short-circuits every method: while it is true, no process or file is touched, and the matching
 * static DEBUG_ field is returned or set instead.
 */
package biz.dravorix.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;

public class RuntimeExecutor
{
  /**
   * Canned results returned while DEBUG is true; they are static, so every instance shares them.
   */
  public static String DEBUG_EXECUTE_RESULT;
  public static String DEBUG_EXECUTE_BG_RESULT;
  public static String DEBUG_LOAD_TEXT_RESULT;
  public static String DEBUG_LOAD_TEXT_FORCE_RESULT;
  public static String DEBUG_SAVE_TEXT_RESULT;
  public static boolean DEBUG = false;
  
  public RuntimeExecutor()
  {
  }
  
  /**
   * Runtime.exec(String) splits the command on whitespace and starts it without a shell. Standard
   * output is copied character by character into the result, standard error is read and dropped,
   * and an IOException or an interruption yields an empty string.
   */
  public String execute(String cmds)
  {
    if (DEBUG)
    {
      return DEBUG_EXECUTE_RESULT;
    }
    Runtime rt = Runtime.getRuntime();
    
    Process ps = null;
    InputStreamReader in;
    try
    {
      ps = rt.exec(cmds);
      drain(ps.getErrorStream());
      
      in = new InputStreamReader(ps.getInputStream());
      
      StringWriter sw = new StringWriter();
      int r;
      // Output is drained before waitFor, and errors on their own thread, so a child filling either
      // pipe cannot stall forever.
      while ((r = in.read()) != -1)
      {
        sw.write(r);
      }
      in.close();
      
      ps.waitFor();
      ps.exitValue();
      
      return sw.getBuffer().toString();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      return "";
    }
    catch (InterruptedException ex)
    {
      ex.printStackTrace();
      return "";
    }
    finally
    {
      if (ps != null)
      {
        // Ends a child that is still running after a failed read.
        ps.destroy();
      }
    }
  }
  
  /**
   * Reads the stream to its end on a daemon thread of its own, so the child never blocks on a full
   * pipe.
   */
  private static void drain(final InputStream in)
  {
    Thread thread = new Thread()
    {
      public void run()
      {
        try
        {
          while (in.read() != -1)
          {
          }
          in.close();
        }
        catch (IOException ex)
        {
        }
      }
    };
    thread.setDaemon(true);
    thread.start();
  }
  
  public void executeBG(String cmds)
  {
    if (DEBUG)
    {
      return;
    }
    Runtime rt = Runtime.getRuntime();
    try
    {
      // The started process is not waited on; its output is read and dropped.
      Process ps = rt.exec(cmds);
      // Closing the child's standard input gives it end of input, so a command that reads input
      // does not wait for it.
      ps.getOutputStream().close();
      drain(ps.getInputStream());
      drain(ps.getErrorStream());
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }
  
  public String loadText(String file)
    throws java.io.IOException
  {
    if (DEBUG)
    {
      return DEBUG_LOAD_TEXT_RESULT;
    }
    File f = new File(file);
    
    BufferedReader br = new BufferedReader(new FileReader(f));
    
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    String line;
    try
    {
      for (;;)
      {
        line = br.readLine();
        if (line == null)
        {
          break;
        }
        // Lines are rewritten with println, so each one ends with the platform separator: on a
        // system using \n, a file holding "a\r\nb" comes back as "a\nb\n".
        pw.println(line);
      }
    }
    finally
    {
      br.close();
    }
    
    return sw.getBuffer().toString();
  }
  
  public String loadTextForce(String file)
  {
    if (DEBUG)
    {
      return DEBUG_LOAD_TEXT_FORCE_RESULT;
    }
    try
    {
      return loadText(file);
    }
    catch (Exception ex)
    {
      // Any failure, including a missing file, returns an empty string, the same result as an
      // empty file.
      return "";
    }
  }
  
  public void saveText(String file, String text)
    throws java.io.IOException
  {
    if (DEBUG)
    {
      DEBUG_SAVE_TEXT_RESULT = text;
      return;
    }
    FileOutputStream out = null;
    try
    {
      File f = new File(file);
      
      if (!f.exists())
      {
        f.createNewFile();
      }
      // Opening the stream truncates an existing file, and getBytes encodes the text with the
      // platform default charset.
      out = new FileOutputStream(f);
      out.write(text.getBytes());
      out.flush();
    }
    finally
    {
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException ex)
        {
          ex.printStackTrace();
        }
      }
    }
  }
}
