/*
 * Startup code for the application. main takes the install location from the working directory or
 * from a single argument, and checks for swt.jar. It then runs initialize, which does these steps
 * in order: check the installation, back up the data files, merge any files staged in XMLNEW into
 * XML, apply the stored look and feel, check the registration date, show a splash screen and
 * possibly create an upgrade thread. It finishes by either opening the first-start language dialog
 * or calling start. start creates the shared CL_Controller in a public static field and hands it
 * to the licence dialog. The merge must come before LANG, STYLE and BASE are read, because it can
 * replace PARAMETERS.XML.
 */
package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_Dactylo;
import Application.Model.CL_Dactylo3;
import Application.Model.CL_Parameters;
import Application.Model.CL_Parameters3;
import Application.Model.CL_Translations;

import Bean.CL_BeanDactylo;
import Bean.CL_BeanParameter;

import Constants.CL_Constants;

import IP.CL_IP2;

import Licence.CL_LicenceDialog;
import Licence.CL_RegistryUser;

import Options.CL_StartLangDialog;

import Pirates.CL_PiratesDlg;

import SWT.CL_SWTDialog;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.Frame;
import java.awt.SystemTray;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Extends Frame so an instance can be passed as this to CL_StartLangDialog. Implements
 * CL_Constants, which is where the unqualified DATEFORMATyyyyMMdd used in the date checks comes
 * from. All fields are static, so the one instance made in main serves only as that owner and as
 * the receiver of initialize and start.
 */
