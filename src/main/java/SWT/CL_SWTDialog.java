/*
 * Builds a centred frame whose bold label joins translation 39 with the full path of swt.jar in
 * the install folder.
 */
package SWT;

import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

// Shown when swt.jar is missing from the install folder; closing it ends the program
public class CL_SWTDialog extends JFrame implements CL_Constants {
  private static final long serialVersionUID = 1L;

  public CL_SWTDialog() {
    setTitle("DactyloMagicPlus");
    // A JFrame only hides on close by default, which would leave the process running.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    JPanel pnl = new JPanel();
    // The language is read from LANG in PARAMETERS.XML here, not from CL_Application.m_sLang.
    pnl.add(CL_AWT.createLabelB(CL_Translations.translateByID(39,CL_Parameters.get("LANG")) + " " + CL_Path.getDefault() + "swt.jar"));
    getContentPane().add(pnl);
    pack();
    setLocationRelativeTo(null);
  }
}
