/*
 * Builds a controller and a licence dialog without starting the application, and presses the
 * dialog's buttons through actionPerformed with the button fields read by reflection. The trial
 * tests work on the DSKEY, DSYEARKEY and DSOKKEY preferences that the fixture clears before each
 * test.
 */
package Tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Application.Controller.CL_Controller;

import Licence.CL_LicenceDialog;
import Licence.CL_Registry;

import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.prefs.Preferences;

import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

// The licence dialog and the 30-day trial
public class CL_LicenceTest extends CL_Fixture {
  private CL_Controller m_controller = null;
  private CL_LicenceDialog m_dialog = null;

  @Before
  public void setUp() throws Exception {
    m_controller = new CL_Controller();
    m_dialog = new CL_LicenceDialog(m_controller);
  }

  private void click(String _button) throws Exception {
    m_dialog.actionPerformed(new ActionEvent(CL_Fixture.field(m_dialog, _button), 0, ""));
  }

  @Test
  public void demoPutsTheIconInTheTray() throws Exception {
    click("m_btnDemo");
    assertNotNull(m_controller.m_trayIcon);
    // Demo is expected to add exactly one icon to the system tray; the fixture removes it after
    // the test.
    assertEquals(1, java.awt.SystemTray.getSystemTray().getTrayIcons().length);
  }

  @Test
  public void trialOverShowsMessage14AndEnds() throws Exception {
    // DSOKKEY set to BLOCK must end the demo with the trial-over message before any tray icon
    // exists.
    Preferences.userRoot().put("DSOKKEY", "BLOCK");
    try {
      click("m_btnDemo");
      fail();
    } catch (SecurityException e) {
      assertTrue(CL_Fixture.message().startsWith("The 30-day trial is over"));
    }
    assertNull(m_controller.m_trayIcon);
  }

  @Test
  public void registerIgnoresEmptyFieldsAndRefusesAWrongCode() throws Exception {
    ((JTextField)CL_Fixture.field(m_dialog, "m_TxtUser")).setText("DSSI-TEST-122025");
    click("m_btnSave");
    // With only the user field filled, Save must show nothing; the half-second wait lets any box
    // appear first, since checking MESSAGES directly does not poll.
    Thread.sleep(500);
    assertTrue(CL_Fixture.MESSAGES.isEmpty());
    ((JTextField)CL_Fixture.field(m_dialog, "m_TxtCode")).setText(" AAA-BBB-CCC-DDD ");
    // A code in four groups with spaces around it is refused with a message, and no exit follows.
    click("m_btnSave");
    assertEquals("Wrong licence code.", CL_Fixture.message());
    assertTrue(CL_Fixture.EXITS.isEmpty());
  }

  @Test
  public void trialDaysCountFromTheFirstStartAndBlockAfter30() throws Exception {
    Calendar first = Calendar.getInstance();
    first.add(Calendar.DAY_OF_YEAR, -25);
    // The first start is stored as day of year and year, 25 days back, leaving 30 - 25 = 5 days;
    // six more days back makes 31, so 0 days remain and DSOKKEY becomes BLOCK.
    Preferences.userRoot().put("DSKEY", first.get(Calendar.DAY_OF_YEAR) + "");
    Preferences.userRoot().put("DSYEARKEY", first.get(Calendar.YEAR) + "");
    assertEquals(5, CL_Registry.verifyKEYS());
    first.add(Calendar.DAY_OF_YEAR, -6);
    Preferences.userRoot().put("DSKEY", first.get(Calendar.DAY_OF_YEAR) + "");
    Preferences.userRoot().put("DSYEARKEY", first.get(Calendar.YEAR) + "");
    assertEquals(0, CL_Registry.verifyKEYS());
    assertEquals("BLOCK", Preferences.userRoot().get("DSOKKEY", ""));
  }
}
