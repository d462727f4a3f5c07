package biz.dravorix.util;

public interface EvoConstants
{
  public static final String VENDOR = "Sample Works Ltd.";
  public static final String COPYRIGHT = "All rights reserved since 2007.";
}
