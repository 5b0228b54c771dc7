package Util;

// Reversible encoding of the values kept in the registry, PARAMETERS.XML (BASE) and LICENCE.XML
public class CL_Crypto {
  // Each character shifted by the key and its position, written as four hexadecimal digits
  public static String cr(String _s, int _key) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < _s.length(); i++) {
      sb.append(String.format("%04X", (_s.charAt(i) + _key + i) & 0xFFFF));
    }
    return sb.toString();
  }

  // Inverse of cr; "" when the value is not in that form
  public static String decr(String _s, int _key) {
    StringBuilder sb = new StringBuilder();
    try {
      for (int i = 0; i + 4 <= _s.length(); i += 4) {
        sb.append((char)((Integer.parseInt(_s.substring(i, i + 4), 16) - _key - i / 4) & 0xFFFF));
      }
    } catch (NumberFormatException e) {
      return "";
    }
    return sb.toString();
  }

  // Decoding of the older form: each character shifted by the key only
  public static String decr2(String _s, int _key) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < _s.length(); i++) {
      sb.append((char)(_s.charAt(i) - _key));
    }
    return sb.toString();
  }
}
