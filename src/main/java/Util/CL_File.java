/*
 * Copies a file over another with NIO.
 */
package Util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CL_File {
  // Copies _src over _dest
  public static void copy(File _src, File _dest) {
    try {
      Files.copy(_src.toPath(), _dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      // Failures are only printed; the caller carries on.
      e.printStackTrace();
    }
  }
}
