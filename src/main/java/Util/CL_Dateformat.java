/*
 * Each call builds a new eight-digit year-month-day formatter, so no two callers share one.
 */
package Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class CL_Dateformat {
  public static DateFormat getyyyyMMdd() {
    return new SimpleDateFormat("yyyyMMdd");
  }
}
