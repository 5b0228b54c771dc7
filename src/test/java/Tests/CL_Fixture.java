/*
 * Gives every test class one shared install folder under target, copies the distribution into it
 * before each test, clears the user preferences and sets English. A security manager allows
 * everything except System.exit, which it records in EXITS and turns into a SecurityException,
 * unless the exit comes from the surefire runner. A daemon thread watches for open option panes,
 * records their text in MESSAGES and answers them with s_answer. Tests therefore read messages
 * through message() and find windows through window().
 */
package Tests;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;

import java.awt.Component;
import java.awt.Container;
import java.awt.SystemTray;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

// One install folder for the test JVM (a copy of src/main/dist), the message boxes answered and
// recorded, System.exit turned into a SecurityException.
public class CL_Fixture {
  public static final File INSTALL;
  public static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<String>());
  public static final List<Integer> EXITS = Collections.synchronizedList(new ArrayList<Integer>());
  /**
   * The answer every message box gets; it is reset to Yes before each test, so a test sets No
   * right before the step it wants refused.
   */
  public static volatile int s_answer = JOptionPane.YES_OPTION;

  static {
    try {
      INSTALL = Files.createTempDirectory(Path.of("target"), "install").toFile();
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
    // CL_Path builds data file paths from DEFAULT_JAR, so the model classes read and write the
    // temporary copy.
    CL_Application.DEFAULT_JAR = INSTALL.getPath();
    System.setSecurityManager(new SecurityManager() {
      @Override
      public void checkPermission(Permission _perm) {
      }

      @Override
      public void checkPermission(Permission _perm, Object _context) {
      }

      @Override
      public void checkExit(int _status) {
        // Looks for the outermost exit frame: when its caller is a surefire class, the runner is
        // ending the JVM and the exit goes through. For example, System.exit called by surefire
        // passes, while one called from application code is recorded and thrown.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (int i = 0; i + 1 < stack.length; i++) {
          if (stack[i].getMethodName().equals("exit") && !stack[i + 1].getMethodName().equals("exit")
              && stack[i + 1].getClassName().startsWith("org.apache.maven.surefire")) {
            return;
          }
        }
        EXITS.add(_status);
        throw new SecurityException("exit " + _status);
      }
    });
    Thread answerer = new Thread(CL_Fixture::answerDialogs);
    answerer.setDaemon(true);
    answerer.start();
  }

  // Before each test: a fresh install folder, an empty registry, English
  @Before
  public void reset() throws Exception {
    // Windows left by the previous test are disposed so window() cannot return them.
    for (Window w : Window.getWindows()) {
      w.dispose();
    }
    Path dist = Path.of(System.getProperty("dist.dir"));
    try (Stream<Path> files = Files.walk(dist)) {
      for (Path p : (Iterable<Path>)files::iterator) {
        // Each file of dist.dir is copied over its counterpart, replacing what the last test
        // wrote; files found only in INSTALL stay.
        Path target = INSTALL.toPath().resolve(dist.relativize(p).toString());
        if (Files.isDirectory(p)) {
          Files.createDirectories(target);
        } else {
          Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    // Clearing the user root removes the trial and licence keys that tests put there.
    Preferences.userRoot().clear();
    Preferences.userRoot().flush();
    CL_Parameters.set("LANG", "GBR");
    CL_Application.m_sLang = "GBR";
    CL_Application.m_sStyle = "Java";
    MESSAGES.clear();
    EXITS.clear();
    s_answer = JOptionPane.YES_OPTION;
  }

  // The controller as the licence dialog starts it
  public static CL_Controller controller() {
    CL_Controller controller = new CL_Controller();
    controller.initialize();
    CL_Application.m_controller = controller;
    return controller;
  }

  @After
  public void removeIcons() {
    for (java.awt.TrayIcon icon : SystemTray.getSystemTray().getTrayIcons()) {
      SystemTray.getSystemTray().remove(icon);
    }
  }

  // The next message shown, within 20 seconds
  public static String message() throws InterruptedException {
    // Polls 400 times at 50 ms, then gives null; each call takes the oldest recorded message, so
    // two boxes need two calls.
    for (int i = 0; i < 400 && MESSAGES.isEmpty(); i++) {
      Thread.sleep(50);
    }
    return MESSAGES.isEmpty() ? null : MESSAGES.remove(0);
  }

  public static <T extends Window> T window(Class<T> _class) throws InterruptedException {
    for (int i = 0; i < 400; i++) {
      for (Window w : Window.getWindows()) {
        if (_class.isInstance(w) && w.isShowing()) {
          return _class.cast(w);
        }
      }
      Thread.sleep(50);
    }
    return null;
  }

  public static Object field(Object _object, String _name) throws Exception {
    Field f = _object.getClass().getDeclaredField(_name);
    f.setAccessible(true);
    return f.get(_object);
  }

  private static void answerDialogs() {
    // The identity map keeps a pane from being recorded and answered again on every 50 ms pass
    // while it stays open.
    Map<JOptionPane, Boolean> done = new IdentityHashMap<JOptionPane, Boolean>();
    while (true) {
      for (Window w : Window.getWindows()) {
        JOptionPane pane = w.isShowing() ? find(w) : null;
        if (pane != null && !done.containsKey(pane)) {
          done.put(pane, true);
          Object m = pane.getMessage();
          MESSAGES.add(m instanceof JLabel ? ((JLabel)m).getText() : String.valueOf(m));
          // setValue closes the pane with the answer, on the event thread where Swing changes
          // belong.
          SwingUtilities.invokeLater(() -> pane.setValue(s_answer));
        }
      }
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        // Only an interrupt ends the loop; being a daemon, the thread otherwise ends with the JVM.
        return;
      }
    }
  }

  private static JOptionPane find(Container _c) {
    for (Component child : _c.getComponents()) {
      if (child instanceof JOptionPane) {
        return (JOptionPane)child;
      }
      if (child instanceof Container) {
        JOptionPane pane = find((Container)child);
        if (pane != null) {
          return pane;
        }
      }
    }
    return null;
  }
}
