package Util;

import java.net.NetworkInterface;
import java.util.Enumeration;

public class CL_Mac {
  // Hardware address of the first interface that has one, as upper-case hex; "" when none
  public static String getMacAddress() {
    try {
      Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
      // The platform decides the interface order, so on machines with several adapters the result
      // depends on which one comes first.
      while (interfaces.hasMoreElements()) {
        byte[] mac = interfaces.nextElement().getHardwareAddress();
        if (mac != null && mac.length > 0) {
          StringBuilder sb = new StringBuilder();
          for (byte b : mac) {
            // Each byte gives two hex digits, so six bytes give 12 characters.
            sb.append(String.format("%02X", b));
          }
          return sb.toString();
        }
      }
    } catch (Exception e) {
    }
    // This is also the result when listing the interfaces fails.
    return "";
  }
}
