/*
 * Tests RuntimeExecutor against a real shell. execute answers a command's standard output,
 * saveText and loadText round-trip a file, executeBG starts a command without waiting for it, and
 * the static DEBUG flag swaps the real work for canned values. Files live under a TemporaryFolder,
 * so each test starts in an empty directory.
 */
package biz.dravorix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuntimeExecutorTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();
  
  private final RuntimeExecutor executor = new RuntimeExecutor();
  
  @Test
  public void executeReturnsTheCommandsOutput()
  {
    assertEquals("hello there\n", executor.execute("echo hello there"));
  }
  
  @Test(timeout = 20000)
  public void executeDrainsTheErrorStream() throws Exception
  {
    String script = new File(tmp.getRoot(), "noisy.sh").getPath();
    // 300000 bytes on standard error is more than a pipe buffer typically holds; the 20 second
    // timeout catches a child left blocked on a stream nobody reads.
    executor.saveText(script, "head -c 300000 /dev/zero >&2\necho done\n");
    assertEquals("done\n", executor.execute("sh " + script));
  }
  
  @Test(expected = IOException.class)
  public void saveTextReportsAFailedWrite() throws Exception
  {
    // /dev/full answers every write with no space left, so the write error must reach the caller
    // as an IOException.
    executor.saveText("/dev/full", "lost");
  }
  
  @Test
  public void savedTextLoadsBack() throws Exception
  {
    String file = new File(tmp.getRoot(), "saved.txt").getPath();
    executor.saveText(file, "one\ntwo");
    String separator = System.getProperty("line.separator");
    // loadText ends every line, including the last, with the platform separator, so "one\ntwo"
    // comes back as one, separator, two, separator.
    assertEquals("one" + separator + "two" + separator, executor.loadText(file));
    assertEquals(executor.loadText(file), executor.loadTextForce(file));
    // For a file that does not exist, loadTextForce answers an empty string instead of failing.
    assertEquals("", executor.loadTextForce(new File(tmp.getRoot(), "missing").getPath()));
  }
  
  @Test
  public void executeBGStartsACommand() throws Exception
  {
    File left = new File(tmp.getRoot(), "left");
    executor.executeBG("touch " + left.getPath());
    // Polls up to 100 times at 50 ms, five seconds in all, because executeBG returns before touch
    // has run.
    for (int i = 0; i < 100 && !left.exists(); i++)
    {
      Thread.sleep(50);
    }
    assertTrue(left.exists());
  }
  
  @Test
  public void debugSkipsRealWork() throws Exception
  {
    File file = new File(tmp.getRoot(), "never.txt");
    RuntimeExecutor.DEBUG = true;
    try
    {
      RuntimeExecutor.DEBUG_EXECUTE_RESULT = "canned";
      assertEquals("canned", executor.execute("echo real"));
      executor.saveText(file.getPath(), "kept");
      assertEquals("kept", RuntimeExecutor.DEBUG_SAVE_TEXT_RESULT);
      assertFalse(file.exists());
    }
    finally
    {
      // DEBUG is static and shared by every test, so it is reset in finally even when an assertion
      // fails.
      RuntimeExecutor.DEBUG = false;
    }
  }
}
