/*
 * Starts a local vendor server process once for the class and writes the version file and
 * installer it serves into a shared folder. The tests then drive the controller's last-version
 * menu, the upgrade thread, the startup check and the IP activation calls against that server.
 * Results are read from fixture state (messages, exits, parameters, install folder), from the
 * server log and from a browser log named by the BROWSER_LOG environment variable.
 */
package Tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;

import IP.CL_IP;
import IP.CL_IP2;

import Upgrade.CL_AutomaticUpgradeThread;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Online activation and the last version against the vendor's stand-in (stubs/vendor) started on a folder of the test's own
public class CL_VendorTest extends CL_Fixture {
  /**
   * Shared by all tests, and each call to version() overwrites the same version file.
   */
  private static final Path FILES = Path.of("target/vendor-files");
  private static final String INSTALLER = "java_dactylomagicplus_install.jar";
  private static Process s_server = null;

  @BeforeClass
  public static void startServer() throws Exception {
    Files.createDirectories(FILES.resolve("UPGRADE"));
    Files.createDirectories(FILES.resolve("DOWNLOADS"));
    File log = new File("target/vendor-server.log");
    // Runs VendorServer.java as a single-file source program on the test's own JVM, so the
    // vendor.dir system property must name its folder; the combined output goes to the log that is
    // polled below and searched for request lines.
    s_server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", System.getProperty("vendor.dir") + "/VendorServer.java",
        FILES.toString(), "target/vendor").redirectErrorStream(true).redirectOutput(log).start();
    // Polls up to 300 times at 100 ms, about 30 seconds, for "ready"; a timeout does not fail
    // here, so later asserts fail instead.
    for (int i = 0; i < 300 && !(log.exists() && Files.readString(log.toPath()).contains("ready")); i++) {
      Thread.sleep(100);
    }
  }

  @AfterClass
  public static void stopServer() throws Exception {
    s_server.destroy();
    // Waiting for the process to end keeps a restart in the activation test from starting while
    // the old process still holds ports 80 and 443.
    s_server.waitFor();
  }

  private static void version(String _version) throws Exception {
    Files.writeString(FILES.resolve("UPGRADE/dactylomagicplus.txt"), _version + "\n");
  }

  @Test
  public void lastVersionDownloadsTheInstallerOpensItAndEnds() throws Exception {
    version("2025.0.0");
    byte[] installer = new byte[100000];
    // A fixed seed gives the same 100000 bytes on every run, and they are compared byte for byte
    // with the downloaded copy.
    new java.util.Random(7).nextBytes(installer);
    Files.write(FILES.resolve("DOWNLOADS/" + INSTALLER), installer);
    Path log = Path.of(System.getenv("BROWSER_LOG"));
    // Deleted first, so the poll below only accepts a browser log written during this run.
    Files.deleteIfExists(log);
    CL_Controller controller = CL_Fixture.controller();
    // Simulates a click on the last-version menu item, with that item as the event source.
    controller.actionPerformed(new java.awt.event.ActionEvent(controller.m_mnuItemLastVersion, 0, ""));
    assertTrue(CL_Fixture.message().startsWith("A new version is available"));
    // Waits up to 200 times 100 ms, 20 seconds, for the fixture to record an exit.
    for (int i = 0; i < 200 && CL_Fixture.EXITS.isEmpty(); i++) {
      Thread.sleep(100);
    }
    assertEquals(1, CL_Fixture.EXITS.size());
    assertEquals("2025.0.0", CL_Parameters.get("AUTOMATICVERSION"));
    assertArrayEquals(installer, Files.readAllBytes(CL_Fixture.INSTALL.toPath().resolve("Upgrade/" + INSTALLER)));
    // Confirms that the installer was fetched over HTTPS and served with status 200.
    assertTrue(Files.readString(Path.of("target/vendor-server.log")).contains("https GET /DOWNLOADS/" + INSTALLER + " 200"));
    for (int i = 0; i < 100 && !Files.exists(log); i++) {
      Thread.sleep(100);
    }
    assertTrue(Files.readString(log).contains(INSTALLER));
    // Joins any running upgrade threads so that none outlives this test.
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t instanceof CL_AutomaticUpgradeThread) {
        t.join(20000); // the fixture's exit throws: the thread reports it, then ends
      }
    }
  }

  @Test
  public void sameVersionSaysItIsTheLatest() throws Exception {
    version("2024.0.0");
    CL_Application.m_controller = null;
    new CL_AutomaticUpgradeThread(false).join();
    // The message shows that the served version matched the running one.
    assertEquals("You have the latest version.", CL_Fixture.message());
  }

  @Test
  public void startChecksByItselfAfter30Days() throws Exception {
    version("2025.0.0");
    CL_Parameters.set("FIRSTSTART", "false");
    // An old last-check stamp, so the startup check runs by itself.
    CL_Parameters.set("AUTOMATICDOWNLOAD", "20240101");
    // Declines the download offer, so no installer is fetched and no exit happens.
    CL_Fixture.s_answer = JOptionPane.NO_OPTION;
    new CL_Application().initialize();
    assertTrue(CL_Fixture.message().startsWith("A new version is available"));
    // The check rewrites the stamp to today's date as yyyyMMdd.
    assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), CL_Parameters.get("AUTOMATICDOWNLOAD"));
  }

  @Test
  public void activationIsRefusedAndAStoppedServerIsNotReached() throws Exception {
    // While the server is up, every activation request is answered with a refusal: 9999 counts and
    // NOTOK.
    CL_IP.install("DSSI-TEST-122025", "AAA-BBB-CCC-DDD");
    assertEquals(9999, CL_IP.getCount());
    assertEquals(9999, CL_IP.getMax());
    assertEquals(9999, CL_IP.uninstall("DSSI-TEST-122025", "AAA-BBB-CCC-DDD"));
    CL_IP2.verify("DSSI-TEST-122025", "AAA-BBB-CCC-DDD");
    assertTrue(CL_IP2.isNotOK());
    // With the server stopped, the same calls cannot connect and return 999999 instead.
    stopServer();
    try {
      CL_IP.install("DSSI-TEST-122025", "AAA-BBB-CCC-DDD");
      assertEquals(999999, CL_IP.getCount());
      assertEquals(999999, CL_IP.uninstall("DSSI-TEST-122025", "AAA-BBB-CCC-DDD"));
      CL_IP2.verify("DSSI-TEST-122025", "AAA-BBB-CCC-DDD");
      assertTrue(CL_IP2.isNotConnected());
      new CL_AutomaticUpgradeThread(false).join();
      // When the server cannot be reached, the upgrade check shows no message.
      assertTrue(CL_Fixture.MESSAGES.isEmpty());
    } finally {
      // Restarted in finally so that the tests run after this one still find a server.
      startServer();
    }
  }
}
