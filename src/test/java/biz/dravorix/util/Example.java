/*
 * Drives each helper through one anonymous Closure or Process: findAll with a test predicate,
 * write and then eachLine with an execute callback that rebuilds the text, and Pararell with the
 * same Process given twice.
 */
package biz.dravorix.util;

import biz.dravorix.util.concurrency.Pararell;
import biz.dravorix.util.concurrency.Process;
import biz.dravorix.util.lang.Closure;
import biz.dravorix.util.lang.NCollection;
import biz.dravorix.util.lang.NFile;
import biz.dravorix.util.log.Logger;

import java.io.File;
import java.util.List;

/**
 * The library as a caller uses it: keeps the words of the command line that are longer than three
 * letters, writes them to a file and reads them back, runs two processes in parallel, and logs
 * each step. The README gives the command that runs it.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    final Logger logger = Logger.getLogger(Example.class);
    // Only test(Object) is overridden, the form findAll calls for each element; for example, the
    // arguments a, three and words keep three and words.
    List words = NCollection.findAll(args, new Closure()
    {
      public boolean test(Object word)
      {
        return ((String) word).length() > 3;
      }
    });
    logger.info("kept " + words + " of " + args.length + " words");
    
    File file = File.createTempFile("words", ".txt");
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < words.size(); i++)
    {
      text.append(words.get(i)).append('\n');
    }
    NFile.write(file, text.toString());
    logger.info("wrote " + file);
    final StringBuffer readBack = new StringBuffer();
    NFile.eachLine(file, new Closure()
    {
      public void execute(Object line)
      {
        // A space goes before every line except the first, so the lines three and words read back
        // as "three words".
        readBack.append(readBack.length() == 0 ? "" : " ").append(line);
      }
    });
    // createTempFile does not remove the file by itself, so it is deleted once it has been read.
    file.delete();
    
    Process count = new Process()
    {
      public void run()
      {
        logger.info("counted on " + Thread.currentThread().getName());
      }
    };
    // Both slots hold the same Process object; run returns only after both have run, so the final
    // print comes after both log lines.
    new Pararell(new Process[] {count, count}).run();
    System.out.println("read back: " + readBack);
  }
}
