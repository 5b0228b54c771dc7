package IP;

// Daily online verification of an installed licence: the server answers OK, NOTOK or EXPIRED
public class CL_IP2 {
  private static String m_sStatus = "";

  public static void verify(String _user, String _licence) {
    m_sStatus = CL_IP.request("VERIFY", _user, _licence);
  }

  public static boolean isOK() {
    return m_sStatus.equals("OK");
  }

  public static boolean isNotOK() {
    return m_sStatus.equals("NOTOK");
  }

  public static boolean isExpired() {
    return m_sStatus.equals("EXPIRED");
  }

  public static boolean isNotConnected() {
    return m_sStatus.equals("999999");
  }
}
