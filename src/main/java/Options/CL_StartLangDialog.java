/*
 * Fills a combo with the names of the fifteen language codes, read from LANGUAGES.XML, and
 * preselects the current language. On OK it stores the chosen code as LANG, sets FIRSTSTART to
 * false, hides itself and calls the application's start. Closing the window instead ends the
 * program, so start runs only after a choice is confirmed.
 */
package Options;

import Application.CL_Application;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

// First start: the choice of the language
public class CL_StartLangDialog extends JDialog implements ActionListener, CL_Constants {
  private static final long serialVersionUID = 1L;
  /**
   * The combo index maps straight back into this array on OK, so names and codes must stay in the
   * same order.
   */
  private static final String[] CODES = {"DEU","GBR","ESP","FRA","ITA","NEE","POL","POR","ARA","CHI","JAP","GRE","RUS","SUE","COR"};
  private JComboBox cboLang = null;
  private JButton m_btnOK = null;
  private CL_Application m_application = null;

  public CL_StartLangDialog(CL_Application _application) {
    m_application = _application;
    setFont(FONT_ARIAL_PLAIN_13);
    setTitle(CL_Translations.translateByID(5,CL_Application.m_sLang));
    setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/dactylomagicplus.gif"));
    String[] lstNames = new String[CODES.length];
    for (int i = 0; i < CODES.length; i++) {
      lstNames[i] = CL_Languages.selectByCode(CODES[i]).getCountry();
    }
    JPanel pnl = new JPanel();
    pnl.add(cboLang = CL_AWT.createCombo50x30(lstNames));
    // Drops the 50x30 size set by the factory, so the combo takes the width of its longest name.
    cboLang.setPreferredSize(null);
    // indexOf gives -1 when the current language is not in CODES, and selecting index -1 leaves no
    // item selected.
    cboLang.setSelectedIndex(java.util.Arrays.asList(CODES).indexOf(CL_Application.m_sLang));
    pnl.add(m_btnOK = CL_AWT.createButton120(this,CL_Translations.translateByID(15,CL_Application.m_sLang)));
    getContentPane().add(pnl,BorderLayout.CENTER);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }
    });
    pack();
    setResizable(false);
    setLocationRelativeTo(null);
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == m_btnOK) {
      CL_Parameters.set("LANG",CODES[cboLang.getSelectedIndex()]);
      CL_Parameters.set("FIRSTSTART","false");
      setVisible(false);
      m_application.start();
    }
  }
}
