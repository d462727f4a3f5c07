/*
 * Turns a false condition into an AssertionFailedError carrying the caller's message; a true
 * condition returns without effect.
 */
package biz.dravorix.util.assertion;

public class Assert
{
  /**
   * Throws AssertionFailedError with the message when the condition is false.
   */
  public static void True(String message, boolean condition)
  {
    if (!condition)
    {
      throw new AssertionFailedError(message);
    }
  }
}
