/*
 * Unchecked Error subclass for failed assertions, built with or without a message.
 */
package biz.dravorix.util.assertion;

public class AssertionFailedError
  extends Error
{
  private static final long serialVersionUID = 3834876862341264691L;
  
  public AssertionFailedError() {}
  
  public AssertionFailedError(String message)
  {
    super(message);
  }
}
