/*
 * A background thread, started by its own constructor, that checks whether a newer release exists
 * and offers to install it. CL_HTTPGetFile downloads a version descriptor into PATH_UPGRADE, and
 * CL_UpgradeSoftwares.versionIsHigher compares it with VERSION. CL_UpgradeSoftwares.VERSIONUPGRADE
 * then supplies the dialog title and the stored version. If the user accepts, the installer for
 * the current operating system is downloaded with a progress dialog and the version is recorded in
 * CL_Parameters. The file is then opened with the desktop handler and the process exits.
 * isAutomatic decides whether a message appears when the check finds nothing higher.
 */
package Upgrade;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;
import Util.CL_Servers;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

//======================================================================================
public class CL_AutomaticUpgradeThread extends Thread implements CL_Constants {
	/**
	 * When false, a failed "is higher" check shows a message dialog; when true, that case stays
	 * silent.
	 */
	boolean isAutomatic = false;

	// Download addresses and local destinations of the installers
	String URL_AUTO_UPGRADE_WIN = "https://" + CL_Servers.getRandomServer()
			+ "/DOWNLOADS/" + "DactyloMagicPlus".toLowerCase() + "_win32_setup.exe";
	/**
	 * Local destination of the Windows installer, under the Upgrade folder of the default path.
	 */
	String PATH_AUTO_UPGRADE_WIN = CL_Path.getDefault() + "Upgrade/"
			+ "DactyloMagicPlus".toLowerCase() + "_win32_setup.exe";
	/**
	 * Each URL field calls getRandomServer separately when the object is built, so the two
	 * installer URLs may name different hosts.
	 */
	String URL_AUTO_UPGRADE_OTHER = "https://" + CL_Servers.getRandomServer()
			+ "/DOWNLOADS/java_" + "DactyloMagicPlus".toLowerCase() + "_install.jar";
	String PATH_AUTO_UPGRADE_OTHER = CL_Path.getDefault() + "Upgrade/java_"
			+ "DactyloMagicPlus".toLowerCase() + "_install.jar";

	// ===============
	// CONSTRUCTOR
	// ===============
	public CL_AutomaticUpgradeThread(boolean _isAutomatic) {
		isAutomatic = _isAutomatic;
		// Creating the object starts the check at once, so callers must not call start() again;
		// Thread rejects a second start.
		start();
	}

	// ===================
	// OVERRIDE
	// ===================
	// Main Thread
	public void run() {
		// Continues only if the descriptor downloads; a failed download shows nothing, even for a
		// manual check.
		if (CL_HTTPGetFile.getFile("https://www.software-vendor.example/UPGRADE/dactylomagicplus.txt", PATH_UPGRADE)) {
			// VERSIONUPGRADE is read after this comparison, as the version being offered.
			if (CL_UpgradeSoftwares.versionIsHigher(PATH_UPGRADE, VERSION)) {
				int result = CL_OptionPane
						.showConfirmDialog(
								CL_Application.m_controller,
								CL_Translations.translateByID(24, CL_Application.m_sLang),
								"DactyloMagicPlus " + CL_UpgradeSoftwares.VERSIONUPGRADE,
								JOptionPane.YES_NO_OPTION);
				if (result == JOptionPane.YES_OPTION) {
					// Any os.name containing "win" gets the .exe installer; every other system
					// gets the jar.
					if (System.getProperty("os.name").toLowerCase()
							.contains("win")) {
						if (CL_HTTPGetFileWithProgress.getFile(
								URL_AUTO_UPGRADE_WIN, PATH_AUTO_UPGRADE_WIN)) {
							// The version is stored before the installer is opened, so it stays
							// recorded even if opening fails.
							CL_Parameters.set("AUTOMATICVERSION",
									CL_UpgradeSoftwares.VERSIONUPGRADE);
							try {
								if (Desktop.getDesktop().isSupported(
										Desktop.Action.OPEN)) {
									try {
										Desktop.getDesktop().open(
												new File(
														PATH_AUTO_UPGRADE_WIN));
									} catch (IOException e1) {
										e1.printStackTrace();
										// Rethrown so that the outer catch reports the path and
										// the message to the user.
										throw e1;
									}
								} else {
									throw new UnsupportedOperationException(Desktop.Action.OPEN.toString());
								}
								// Reached only after the installer was handed to the desktop, so
								// the application ends while the installer runs.
								System.exit(0);
							} catch (Exception e) {
								// Covers both an open failure and an unsupported OPEN action.
								CL_OptionPane.showMessageDialog(CL_Application.m_controller,
										CL_AWT.createLabel(PATH_AUTO_UPGRADE_WIN + " : " + e.getMessage()),
										"DactyloMagicPlus", JOptionPane.ERROR_MESSAGE);
							}
						}
					} else {
						// Same sequence as the Windows branch, using the jar URL and path.
						if (CL_HTTPGetFileWithProgress.getFile(
								URL_AUTO_UPGRADE_OTHER, PATH_AUTO_UPGRADE_OTHER)) {
							CL_Parameters.set("AUTOMATICVERSION",
									CL_UpgradeSoftwares.VERSIONUPGRADE);
							try {
								if (Desktop.getDesktop().isSupported(
										Desktop.Action.OPEN)) {
									try {
										Desktop.getDesktop().open(
												new File(
														PATH_AUTO_UPGRADE_OTHER));
									} catch (IOException e1) {
										e1.printStackTrace();
										throw e1;
									}
								} else {
									throw new UnsupportedOperationException(Desktop.Action.OPEN.toString());
								}
								System.exit(0);
							} catch (Exception e) {
								CL_OptionPane.showMessageDialog(CL_Application.m_controller,
										CL_AWT.createLabel(PATH_AUTO_UPGRADE_OTHER + " : " + e.getMessage()),
										"DactyloMagicPlus", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}
			} else if (!isAutomatic) {
				// Shown only for a manual check whose descriptor downloaded but held no higher
				// version.
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
						CL_AWT.createLabel(CL_Translations.translateByID(
										27, CL_Application.m_sLang)),
						"DactyloMagicPlus", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
//======================================================================================
