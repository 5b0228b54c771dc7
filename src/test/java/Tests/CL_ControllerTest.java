/*
 * Runs CL_Controller as the tray application uses it: tray clicks go straight to the icon's first
 * mouse listener, menu items go to actionPerformed, and the input dialog is filled through
 * reflected fields before Save. Results are read back through CL_Dactylo, after setFile picks the
 * numbered set, and through CL_Parameters, menu texts and the messages the fixture records.
 */
package Tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Application.Controller.CL_Controller;
import Application.Model.CL_Dactylo;
import Application.Model.CL_Parameters;

import Help.CL_AboutDialog;

import Input.CL_InputDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

// The tray icon, its popup menu and the dialogs it opens
public class CL_ControllerTest extends CL_Fixture {
  /**
   * RTF sample used as clipboard content; tests compare it exactly after the round trip through
   * the files.
   */
  private static final String RTF = "{\\rtf1\\ansi {\\b Hello} world}";
  private CL_Controller m_controller = null;

  @Before
  public void setUp() throws Exception {
    m_controller = CL_Fixture.controller();
  }

  private void click(Object _source) {
    m_controller.actionPerformed(new ActionEvent(_source, 0, ""));
  }

  private void trayClick(int _button) {
    // The listener is called directly with a built event, so no real click on the tray is needed.
    MouseListener adapter = m_controller.m_trayIcon.getMouseListeners()[0];
    // Button 1 gets the left mask; button 3 gets the right mask and the popup-trigger flag.
    // CL_MouseAdapter's SwingUtilities checks send them to iconClick and to the popup.
    adapter.mouseReleased(new MouseEvent(m_controller, MouseEvent.MOUSE_RELEASED, 0,
        _button == 1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK, 100, 10, 1, _button == 3, _button));
  }

  // Input dialog: slot, colour, title, then Save
  private void save(int _slot, int _color, String _title) throws Exception {
    // Slot n is combo index n-1; colour index 1 writes into set 2, as the first test reads back.
    CL_InputDialog dialog = m_controller.m_dlgInput;
    ((JComboBox)CL_Fixture.field(dialog, "cboTitle")).setSelectedIndex(_slot - 1);
    ((JComboBox)CL_Fixture.field(dialog, "cboColors")).setSelectedIndex(_color);
    ((JTextField)CL_Fixture.field(dialog, "txtTitle")).setText(_title);
    dialog.actionPerformed(new ActionEvent(CL_Fixture.field(dialog, "m_btnSave"), 0, ""));
  }

  @Test
  public void leftClickTakesTheClipboardIntoSlotsAndAMenuItemPutsItBack() throws Exception {
    m_controller.setTextToClipboard(RTF);
    trayClick(1);
    assertTrue(m_controller.m_dlgInput.isVisible());
    save(1, 0, "Greeting");
    trayClick(1);
    save(2, 1, "Red greeting");
    assertEquals("Greeting", m_controller.m_mnuItem1.getText());
    CL_Dactylo.setFile(2);
    assertEquals("Red greeting", CL_Dactylo.getTitle("TITRE2"));
    assertEquals(RTF, CL_Dactylo.getContent("TITRE2"));
    CL_Dactylo.setFile(1);
    // Emptying the clipboard first shows that menu item 1 really copies set 1's RTF back.
    click(m_controller.m_mnuItemEmpty);
    click(m_controller.m_mnuItem1);
    assertEquals(RTF, m_controller.getTextToClipboard());
  }

  @Test
  public void rightClickOpensThePopupAndAColourShowsItsTitles() throws Exception {
    CL_Dactylo.setFile(2);
    CL_Dactylo.setTitle("TITRE2", "Red two");
    CL_Dactylo.setFile(1);
    trayClick(3);
    assertTrue(m_controller.m_popup.isVisible());
    // Choosing red is expected to store Red as COLOR and load set 2's titles into the menu; slot 1
    // of that set was never set, so it shows the empty marker.
    m_controller.m_mnuItemRed.setSelected(true);
    assertEquals("Red two", m_controller.m_mnuItem2.getText());
    assertEquals("...", m_controller.m_mnuItem1.getText());
    assertEquals("Red", CL_Parameters.get("COLOR"));
    m_controller.m_popup.setVisible(false);
  }