public class CL_Application
	extends Frame
	implements CL_Constants
{
  /**
   * Frame is Serializable, so a fixed version id is declared.
   */
  private static final long    serialVersionUID             = -5487677374798276760L;
  /**
   * Language code shared with other code. It holds "FRA" only until initialize and start overwrite
   * it with the LANG parameter.
   */
  public static String         m_sLang                      = "FRA";
  /**
   * Look-and-feel name taken from the STYLE parameter in initialize. It is null before that, and a
   * value matching none of the names tested there leaves Swing's default in place.
   */
  public static String         m_sStyle                     = null;
  /**
   * Shared controller, created in start and read through getController. It is null until start has
   * run.
   */
  public static CL_Controller  m_controller                 = null;

  /**
   * Install location. It defaults to the JVM working directory and is replaced in main when
   * exactly one argument is given.
   */
  public static String         DEFAULT_JAR                  = System.getProperty ( "user.dir" );
  public static String         SWT_JAR                      = null;

  /****************************************************************
   * Tassement fichiers, style, verification licence,            **
   * puis demarrage.                                             **
   *                                                             **
   ***************************************************************/
  public void initialize()
  {

    // Testing JAR should not be launch as such
    try
    {
      // A marker file under XML identifies a proper installation directory. When it is missing,
      // the dialog shows the expected command line (the jar, then the src directory as argument),
      // and the process ends before any data file is touched.
      if ( ! new File ( CL_Path.getDefault() + "XML/DACTYLOMAGICPLUS.HERE" ).exists() )
      {
        JOptionPane.showMessageDialog ( null,
                                        "java -jar '$INSTALL_PATH" + File.separator + "src" + File.separator + "dactylomagicplus.jar" + "' '$INSTALL_PATH"
                                            + File.separator + "src" + File.separator + "'",
                                        "DactyloMagicPlus",
                                        JOptionPane.ERROR_MESSAGE );

        // Ends with status 0, as every exit in this class does, even on error.
        System.exit ( 0 );
      }
    } catch ( Exception e )
    {
      // Any exception while building or probing the path is handled the same way as a missing
      // marker.
      JOptionPane.showMessageDialog ( null,
                                      "java -jar '$INSTALL_PATH" + File.separator + "src" + File.separator + "dactylomagicplus.jar" + "' '$INSTALL_PATH"
                                          + File.separator + "src" + File.separator + "'",
                                      "DactyloMagicPlus",
                                      JOptionPane.ERROR_MESSAGE );

      System.exit ( 0 );
    }

    // Backs up all six numbered data files before the merge below can overwrite them. setFile
    // chooses which numbered file CL_Dactylo works on, so each makeBak must follow its own setFile
    // call.
    for ( int i = 1; i <= 6; i++ )
    {
      CL_Dactylo.setFile ( i );
      CL_Dactylo.makeBak();
    }
    // The parameters backup also runs before the parameters merge further down.
    CL_Parameters.makeBak();

    // TASSEMENT
    if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).exists() )
      new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).delete();
    // Merge for data file 1; the same block repeats for files 2 to 6 with only the number changed.
    // If the user already has XML/DACTYLO1.XML, the staged file becomes the working file
    // DACTYLOX.XML and the user's values are written into it. Otherwise the staged file is simply
    // moved in. The delete just above clears any working file left by an earlier step or launch.
    if ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO1.XML" ).exists() )
    {
      // Existing user file: the staged file supplies the structure and the old file supplies the
      // values.
      if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLO1.XML" ).exists() )
      {
        // The staged file is copied to the working name and removed from XMLNEW at once, so a
        // later launch does not merge it a second time.
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO1.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO1.XML" ).delete();
        // Selects file 1 so selectAll returns the user's old records. The CL_Dactylo3 calls below
        // run while DACTYLOX.XML holds the staged content, and the copy after the loop takes
        // DACTYLOX.XML as the merged result.
        CL_Dactylo.setFile ( 1 );
        ArrayList<CL_BeanDactylo> dactyloBeans = CL_Dactylo.selectAll();
        // Each old record is written into the working file by name. Old MENUk entries are then
        // turned into TITREk. Example: MENU3 = "Letters" leads to updateRecord(MENU3),
        // setContent(TITRE3, "Letters") and deleteRecordByID(MENU3). MENU3 = "" is updated and
        // deleted, but TITRE3 keeps whatever the staged file held.
        for ( int i = 0; i < dactyloBeans.size(); i++ )
        {
          CL_Dactylo3.updateRecord ( dactyloBeans.get ( i ).getName(), dactyloBeans.get ( i ).getValue() );
          // equals, not startsWith, stops MENU1 from also matching MENU10 to MENU15. Only MENU1 to
          // MENU15 map to titles, so a name such as MENU16 is deleted without being copied.
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU1" ) )
            CL_Dactylo3.setContent ( "TITRE1", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU2" ) )
            CL_Dactylo3.setContent ( "TITRE2", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU3" ) )
            CL_Dactylo3.setContent ( "TITRE3", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU4" ) )
            CL_Dactylo3.setContent ( "TITRE4", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU5" ) )
            CL_Dactylo3.setContent ( "TITRE5", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU6" ) )
            CL_Dactylo3.setContent ( "TITRE6", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU7" ) )
            CL_Dactylo3.setContent ( "TITRE7", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU8" ) )
            CL_Dactylo3.setContent ( "TITRE8", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU9" ) )
            CL_Dactylo3.setContent ( "TITRE9", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU10" ) )
            CL_Dactylo3.setContent ( "TITRE10", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU11" ) )
            CL_Dactylo3.setContent ( "TITRE11", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU12" ) )
            CL_Dactylo3.setContent ( "TITRE12", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU13" ) )
            CL_Dactylo3.setContent ( "TITRE13", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU14" ) )
            CL_Dactylo3.setContent ( "TITRE14", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU15" ) )
            CL_Dactylo3.setContent ( "TITRE15", dactyloBeans.get ( i ).getValue() );
          // Comes after the fifteen title checks, so a value has already been copied to its TITRE
          // key before its MENU record is removed. Every name starting with MENU is removed, empty
          // or not.
          if ( dactyloBeans.get ( i ).getName().startsWith ( "MENU" ) ) CL_Dactylo3.deleteRecordByID ( dactyloBeans.get ( i ).getName() );
        }
        // The merged working file replaces the user's file. DACTYLOX.XML stays in place until the
        // delete at the top of the next step.
        CL_File.copy ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO1.XML" ) );
      }
      else
      {
        // No user file yet: the staged file is used as it is and then removed from XMLNEW.
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO1.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO1.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO1.XML" ).delete();
      }
    }

    // Clears the working file left by step 1 before merging data file 2.
    if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).exists() )
      new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).delete();
    if ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO2.XML" ).exists() )
    {
      if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLO2.XML" ).exists() )
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO2.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO2.XML" ).delete();
        // Old records now come from file 2. The MENU-to-TITRE mapping is identical to step 1.
        CL_Dactylo.setFile ( 2 );
        ArrayList<CL_BeanDactylo> dactyloBeans = CL_Dactylo.selectAll();
        for ( int i = 0; i < dactyloBeans.size(); i++ )
        {
          CL_Dactylo3.updateRecord ( dactyloBeans.get ( i ).getName(), dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU1" ) )
            CL_Dactylo3.setContent ( "TITRE1", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU2" ) )
            CL_Dactylo3.setContent ( "TITRE2", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU3" ) )
            CL_Dactylo3.setContent ( "TITRE3", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU4" ) )
            CL_Dactylo3.setContent ( "TITRE4", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU5" ) )
            CL_Dactylo3.setContent ( "TITRE5", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU6" ) )
            CL_Dactylo3.setContent ( "TITRE6", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU7" ) )
            CL_Dactylo3.setContent ( "TITRE7", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU8" ) )
            CL_Dactylo3.setContent ( "TITRE8", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU9" ) )
            CL_Dactylo3.setContent ( "TITRE9", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU10" ) )
            CL_Dactylo3.setContent ( "TITRE10", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU11" ) )
            CL_Dactylo3.setContent ( "TITRE11", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU12" ) )
            CL_Dactylo3.setContent ( "TITRE12", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU13" ) )
            CL_Dactylo3.setContent ( "TITRE13", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU14" ) )
            CL_Dactylo3.setContent ( "TITRE14", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU15" ) )
            CL_Dactylo3.setContent ( "TITRE15", dactyloBeans.get ( i ).getValue() );
          if ( dactyloBeans.get ( i ).getName().startsWith ( "MENU" ) ) CL_Dactylo3.deleteRecordByID ( dactyloBeans.get ( i ).getName() );
        }
        // Writes the merged result back as XML/DACTYLO2.XML.
        CL_File.copy ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO2.XML" ) );
      }
      else
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO2.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO2.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO2.XML" ).delete();
      }
    }

    if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).exists() )
      new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).delete();
    // Step 3 has the same two branches: merge into an existing XML/DACTYLO3.XML, or move the
    // staged file in when none exists.
    if ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO3.XML" ).exists() )
    {
      if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLO3.XML" ).exists() )
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO3.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO3.XML" ).delete();
        // Old records for this merge come from file 3.
        CL_Dactylo.setFile ( 3 );
        ArrayList<CL_BeanDactylo> dactyloBeans = CL_Dactylo.selectAll();
        for ( int i = 0; i < dactyloBeans.size(); i++ )
        {
          CL_Dactylo3.updateRecord ( dactyloBeans.get ( i ).getName(), dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU1" ) )
            CL_Dactylo3.setContent ( "TITRE1", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU2" ) )
            CL_Dactylo3.setContent ( "TITRE2", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU3" ) )
            CL_Dactylo3.setContent ( "TITRE3", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU4" ) )
            CL_Dactylo3.setContent ( "TITRE4", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU5" ) )
            CL_Dactylo3.setContent ( "TITRE5", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU6" ) )
            CL_Dactylo3.setContent ( "TITRE6", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU7" ) )
            CL_Dactylo3.setContent ( "TITRE7", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU8" ) )
            CL_Dactylo3.setContent ( "TITRE8", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU9" ) )
            CL_Dactylo3.setContent ( "TITRE9", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU10" ) )
            CL_Dactylo3.setContent ( "TITRE10", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU11" ) )
            CL_Dactylo3.setContent ( "TITRE11", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU12" ) )
            CL_Dactylo3.setContent ( "TITRE12", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU13" ) )
            CL_Dactylo3.setContent ( "TITRE13", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU14" ) )
            CL_Dactylo3.setContent ( "TITRE14", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU15" ) )
            CL_Dactylo3.setContent ( "TITRE15", dactyloBeans.get ( i ).getValue() );
          if ( dactyloBeans.get ( i ).getName().startsWith ( "MENU" ) ) CL_Dactylo3.deleteRecordByID ( dactyloBeans.get ( i ).getName() );
        }
        // Merged content replaces XML/DACTYLO3.XML.
        CL_File.copy ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO3.XML" ) );
      }
      else
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO3.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO3.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO3.XML" ).delete();
      }
    }

    if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).exists() )
      new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).delete();
    // Step 4 repeats the same sequence for DACTYLO4.XML.
    if ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO4.XML" ).exists() )
    {
      if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLO4.XML" ).exists() )
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO4.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO4.XML" ).delete();
        // Old records are read from file 4.
        CL_Dactylo.setFile ( 4 );
        ArrayList<CL_BeanDactylo> dactyloBeans = CL_Dactylo.selectAll();
        for ( int i = 0; i < dactyloBeans.size(); i++ )
        {
          CL_Dactylo3.updateRecord ( dactyloBeans.get ( i ).getName(), dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU1" ) )
            CL_Dactylo3.setContent ( "TITRE1", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU2" ) )
            CL_Dactylo3.setContent ( "TITRE2", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU3" ) )
            CL_Dactylo3.setContent ( "TITRE3", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU4" ) )
            CL_Dactylo3.setContent ( "TITRE4", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU5" ) )
            CL_Dactylo3.setContent ( "TITRE5", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU6" ) )
            CL_Dactylo3.setContent ( "TITRE6", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU7" ) )
            CL_Dactylo3.setContent ( "TITRE7", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU8" ) )
            CL_Dactylo3.setContent ( "TITRE8", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU9" ) )
            CL_Dactylo3.setContent ( "TITRE9", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU10" ) )
            CL_Dactylo3.setContent ( "TITRE10", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU11" ) )
            CL_Dactylo3.setContent ( "TITRE11", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU12" ) )
            CL_Dactylo3.setContent ( "TITRE12", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU13" ) )
            CL_Dactylo3.setContent ( "TITRE13", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU14" ) )
            CL_Dactylo3.setContent ( "TITRE14", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU15" ) )
            CL_Dactylo3.setContent ( "TITRE15", dactyloBeans.get ( i ).getValue() );
          if ( dactyloBeans.get ( i ).getName().startsWith ( "MENU" ) ) CL_Dactylo3.deleteRecordByID ( dactyloBeans.get ( i ).getName() );
        }
        CL_File.copy ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO4.XML" ) );
      }
      else
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO4.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO4.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO4.XML" ).delete();
      }
    }

    if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).exists() )
      new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).delete();
    // Step 5 repeats the same sequence for DACTYLO5.XML.
    if ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO5.XML" ).exists() )
    {
      if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLO5.XML" ).exists() )
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO5.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO5.XML" ).delete();
        // Old records are read from file 5.
        CL_Dactylo.setFile ( 5 );
        ArrayList<CL_BeanDactylo> dactyloBeans = CL_Dactylo.selectAll();
        for ( int i = 0; i < dactyloBeans.size(); i++ )
        {
          CL_Dactylo3.updateRecord ( dactyloBeans.get ( i ).getName(), dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU1" ) )
            CL_Dactylo3.setContent ( "TITRE1", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU2" ) )
            CL_Dactylo3.setContent ( "TITRE2", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU3" ) )
            CL_Dactylo3.setContent ( "TITRE3", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU4" ) )
            CL_Dactylo3.setContent ( "TITRE4", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU5" ) )
            CL_Dactylo3.setContent ( "TITRE5", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU6" ) )
            CL_Dactylo3.setContent ( "TITRE6", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU7" ) )
            CL_Dactylo3.setContent ( "TITRE7", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU8" ) )
            CL_Dactylo3.setContent ( "TITRE8", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU9" ) )
            CL_Dactylo3.setContent ( "TITRE9", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU10" ) )
            CL_Dactylo3.setContent ( "TITRE10", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU11" ) )
            CL_Dactylo3.setContent ( "TITRE11", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU12" ) )
            CL_Dactylo3.setContent ( "TITRE12", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU13" ) )
            CL_Dactylo3.setContent ( "TITRE13", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU14" ) )
            CL_Dactylo3.setContent ( "TITRE14", dactyloBeans.get ( i ).getValue() );
          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU15" ) )
            CL_Dactylo3.setContent ( "TITRE15", dactyloBeans.get ( i ).getValue() );
          if ( dactyloBeans.get ( i ).getName().startsWith ( "MENU" ) ) CL_Dactylo3.deleteRecordByID ( dactyloBeans.get ( i ).getName() );
        }
        CL_File.copy ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO5.XML" ) );
      }
      else
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO5.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO5.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO5.XML" ).delete();
      }
    }

    if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).exists() )
      new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ).delete();
    // Last data step, for DACTYLO6.XML.
    if ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO6.XML" ).exists() )
    {
      if ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLO6.XML" ).exists() )
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO6.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO6.XML" ).delete();
        // Old records are read from file 6.
        CL_Dactylo.setFile ( 6 );
        ArrayList<CL_BeanDactylo> dactyloBeans = CL_Dactylo.selectAll();
        for ( int i = 0; i < dactyloBeans.size(); i++ )
        {
          CL_Dactylo3.updateRecord ( dactyloBeans.get ( i ).getName(), dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU1" ) )
            CL_Dactylo3.setContent ( "TITRE1", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU2" ) )
            CL_Dactylo3.setContent ( "TITRE2", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU3" ) )
            CL_Dactylo3.setContent ( "TITRE3", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU4" ) )
            CL_Dactylo3.setContent ( "TITRE4", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU5" ) )
            CL_Dactylo3.setContent ( "TITRE5", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU6" ) )
            CL_Dactylo3.setContent ( "TITRE6", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU7" ) )
            CL_Dactylo3.setContent ( "TITRE7", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU8" ) )
            CL_Dactylo3.setContent ( "TITRE8", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU9" ) )
            CL_Dactylo3.setContent ( "TITRE9", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU10" ) )
            CL_Dactylo3.setContent ( "TITRE10", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU11" ) )
            CL_Dactylo3.setContent ( "TITRE11", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU12" ) )
            CL_Dactylo3.setContent ( "TITRE12", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU13" ) )
            CL_Dactylo3.setContent ( "TITRE13", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU14" ) )
            CL_Dactylo3.setContent ( "TITRE14", dactyloBeans.get ( i ).getValue() );

          if ( ! dactyloBeans.get ( i ).getValue().equals ( "" ) && dactyloBeans.get ( i ).getName().equals ( "MENU15" ) )
            CL_Dactylo3.setContent ( "TITRE15", dactyloBeans.get ( i ).getValue() );

          if ( dactyloBeans.get ( i ).getName().startsWith ( "MENU" ) ) CL_Dactylo3.deleteRecordByID ( dactyloBeans.get ( i ).getName() );
        }
        // After this step the working file DACTYLOX.XML is not deleted here. It remains until the
        // delete before step 1 on the next launch.
        CL_File.copy ( new File ( CL_Path.getDefault() + "XML/" + "DACTYLOX.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO6.XML" ) );
      }
      else
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO6.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "DACTYLO6.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "DACTYLO6.XML" ).delete();
      }
    }

    // Parameters are merged the same way, with PARAMETERS3.XML as the working file and
    // CL_Parameters3 as the writer. There is no key renaming here.
    if ( new File ( CL_Path.getDefault() + "XML/" + "PARAMETERS3.XML" ).exists() )
      new File ( CL_Path.getDefault() + "XML/" + "PARAMETERS3.XML" ).delete();
    if ( new File ( CL_Path.getDefault() + "XMLNEW/" + "PARAMETERS.XML" ).exists() )
    {
      if ( new File ( CL_Path.getDefault() + "XML/" + "PARAMETERS.XML" ).exists() )
      {
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "PARAMETERS.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "PARAMETERS3.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "PARAMETERS.XML" ).delete();
        // selectAll gives the user's current parameters. Each name and value is passed to
        // CL_Parameters3.updateRecord over the staged content.
        ArrayList<CL_BeanParameter> parameterBeans = CL_Parameters.selectAll();
        for ( int i = 0; i < parameterBeans.size(); i++ )
        {
          CL_Parameters3.updateRecord ( parameterBeans.get ( i ).getName(), parameterBeans.get ( i ).getValue() );
        }
        // The merged parameters replace XML/PARAMETERS.XML. PARAMETERS3.XML stays until the delete
        // at the top of this step on a later launch.
        CL_File.copy ( new File ( CL_Path.getDefault() + "XML/" + "PARAMETERS3.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "PARAMETERS.XML" ) );
      }
      else
      {
        // No user parameters file yet: the staged one is taken as it is.
        CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "PARAMETERS.XML" ),
                       new File ( CL_Path.getDefault() + "XML/" + "PARAMETERS.XML" ) );
        new File ( CL_Path.getDefault() + "XMLNEW/" + "PARAMETERS.XML" ).delete();
      }
    }

    // LICENCE.XML and LANGUAGES.XML are never merged. A staged copy is used only when the user has
    // none, and an existing file is kept unchanged.
    if ( ! new File ( CL_Path.getDefault() + "XML/" + "LICENCE.XML" ).exists()
        && new File ( CL_Path.getDefault() + "XMLNEW/" + "LICENCE.XML" ).exists() )
    {
      CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "LICENCE.XML" ),
                     new File ( CL_Path.getDefault() + "XML/" + "LICENCE.XML" ) );
    }

    if ( ! new File ( CL_Path.getDefault() + "XML/" + "LANGUAGES.XML" ).exists()
        && new File ( CL_Path.getDefault() + "XMLNEW/" + "LANGUAGES.XML" ).exists() )
    {
      CL_File.copy ( new File ( CL_Path.getDefault() + "XMLNEW/" + "LANGUAGES.XML" ),
                     new File ( CL_Path.getDefault() + "XML/" + "LANGUAGES.XML" ) );
    }

    // Post-update cleanup. It runs whenever the XMLNEW directory exists, even if it held none of
    // the files handled above.
    if ( new File ( CL_Path.getDefault() + "XMLNEW" ).exists() )
    {
      // BASE holds the date used by the registration check below, which reads it through
      // CL_Crypto.decr with 29 and parses it as yyyyMMdd.
      String sBase = CL_Parameters.get ( "BASE" );
      // A BASE value starting with "20", the leading digits of a yyyyMMdd date in this century, is
      // stored again after passing through CL_Crypto.cr with 29.
      if ( sBase.startsWith ( "20" ) ) CL_Parameters.set ( "BASE", CL_Crypto.cr ( sBase, 29 ) );

      // Uses the BASE value read before the line above. When CL_Crypto.decr2 of it starts with
      // "20", that result goes through CL_Crypto.cr with 29 and is stored as BASE.
      if ( CL_Crypto.decr2 ( sBase, 29 ).startsWith ( "20" ) )
        CL_Parameters.set ( "BASE", CL_Crypto.cr ( CL_Crypto.decr2 ( sBase, 29 ), 29 ) );

      // Each staged file is deleted by name. File.delete returns false without throwing for files
      // the merge already removed.
      new File ( CL_Path.getDefault() + "XMLNEW/DACTYLO1.XML" ).delete();
      new File ( CL_Path.getDefault() + "XMLNEW/DACTYLO2.XML" ).delete();
      new File ( CL_Path.getDefault() + "XMLNEW/DACTYLO3.XML" ).delete();
      new File ( CL_Path.getDefault() + "XMLNEW/DACTYLO4.XML" ).delete();
      new File ( CL_Path.getDefault() + "XMLNEW/DACTYLO5.XML" ).delete();
      new File ( CL_Path.getDefault() + "XMLNEW/DACTYLO6.XML" ).delete();
      new File ( CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML" ).delete();
      new File ( CL_Path.getDefault() + "XMLNEW/LICENCE.XML" ).delete();
      new File ( CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML" ).delete();
      // Deleting a directory succeeds only when it is empty. Any other file left in XMLNEW keeps
      // the directory, and this cleanup then runs again on every later start.
      new File ( CL_Path.getDefault() + "XMLNEW" ).delete();

      // advertising.jar is removed only as part of this cleanup.
      if ( new File ( CL_Path.getDefault() + "advertising.jar" ).exists() )
      {
          new File ( CL_Path.getDefault() + "advertising.jar" ).delete();
      }
    }

    // Parameters are read only now, after the merge, so values from an updated PARAMETERS.XML
    // apply on this launch.
    m_sLang = CL_Parameters.get ( "LANG" );
    m_sStyle = CL_Parameters.get ( "STYLE" );
    // Style names are matched exactly and case-sensitively. An unknown name sets nothing, and
    // Swing keeps its default look and feel.
    if ( m_sStyle.equals ( "Java" ) )
    {
      // The Java style keeps the default look and feel but lets it draw the frame and dialog
      // decorations.
      JFrame.setDefaultLookAndFeelDecorated ( true );
      JDialog.setDefaultLookAndFeelDecorated ( true );
    }
    else if ( m_sStyle.equals ( "Windows" ) )
    {
      // Set before any window is created, so later frames and dialogs pick it up. A missing or
      // unsupported class only prints a stack trace, and startup continues with the default.
      try
      {
        UIManager.setLookAndFeel ( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" );
      } catch ( ClassNotFoundException e )
      {
        e.printStackTrace();
      } catch ( InstantiationException e )
      {
        e.printStackTrace();
      } catch ( IllegalAccessException e )
      {
        e.printStackTrace();
      } catch ( UnsupportedLookAndFeelException e )
      {
        e.printStackTrace();
      }
    }
    else if ( m_sStyle.equals ( "Motif" ) )
    {
      // Same pattern as above; each following branch differs only in the look-and-feel class name.
      try
      {
        UIManager.setLookAndFeel ( "com.sun.java.swing.plaf.motif.MotifLookAndFeel" );
      } catch ( ClassNotFoundException e )
      {
        e.printStackTrace();
      } catch ( InstantiationException e )
      {
        e.printStackTrace();
      } catch ( IllegalAccessException e )
      {
        e.printStackTrace();
      } catch ( UnsupportedLookAndFeelException e )
      {
        e.printStackTrace();
      }
    }
    else if ( m_sStyle.equals ( "GTK" ) )
    {
      // Same handling for the GTK style.
      try
      {
        UIManager.setLookAndFeel ( "com.sun.java.swing.plaf.gtk.GTKLookAndFeel" );
      } catch ( ClassNotFoundException e )
      {
        e.printStackTrace();
      } catch ( InstantiationException e )
      {
        e.printStackTrace();
      } catch ( IllegalAccessException e )
      {
        e.printStackTrace();
      } catch ( UnsupportedLookAndFeelException e )
      {
        e.printStackTrace();
      }
    }
    else if ( m_sStyle.equals ( "MacOS" ) )
    {
      // This class exists only on some platforms. Elsewhere the ClassNotFoundException branch
      // prints the error and startup goes on.
      try
      {
        UIManager.setLookAndFeel ( "com.apple.laf.AquaLookAndFeel" );
      } catch ( ClassNotFoundException e )
      {
        e.printStackTrace();
      } catch ( InstantiationException e )
      {
        e.printStackTrace();
      } catch ( IllegalAccessException e )
      {
        e.printStackTrace();
      } catch ( UnsupportedLookAndFeelException e )
      {
        e.printStackTrace();
      }
    }
    else if ( m_sStyle.equals ( "Kunstoff" ) )
    {
      // The class must be on the classpath for this style. Otherwise the exception is printed and
      // startup continues.
      try
      {
        UIManager.setLookAndFeel ( "com.sun.java.swing.plaf.kunststoff.KunststoffLookAndFeel" );
      } catch ( ClassNotFoundException e )
      {
        e.printStackTrace();
      } catch ( InstantiationException e )
      {
        e.printStackTrace();
      } catch ( IllegalAccessException e )
      {
        e.printStackTrace();
      } catch ( UnsupportedLookAndFeelException e )
      {
        e.printStackTrace();
      }
    }
    else if ( m_sStyle.equals ( "Metal" ) )
    {
      // Metal ships with Swing, so this branch selects it explicitly.
      try
      {
        UIManager.setLookAndFeel ( "javax.swing.plaf.metal.MetalLookAndFeel" );
      } catch ( ClassNotFoundException e )
      {
        e.printStackTrace();
      } catch ( InstantiationException e )
      {
        e.printStackTrace();
      } catch ( IllegalAccessException e )
      {
        e.printStackTrace();
      } catch ( UnsupportedLookAndFeelException e )
      {
        e.printStackTrace();
      }
    }

    // ////////////
    // Verifying
    // ////////////
    if ( ! CL_RegistryUser.getName().equals ( "" ) )
    {
      // The whole check is skipped when CL_RegistryUser.getName() returns "", so the online
      // verification below runs only for a registered name.
      Calendar cal = Calendar.getInstance();
      Calendar cal2 = Calendar.getInstance();
      cal.setTime ( new Date() );
      try
      {
        // cal2 starts at the BASE date, decoded through CL_Crypto.decr with 29 and parsed as
        // yyyyMMdd. A value that fails to parse goes to the catch below.
        cal2.setTime ( DATEFORMATyyyyMMdd.parse ( CL_Crypto.decr ( CL_Parameters.get ( "BASE" ), 29 ) ) );
        // One day of grace: verification runs only when BASE plus one day is before now. With BASE
        // on day D, cal2 is midnight of D+1, so a start on day D skips the check and any start
        // from D+1 on goes online.
        cal2.add ( Calendar.DAY_OF_YEAR, 1 );
        if ( cal2.getTime().before ( cal.getTime() ) )
        {
          // Online licence check
          CL_IP2.verify ( CL_RegistryUser.getName(), CL_RegistryUser.getLicence() );
          // Without a connection, 29 more days are added, so BASE plus 30 days is the offline
          // limit. With BASE on day D, a start on D+20 continues without changing BASE, while a
          // start on D+30 or later shows the message and exits.
          if ( CL_IP2.isNotConnected() )
          {
            cal2.add ( Calendar.DAY_OF_YEAR, 29 );
            if ( cal2.getTime().before ( cal.getTime() ) )
            {
              JOptionPane.showMessageDialog ( null,
                                              CL_AWT.createLabel ( "LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !" ),
                                              "DactyloMagicPlus",
                                              JOptionPane.INFORMATION_MESSAGE );
              System.exit ( 0 );
            }
          }
          else if ( CL_IP2.isExpired() )
          {
            // Reset keys
            CL_RegistryUser.resetKEYS();
            // The keys are reset before the message and exit, so the next launch starts without
            // them.
            JOptionPane.showMessageDialog ( null, CL_AWT.createLabel ( "LICENCE - EXPIRED !" ), "DactyloMagicPlus", JOptionPane.ERROR_MESSAGE );
            System.exit ( 0 );
          }
          else if ( CL_IP2.isNotOK() )
          {
            // A negative online answer gets the same reset and exit, with a different message.
            CL_RegistryUser.resetKEYS();
            JOptionPane.showMessageDialog ( null,
                                            CL_AWT.createLabel ( "LICENCE UNINSTALLED BY INTERNET !" ),
                                            "DactyloMagicPlus",
                                            JOptionPane.INFORMATION_MESSAGE );
            System.exit ( 0 );
          }
          else if ( CL_IP2.isOK() )
          {
            // A positive answer stores today as BASE, which restarts both the one-day and the
            // 30-day windows. If none of the four states holds, BASE is left unchanged.
            CL_Parameters.set ( "BASE", CL_Crypto.cr ( "" + CL_Dateformat.getyyyyMMdd().format ( cal.getTime() ), 29 ) );
          }
        }
        else
        {
          // Here cal2 is BASE plus one day, so subtracting 31 gives BASE minus 30 days.
          cal2.add ( Calendar.DAY_OF_YEAR, - 31 );
          // A BASE more than 30 days ahead of now is replaced by the processed form of 20000101.
          // That parses to a date long past, so the next launch fails the one-day test and
          // verifies online.
          if ( cal2.getTime().after ( cal.getTime() ) ) CL_Parameters.set ( "BASE", CL_Crypto.cr ( "20000101", 29 ) );
        }
      } catch ( ParseException e )
      {
        // An unparseable BASE is set to the same past date, so the next launch goes straight to
        // online verification. This launch ends after the message.
        CL_Parameters.set ( "BASE", CL_Crypto.cr ( "20000101", 29 ) );
        JOptionPane.showMessageDialog ( null,
                                        CL_AWT.createLabel ( "LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !" ),
                                        "DactyloMagicPlus",
                                        JOptionPane.INFORMATION_MESSAGE );
        System.exit ( 0 );
      }
    }

    // Exit for pirates
    if ( Boolean.parseBoolean ( CL_Parameters.get ( "TRYS" ) ) )
    {
      // Boolean.parseBoolean returns true only for "true", ignoring case; null or any other text
      // gives false and skips this block. When true, the dialog stays up for 30 seconds and the
      // program then exits.
      CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
      piratesDlg.setVisible ( true );
      try
      {
        // An interruption only ends the wait early; the exit still follows.
        Thread.sleep ( 30000 );
      } catch ( InterruptedException e )
      {
      }
      piratesDlg.setVisible ( false );
      System.exit ( 0 );
    }

    // ///////////////
    // SplashScreen
    // ///////////////
    CL_SplashScreen splashScreen = new CL_SplashScreen();
    // The splash window is made visible before its image is loaded, so it appears at once.
    splashScreen.setUndecorated ( true );
    splashScreen.positionAtCenter ( 1, 1 );
    splashScreen.setVisible ( true );

    // Thread loading the splash image
    CL_AsyncImageLoader loader = new CL_AsyncImageLoader ( splashScreen, CL_Path.getDefault() + "Images/splashimage.gif" );
    // The image loads on its own thread while this thread waits, so the fixed wait below does not
    // depend on how long loading takes.
    loader.start();

    try
    {
      // The splash stays up for three seconds and is then hidden.
      Thread.sleep ( 3000 );
    } catch ( InterruptedException e )
    {
      e.printStackTrace();
    }
    splashScreen.setVisible ( false );

    try
    {
      Calendar cal = Calendar.getInstance();
      // Last automatic download date, parsed as yyyyMMdd; 30 days are added to it below.
      cal.setTime ( DATEFORMATyyyyMMdd.parse ( CL_Parameters.get ( "AUTOMATICDOWNLOAD" ) ) );
      cal.add ( Calendar.DAY_OF_YEAR, 30 );
      // Example: a date stored 31 days ago plus 30 days lies in the past, so the upgrade thread is
      // created and today is stored. A date 10 days old is left alone.
      if ( cal.getTime().before ( new Date() ) )
      {
        // Constructed with true. The stored date is updated right after, whatever the thread does.
        new CL_AutomaticUpgradeThread ( true );
        CL_Parameters.set ( "AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format ( new Date() ) );
      }
    } catch ( Exception e )
    {
      // A missing or unparseable date, or any other failure in this block, stores today without
      // creating the upgrade thread. The next attempt then comes 30 days later.
      CL_Parameters.set ( "AUTOMATICDOWNLOAD", DATEFORMATyyyyMMdd.format ( new Date() ) );
    }

    // On first start the language dialog is shown and receives this instance. Otherwise start runs
    // directly.
    if ( Boolean.parseBoolean ( CL_Parameters.get ( "FIRSTSTART" ) ) )
    {
      CL_StartLangDialog startDlg = new CL_StartLangDialog ( this );
      startDlg.setVisible ( true );
    }
    else
    {
      start();
    }
  }

  /**
   * Last startup stage: requires system tray support, then builds the controller and passes it to
   * the licence dialog. LANG is read again so that any language stored after initialize read it is
   * the one used.
   */
  public void start()
  {
    // Memorization
    m_sLang = CL_Parameters.get ( "LANG" );

    // System doesn't support the SystemTray Api
    if ( ! SystemTray.isSupported() )
    {
      // Shows translation 35 in the current language, followed by the running Java version in
      // parentheses. The program exits once the dialog is closed.
      JOptionPane.showMessageDialog ( null,
                                      CL_Translations.translateByID ( 35, m_sLang ) + " (" + System.getProperty ( "java.version" ) + ")",
                                      "DactyloMagicPlus",
                                      JOptionPane.INFORMATION_MESSAGE );
      System.exit ( 0 );
    }

    // Stored in the static field so getController and other code share the same controller.
    m_controller = new CL_Controller();

    // The licence dialog is built around the controller, and its start call is the last step here.
    CL_LicenceDialog licenceDialog = new CL_LicenceDialog ( m_controller );
    licenceDialog.start();
  }

  /**
   * Returns the static controller, which is null until start has run.
   */
  public CL_Controller getController()
  {
    return m_controller;
  }

  public static void main(String[] args)
  {
    // Exactly one argument overrides the install location. No arguments, or more than one, keep
    // the working directory.
    if ( args.length == 1 )
    {
      // Assigned before any CL_Path call in this class runs.
      DEFAULT_JAR = args[0];
    }

    // The swt jar must be located within the home directory
    if ( new File ( CL_Path.getDefault() + "swt.jar" ).exists() )
    {
      // swt.jar must be present in the install location before initialize is tried. Without it
      // only the SWT dialog is shown.
      try
      {
         // A fresh instance is needed because initialize passes this to the first-start dialog.
         CL_Application theApp = new CL_Application();
         theApp.initialize();
      } catch ( Exception e )
      {
         // An exception escaping initialize is shown with its message and ends the process.
         // Exceptions caught inside initialize never reach this handler.
         CL_OptionPane.showMessageDialog ( null, e.getMessage(), "DactyloMagicPlus", JOptionPane.ERROR_MESSAGE );
         System.exit ( 0 );
      }
    }
    else
    {
      // Shown instead of the normal startup when swt.jar is missing. Nothing from initialize runs
      // on this path.
      CL_SWTDialog swt = new CL_SWTDialog();
      swt.setVisible ( true );
    }
  }
}
