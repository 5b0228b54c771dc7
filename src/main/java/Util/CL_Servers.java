package Util;

import java.util.Random;

public class CL_Servers {
  private static final String[] SERVERS = {"download1.vendor.example", "download2.vendor.example"};

  // One of the vendor's download hosts, at random
  public static String getRandomServer() {
    return SERVERS[new Random().nextInt(SERVERS.length)];
  }
}