  @Test
  public void inputRulesEmptyTitleTrialSlotsAndReplacement() throws Exception {
    m_controller.m_sText = RTF;
    save(1, 0, "");
    assertEquals(Color.RED, ((JTextField)CL_Fixture.field(m_controller.m_dlgInput, "txtTitle")).getBackground());
    save(6, 0, "Six");
    // In the trial, slots 6 to 10 are refused and stay empty; saving over slot 1 asks first, and
    // the No answer keeps One.
    assertEquals("Slots 6 to 10 are for the registered version only.", CL_Fixture.message());
    assertEquals("...", CL_Dactylo.getTitle("TITRE6"));
    save(1, 0, "One");
    CL_Fixture.s_answer = JOptionPane.NO_OPTION;
    save(1, 0, "Other");
    assertEquals("Replace this snippet? [One]", CL_Fixture.message());
    assertEquals("One", CL_Dactylo.getTitle("TITRE1"));
  }

  @Test
  public void emptyClipboardGivesMessage16() throws Exception {
    // invokeAndWait empties the clipboard first; invokeLater keeps the copy's modal message box
    // from blocking the test, so the fixture can read and close it.
    SwingUtilities.invokeAndWait(() -> click(m_controller.m_mnuItemEmpty));
    SwingUtilities.invokeLater(() -> click(m_controller.m_mnuItemCopy));
    assertEquals("The clipboard holds no rich text (RTF).", CL_Fixture.message());
    assertFalse(m_controller.m_dlgInput.isVisible());
  }

  @Test
  public void deleteAllEmptiesEverySet() throws Exception {
    CL_Dactylo.setFile(4);
    CL_Dactylo.setTitle("TITRE7", "Cyan seven");
    CL_Dactylo.setContent("TITRE7", RTF);
    // The confirm box gets the default Yes answer, so set 4 must come back with the empty title
    // marker and no content.
    click(m_controller.m_mnuItemDeleteAll);
    assertTrue(CL_Fixture.message().startsWith("Delete all"));
    CL_Dactylo.setFile(4);
    assertEquals("...", CL_Dactylo.getTitle("TITRE7"));
    assertEquals("", CL_Dactylo.getContent("TITRE7"));
  }

  @Test
  public void optionsLanguageAndStyleAreSaved() throws Exception {
    m_controller.m_mnuItemBeep.setSelected(true);
    assertEquals("true", CL_Parameters.get("MENUBEEP"));
    m_controller.m_mnuItemCopyAuto.setSelected(true);
    // Switching it on then off checks that the cleared state is stored too, as false.
    m_controller.m_mnuItemCopyAuto.setSelected(false);
    assertEquals("false", CL_Parameters.get("MENUCOPYAUTO"));
    m_controller.m_mnuItemJaponais.setSelected(true);
    assertEquals("JAP", CL_Parameters.get("LANG"));
    assertEquals("The change will take effect at the next start.", CL_Fixture.message());
    m_controller.m_mnuItemMotif.setSelected(true);
    assertEquals("Motif", CL_Parameters.get("STYLE"));
  }

  @Test
  public void helpAndBuyOpenTheVendorsPages() throws Exception {
    // BROWSER_LOG names a file expected to get one line per opened address; the loop polls for up
    // to ten seconds until both lines are there.
    Path log = Path.of(System.getenv("BROWSER_LOG"));
    Files.deleteIfExists(log);
    click(m_controller.m_mnuItemHelp);
    click(m_controller.m_mnuBuy);
    for (int i = 0; i < 100 && (!Files.exists(log) || Files.readAllLines(log).size() < 2); i++) {
      Thread.sleep(100);
    }
    assertEquals("https://help.vendor.example/default.aspx?SOFTWARE=DS&LANGUAGE=GBR", Files.readAllLines(log).get(0));
    assertTrue(Files.readAllLines(log).get(1).endsWith("dactylomagicplus.aspx?LANGUAGE=GBR"));
  }

  @Test
  public void aboutOpensAndClosesAndExitEnds() throws Exception {
    click(m_controller.m_mnuItemAbout);
    CL_AboutDialog about = m_controller.m_dlgAbout;
    assertTrue(about.isVisible());
    about.actionPerformed(new ActionEvent(CL_Fixture.field(about, "m_btnClose"), 0, ""));
    assertFalse(about.isVisible());
    try {
      // Exit reaches System.exit, which the fixture records once and turns into a
      // SecurityException.
      click(m_controller.m_mnuItemExit);
      fail();
    } catch (SecurityException e) {
      assertEquals(1, CL_Fixture.EXITS.size());
    }
  }
}
