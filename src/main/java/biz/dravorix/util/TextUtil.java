/*
 * Builds one string from an int array by appending each value, and the separators between them,
 * into a StringBuffer.
 */
package biz.dravorix.util;

public class TextUtil
{
  /**
   * Joins the values with the separator between them, e.g. "1,2,3"; an empty array gives "".
   */
  public static String join(int[] values, String separator)
  {
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < values.length; i++)
    {
      // The separator goes before every value except the first, so three values get two
      // separators.
      if (i > 0)
      {
        buffer.append(separator);
      }
      buffer.append(values[i]);
    }
    return buffer.toString();
  }
}
