/*
 * Declares a single method that returns the object as an XML string.
 */
package biz.dravorix.util;

public abstract interface Xmlizerable
{
  public abstract String toXML();
}
