package Util;

import Application.CL_Application;

import java.io.File;

// Install folder of the program (main's args[0]), always ending with a separator
public class CL_Path {
  public static String getDefault() {
    String sPath = CL_Application.DEFAULT_JAR;
    if (!sPath.endsWith(File.separator) && !sPath.endsWith("/")) {
      sPath = sPath + File.separator;
    }
    return sPath;
  }
}
