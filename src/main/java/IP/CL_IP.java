package IP;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

// Online activation of a licence: the server counts the installations of each licence.
// Answers: install "count/max", uninstall "count"; 9999 refused, 999999 server not reached.
public class CL_IP implements CL_Constants {
  private static int m_iCount = 0;
  private static int m_iMax = 0;

  public static void install(String _user, String _licence) {
    String[] sAnswer = request("INSTALL", _user, _licence).split("/");
    m_iCount = toInt(sAnswer[0]);
    m_iMax = sAnswer.length > 1 ? toInt(sAnswer[1]) : 9999;
  }

  public static int uninstall(String _user, String _licence) {
    return toInt(request("UNINSTALL", _user, _licence));
  }

  public static int getCount() {
    return m_iCount;
  }

  public static int getMax() {
    return m_iMax;
  }

  private static int toInt(String _s) {
    try {
      return Integer.parseInt(_s.trim());
    } catch (NumberFormatException e) {
      return 9999;
    }
  }

  // Body of the server's answer to the action; "999999" when the server cannot be reached
  static String request(String _action, String _user, String _licence) {
    try {
      URL url = new URL(URL_INSTALL + "ACTION=" + _action + "&SOFTWARE=" + PREFIX1
          + "&USER=" + URLEncoder.encode(_user, StandardCharsets.UTF_8)
          + "&LICENCE=" + URLEncoder.encode(_licence, StandardCharsets.UTF_8)
          + "&MAC=" + URLEncoder.encode(CL_RegistryUser.getLocalHostName(), StandardCharsets.UTF_8));
      try (InputStream in = url.openStream()) {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
      }
    } catch (Exception e) {
      return "999999";
    }
  }
}
