// Stand-in for the vendor's web servers (www, download and activation hosts), on 127.0.0.1:
// HTTP on 80 and HTTPS on 443. It serves the files of a folder at the
// vendor's paths (/UPGRADE/dactylomagicplus.txt, /DOWNLOADS/<installer>) and answers the
// activation requests of IP.CL_IP and IP.CL_IP2 (/install.aspx?ACTION=INSTALL|UNINSTALL|VERIFY),
// always with a refusal: 9999/9999, 9999 and NOTOK. At its start it makes, with keytool, a key
// for the vendor's host names and a trust store for the program's -Djavax.net.ssl.trustStore
// (kept in STATEDIR for the next starts).
// Usage: java VendorServer.java FOLDER STATEDIR
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorServer {
  static final String HOSTS = "www.vendor.example,www1.vendor.example,activation.vendor.example,download1.vendor.example,"
      + "download2.vendor.example,www.software-vendor.example,software-vendor.example,activation.software-vendor.example";
  static final char[] PASSWORD = "changeit".toCharArray();

  public static void main(String[] args) throws Exception {
    Path folder = Path.of(args[0]).toAbsolutePath().normalize();
    File state = new File(args[1]);
    state.mkdirs();
    File key = new File(state, "vendor.p12");
    File cert = new File(state, "vendor.cer");
    File trust = new File(state, "truststore.p12");
    if (!trust.exists()) {
      String keytool = System.getProperty("java.home") + "/bin/keytool";
      String san = "SAN=dns:" + HOSTS.replace(",", ",dns:");
      run(keytool, "-genkeypair", "-alias", "vendor", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=vendor.example",
          "-ext", san, "-keystore", key.getPath(), "-storetype", "PKCS12", "-storepass", "changeit");
      run(keytool, "-exportcert", "-alias", "vendor", "-keystore", key.getPath(), "-storepass", "changeit", "-file", cert.getPath());
      run(keytool, "-importcert", "-noprompt", "-alias", "vendor", "-file", cert.getPath(), "-keystore", trust.getPath(),
          "-storetype", "PKCS12", "-storepass", "changeit");
    }

    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(key)) {
      ks.load(in, PASSWORD);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, PASSWORD);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);

    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
    HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    https.setHttpsConfigurator(new HttpsConfigurator(ssl));
    for (HttpServer server : List.of(http, https)) {
      server.createContext("/", exchange -> handle(exchange, folder));
      server.start();
    }
    System.out.println("vendor stand-in ready on 127.0.0.1:80 and :443, files of " + folder);
  }

  static void run(String... command) throws Exception {
    Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    if (p.waitFor() != 0) {
      throw new IllegalStateException("failed: " + String.join(" ", command));
    }
  }

  static void handle(HttpExchange exchange, Path folder) throws java.io.IOException {
    String path = exchange.getRequestURI().getPath();
    String query = exchange.getRequestURI().getQuery() == null ? "" : exchange.getRequestURI().getQuery();
    byte[] body;
    int status = 200;
    if (path.equals("/install.aspx")) {
      body = (query.contains("ACTION=INSTALL") ? "9999/9999" : query.contains("ACTION=UNINSTALL") ? "9999" : "NOTOK").getBytes();
    } else {
      Path file = folder.resolve(path.substring(1)).normalize();
      if (file.startsWith(folder) && Files.isRegularFile(file)) {
        body = Files.readAllBytes(file);
      } else {
        status = 404;
        body = "not found".getBytes();
      }
    }
    System.out.println((exchange instanceof HttpsExchange ? "https " : "http ") + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
