package Upgrade;

import java.nio.file.Files;
import java.nio.file.Paths;

public class CL_UpgradeSoftwares {
  // The version named by the last version file read
  public static String VERSIONUPGRADE = "";

  // True when the version file (its first line, such as 2025.0.0) names a version above _version
  public static boolean versionIsHigher(String _path, String _version) {
    try {
      VERSIONUPGRADE = Files.readAllLines(Paths.get(_path)).get(0).trim();
      String[] sNew = VERSIONUPGRADE.split("\\.");
      String[] sOld = _version.split("\\.");
      for (int i = 0; i < Math.max(sNew.length, sOld.length); i++) {
        int iNew = i < sNew.length ? Integer.parseInt(sNew[i]) : 0;
        int iOld = i < sOld.length ? Integer.parseInt(sOld[i]) : 0;
        if (iNew != iOld) {
          return iNew > iOld;
        }
      }
    } catch (Exception e) {
    }
    return false;
  }
}
