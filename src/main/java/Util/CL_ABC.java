package Util;

public class CL_ABC {
  // Turns the digits of a code such as 482-731-690-512 into letters (0=A .. 9=J), dashes kept
  public static String convert(String _code) {
    StringBuilder sb = new StringBuilder();
    for (char c : _code.toCharArray()) {
      sb.append(Character.isDigit(c) ? (char)('A' + (c - '0')) : c);
    }
    return sb.toString();
  }
}
