/*
 * Builds a fixed-size, centred window that shows translation 36 in bold, in the current language;
 * it carries no buttons and cannot be closed by the user.
 */
package Pirates;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JPanel;

// The window shown to a pirated copy before the program ends
public class CL_PiratesDlg extends JDialog implements CL_Constants {
  private static final long serialVersionUID = 1L;

  public CL_PiratesDlg() {
    setTitle("DactyloMagicPlus");
    setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/dactylomagicplus.gif"));
    // With DO_NOTHING_ON_CLOSE and no window listener, clicking close has no effect.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    JPanel pnl = new JPanel();
    pnl.add(CL_AWT.createLabelB(CL_Translations.translateByID(36,CL_Application.m_sLang)));
    getContentPane().add(pnl);
    pack();
    setResizable(false);
    setLocationRelativeTo(null);
  }
}
