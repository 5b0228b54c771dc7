/*
 * Drives the whole start through CL_Application and checks what the user would see and what ends
 * up in the parameters and snippet files. Each test begins from the install folder and empty
 * preferences that CL_Fixture resets. It then inspects windows found by class and message texts
 * recorded by the fixture's answering thread.
 */
package Tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Application.CL_Application;
import Application.Model.CL_Dactylo;
import Application.Model.CL_Parameters;

import Licence.CL_LicenceDialog;

import Options.CL_StartLangDialog;

import Pirates.CL_PiratesDlg;

import SWT.CL_SWTDialog;

import Util.CL_XML;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.Test;

// The start, the upgrade merge and the pirate lock
public class CL_ApplicationTest extends CL_Fixture {
  @Test
  public void firstStartAsksTheLanguageThenShowsTheTrial() throws Exception {
    new CL_Application().initialize();
    CL_StartLangDialog langDialog = CL_Fixture.window(CL_StartLangDialog.class);
    ((JComboBox)CL_Fixture.field(langDialog, "cboLang")).setSelectedIndex(0);
    // Pressing OK with the first language entry selected is expected to store DEU and turn
    // FIRSTSTART off, so the licence dialog that follows speaks German.
    langDialog.actionPerformed(new ActionEvent(CL_Fixture.field(langDialog, "m_btnOK"), 0, ""));
    assertEquals("DEU", CL_Parameters.get("LANG"));
    assertEquals("false", CL_Parameters.get("FIRSTSTART"));
    CL_LicenceDialog licenceDialog = CL_Fixture.window(CL_LicenceDialog.class);
    assertEquals("Lizenz", licenceDialog.getTitle());
    assertEquals("30 Tage übrig (Demo)", ((JButton)CL_Fixture.field(licenceDialog, "m_btnDemo")).getText());
  }

  @Test
  public void missingMarkerOrSwtJarEndsTheStart() throws Exception {
    // Without the marker file the start must end with a message naming the jar, and the exit
    // reaches the test as the fixture's SecurityException.
    new File(CL_Fixture.INSTALL, "XML/DACTYLOMAGICPLUS.HERE").delete();
    try {
      new CL_Application().initialize();
      fail();
    } catch (SecurityException e) {
      assertTrue(CL_Fixture.message().contains("dactylomagicplus.jar"));
    }
    // main, given the install folder as its argument, is expected to show the SWT dialog.
    CL_Application.main(new String[] {CL_Fixture.INSTALL.getPath()});
    assertNotNull(CL_Fixture.window(CL_SWTDialog.class));
  }

  @Test
  public void upgradeMergeKeepsTheUsersDataAndRemovesXMLNEW() throws Exception {
    // XMLNEW holds the incoming files: copies of the current DACTYLO2 and PARAMETERS, which the
    // start must merge with the user's data and then delete.
    Path xmlnew = CL_Fixture.INSTALL.toPath().resolve("XMLNEW");
    Files.createDirectories(xmlnew);
    Files.copy(xmlnew.resolveSibling("XML/DACTYLO2.XML"), xmlnew.resolve("DACTYLO2.XML"), StandardCopyOption.REPLACE_EXISTING);
    Files.copy(xmlnew.resolveSibling("XML/PARAMETERS.XML"), xmlnew.resolve("PARAMETERS.XML"), StandardCopyOption.REPLACE_EXISTING);
    CL_Dactylo.setFile(2);
    CL_Dactylo.setTitle("TITRE3", "Address");
    CL_Dactylo.setContent("TITRE3", "{\\rtf1 Paris}");
    // A value written only into the user's file under MENU5 is expected back as slot 5's content
    // after the merge, while slot 4, never set, keeps the empty marker.
    CL_XML.set(xmlnew.resolveSibling("XML/DACTYLO2.XML").toString(), "MENU5", "{\\rtf1 Lyon}");
    CL_Parameters.set("FIRSTSTART", "false");
    CL_Parameters.set("MENUBEEP", "true");
    new CL_Application().initialize();
    CL_Dactylo.setFile(2);
    assertEquals("Address", CL_Dactylo.getTitle("TITRE3"));
    assertEquals("{\\rtf1 Paris}", CL_Dactylo.getContent("TITRE3"));
    assertEquals("...", CL_Dactylo.getTitle("TITRE4"));
    assertEquals("{\\rtf1 Lyon}", CL_Dactylo.getContent("TITRE5"));
    assertEquals("true", CL_Parameters.get("MENUBEEP"));
    assertEquals("GBR", CL_Parameters.get("LANG"));
    assertFalse(Files.exists(xmlnew));
    assertNotNull(CL_Fixture.window(CL_LicenceDialog.class));
  }

  @Test
  public void pirateFlagShowsThePiratesWindowAndEnds() throws Exception {
    // Setting TRYS to true is expected to bring up CL_PiratesDlg; the start runs on its own thread
    // so the test can look for the window meanwhile, and interrupting it must lead to exactly one
    // exit.
    CL_Parameters.set("TRYS", "true");
    Thread start = new Thread(() -> new CL_Application().initialize());
    start.start();
    assertNotNull(CL_Fixture.window(CL_PiratesDlg.class));
    start.interrupt();
    start.join(5000);
    assertEquals(1, CL_Fixture.EXITS.size());
  }
}
