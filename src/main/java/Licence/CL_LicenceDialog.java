/*
 * Startup licence gate that holds user and code fields, a demo button labelled with the counter
 * from CL_Registry.verifyKEYS(), and a save button. start() either launches the application
 * straight away when CL_RegistryUser keys verify, or opens a set of web pages at some counter
 * values and shows the dialog; a user flagged as pirate always gets the pages, a message and the
 * dialog. Demo starts the application unless the counter is zero. Save validates through
 * CL_Licence, registers through CL_IP and, depending on the returned count and limit, stores the
 * keys and starts the application or exits. Closing the window ends the process.
 */
package Licence;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import IP.CL_IP;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CL_LicenceDialog extends JDialog implements ActionListener, CL_Constants {
  private static final long serialVersionUID = 8774626589910221950L;

  // -----------------------------------------------------------------//
  // -- M O D E L  P A R T                                         --//
  // -----------------------------------------------------------------//
  private JButton m_btnDemo   = null; // Constructeur
  private JButton m_btnSave   = null; // Constructeur
  private JTextField m_TxtUser= null; // Constructeur
  private JTextField m_TxtCode= null; // Constructeur

  // -----------------------------------------------------------------//
  // -- C O N T R O L L E R  P A R T                               --//
  // -----------------------------------------------------------------//
  private CL_Controller m_controller = null;        // Constructeur
  private CL_LicenceDialog m_licenceDlg = null;     // Constructeur

  // -----------------------------------------------------------------//
  // -- C O N S T R U C T O R                                      --//
  // -----------------------------------------------------------------//
  public CL_LicenceDialog(CL_Controller _controller) {
    // Creation de la vue
    setFont(FONT_ARIAL_PLAIN_13);
    setTitle(CL_Translations.translateByID(9,CL_Application.m_sLang));
    setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/dactylomagicplus.gif"));

    // Registry : Insert des valeurs dans la base de registre
    CL_Registry.insertKEYS();

    // Attributs
    m_controller = _controller;
    // Self-reference passed to controlLicence so it can hide this dialog before its exit path.
    m_licenceDlg = this;
    JPanel licencePane = new JPanel();
    // A 2 x 2 grid with labels on the left and fields on the right, and 3-pixel gaps.
    licencePane.setLayout(new GridLayout(2,2,3,3));
    licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(10,CL_Application.m_sLang)));
    licencePane.add(m_TxtUser = CL_AWT.createTextField300L());
    licencePane.add(CL_AWT.createLabel300(CL_Translations.translateByID(11,CL_Application.m_sLang)));
    licencePane.add(m_TxtCode = CL_AWT.createTextField300L());
    getContentPane().add(licencePane,BorderLayout.CENTER);
    JPanel pnlS = new JPanel();
    // The counter is read once here, so the label keeps the value it had at construction.
    pnlS.add(m_btnDemo = CL_AWT.createButton200(this,CL_Registry.verifyKEYS() + " " + CL_Translations.translateByID(12,CL_Application.m_sLang)));
    pnlS.add(m_btnSave = CL_AWT.createButton200(this,CL_Translations.translateByID(13,CL_Application.m_sLang)));
    getContentPane().add(pnlS,BorderLayout.SOUTH);

    // Events
    addWindowListener(new WindowHandler());

    // Presentation de la vue
    pack();
    setResizable(false);
    setLocationRelativeTo(null);
    // Stays hidden until start() or one of its branches shows it.
    setVisible(false);
  }

  // -----------------------------------------------------------------//
  // -- E V E N T                                                  --//
  // -----------------------------------------------------------------//
  class WindowHandler extends WindowAdapter {
    @Override
    public void windowClosing(WindowEvent e) {
      // Closing the gate ends the application, so the only ways forward are Demo or a successful
      // save.
      System.exit(0);
    }
  }

  /**
   * No dialog appears when CL_RegistryUser.verifyKEYS() succeeds; initialize runs directly.
   */
  public void start() {
    if (!CL_Registry.isPirate()) {
      if (CL_RegistryUser.verifyKEYS()) {
        m_controller.initialize();
      } else {
        // Open the web pages when the demo counter is 0, 10, 20 or 30
        if ((CL_Registry.verifyKEYS() >= 0) && (CL_Registry.verifyKEYS() < 31)) {
          if ((CL_Registry.verifyKEYS() % 10) == 0) {
            if (java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
              // All five pages share one try block, so if one fails to open the ones after it are
              // skipped and the error is ignored.
              try {
                java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.vendor.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang));
                java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-dactylomagicplus/dactylomagicplus.aspx?LANGUAGE=" + CL_Application.m_sLang));
                java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.vendor.example/downloads.aspx?LANGUAGE=" + CL_Application.m_sLang));
                java.awt.Desktop.getDesktop().browse(new java.net.URI("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=" + CL_Application.m_sLang));
                java.awt.Desktop.getDesktop().browse(new java.net.URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=DS&LANGUAGE=" + CL_Application.m_sLang));
              } catch (IOException e1) {} catch (URISyntaxException e1) {}
            }
          }
        }
        setVisible(true);
      }
    } else {
      // Unlike the demo branch, this opens the pages whatever the counter value is.
      if (java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
        try {
          java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.vendor.example/default.aspx?LANGUAGE=" + CL_Application.m_sLang));
          java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-dactylomagicplus/dactylomagicplus.aspx?LANGUAGE=" + CL_Application.m_sLang));
          java.awt.Desktop.getDesktop().browse(new java.net.URI("https://www.vendor.example/downloads.aspx?LANGUAGE=" + CL_Application.m_sLang));
          java.awt.Desktop.getDesktop().browse(new java.net.URI("https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=" + CL_Application.m_sLang));
          java.awt.Desktop.getDesktop().browse(new java.net.URI("https://redirections.vendor.example/redirections.aspx?SOFTWARE=DS&LANGUAGE=" + CL_Application.m_sLang));
        } catch (IOException e1) {} catch (URISyntaxException e1) {}
      }
      CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(37,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
      setVisible(true);        
    }    
  }
    
  @Override
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == m_btnDemo) {
      // Hides the dialog first; a counter of 0 shows message 14 and exits, and any other value,
      // for example 3, starts the application.
      setVisible(false);
      if (CL_Registry.verifyKEYS() == 0) {
        CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(14,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
        System.exit(0);
      }
      m_controller.initialize();
    } else if (e.getSource() == m_btnSave) {
      // Suppression des espaces avant et apres
      m_TxtUser.setText(m_TxtUser.getText().trim());
      m_TxtCode.setText(m_TxtCode.getText().trim());

      if ((m_TxtUser.getText().equals("")) || (m_TxtCode.getText().equals(""))) {
        return;
      }

      // controlLicence returns true only for users longer than ten characters that start with
      // "DS", so the substring calls below stay within range.
      if (CL_Licence.controlLicence(m_licenceDlg,m_TxtUser.getText(),m_TxtCode.getText())) {
        CL_IP.install(m_TxtUser.getText(),m_TxtCode.getText());
        // The returned count is checked against two fixed values, and either one ends the process
        // after its message.
        if (CL_IP.getCount() == 999999) {
          CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(38,CL_Application.m_sLang) + " [https://activation.vendor.example/]"),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
          System.exit(0);
        }
        
        if (CL_IP.getCount() == 9999) {
          CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(47,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
          System.exit(0);
        }

        // The third and fourth characters pick the limit source: "SI" or "EN" uses the limit from
        // CL_IP.getMax(), anything else uses the number written in the user string.
        if (((m_TxtUser.getText().substring(2,4).equals("SI")) || (m_TxtUser.getText().substring(2,4).equals("EN")))) {
          if (CL_IP.getMax() == 9999) {
            CL_OptionPane.showMessageDialog((JFrame)null,(Object)CL_AWT.createLabel(CL_Translations.translateByID(47,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
            System.exit(0);
          }

          // The count may equal the limit: count 3 with limit 5 installs and reports "3/5", while
          // count 6 reports "[6 > 5]" and exits.
          if (CL_IP.getCount() <= CL_IP.getMax()) {
            // Install KEYS
            CL_RegistryUser.insertKEYS(m_TxtUser.getText(),m_TxtCode.getText());
            // Unblock pirate
            CL_Registry.unblockPirate();
            // Installation terminee
            CL_OptionPane.showMessageDialog((JFrame)null,(Object)CL_AWT.createLabel(CL_Translations.translateByID(28,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
            CL_OptionPane.showMessageDialog((JFrame)null,(Object)CL_AWT.createLabel(CL_Translations.translateByID(46,CL_Application.m_sLang) + " " + CL_IP.getCount() + "/" + CL_IP.getMax()),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
            setVisible(false);

            // Demarrage de l'application
            m_controller.initialize();
          } else {
            CL_OptionPane.showMessageDialog((JFrame)null,(Object)CL_AWT.createLabel(CL_Translations.translateByID(43,CL_Application.m_sLang) + " [" + CL_IP.getCount() + " > " + CL_IP.getMax() + "]"),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
            System.exit(0);
          }
        } else if ((CL_IP.getCount() > 0) && (CL_IP.getCount() <= Integer.parseInt(m_TxtUser.getText().substring(2,m_TxtUser.getText().indexOf("-"))))) {
          // Install KEYS
          CL_RegistryUser.insertKEYS(m_TxtUser.getText(),m_TxtCode.getText());
          // Unblock pirate
          CL_Registry.unblockPirate();
          // Installation terminee
          CL_OptionPane.showMessageDialog((JFrame)null,(Object)CL_AWT.createLabel(CL_Translations.translateByID(28,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
          // Shows the installations left; with a limit of 5 and count 2 it shows 3.
          CL_OptionPane.showMessageDialog((JFrame)null,(Object)CL_AWT.createLabel(CL_Translations.translateByID(42,CL_Application.m_sLang) + " " + (Integer.parseInt(m_TxtUser.getText().substring(2,m_TxtUser.getText().indexOf("-"))) - CL_IP.getCount())),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
          CL_OptionPane.showMessageDialog((JFrame)null,(Object)CL_AWT.createLabel(CL_Translations.translateByID(44,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
          setVisible(false);

          // Demarrage de l'application
          m_controller.initialize();
        } else {
          // A count of zero or above the limit ends the process.
          CL_OptionPane.showMessageDialog((JFrame)null,(Object)CL_AWT.createLabel(CL_Translations.translateByID(43,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
          System.exit(0);
        }
      } else {
        // A wrong code leaves the dialog visible, so the user can correct the fields and try
        // again.
        CL_OptionPane.showMessageDialog((JFrame)null,(Object)CL_AWT.createLabel(CL_Translations.translateByID(29,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }
}
