/*
 * Keeps a registered user name and licence in two stores and decides whether the licence is valid.
 * insertKEYS writes each value to user Preferences with the machine id appended, and writes
 * encrypted copies to the CL_Licences entries CRYPTO_A, CRYPTO_B and CRYPTO_C. verifyKEYS checks a
 * pair already held in Preferences through CL_Licence.controlLicence. When Preferences hold no
 * pair, it activates from the CL_Licences copies: licence check, machine id match and a CL_IP
 * count, then an ok or notok image for three seconds. The static isLicenceOK flag carries the last
 * result for other callers.
 */
package Licence;

import Application.Model.CL_Licences;
import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import IP.CL_IP;

import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_Mac;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Calendar;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Stores and verifies the registered user name and licence
 *
 */
public class CL_RegistryUser implements CL_Constants {

    /**
     * Whether the licence has been validated.
     */
    public static boolean isLicenceOK = false;

    /**
     * Store the name and licence, bound to this machine
     *
     * @param _strName
     * @param _strLicence
     */
    public static void insertKEYS(String _strName, String _strLicence) {
        // The BASE parameter gets the current date as yyyyMMdd, run through CL_Crypto.cr with key
        // 29.
        Calendar cal = Calendar.getInstance();
        CL_Parameters.set("BASE", CL_Crypto.cr(CL_Dateformat.getyyyyMMdd().format(cal.getTime()) + "", 29));
        Preferences prefs = Preferences.userRoot();
        // Each Preferences value is the plain text, a "*" and the machine id, so getName and
        // getLicence can split at the last "*" and reject values written on another machine.
        prefs.put("DSNAMEKEY", CL_Crypto.cr(_strName + "*" + getLocalHostName(), 24));
        prefs.put("DSLICENCEKEY", CL_Crypto.cr(_strLicence + "*" + getLocalHostName(), 22));
        // The CL_Licences copies hold name, licence and machine id as separate values, each with
        // its own key; verifyKEYS decrypts these with the same keys when Preferences are empty.
        CL_Licences.set("CRYPTO_A", CL_Crypto.cr(_strName, 28));
        CL_Licences.set("CRYPTO_B", CL_Crypto.cr(_strLicence, 23));
        CL_Licences.set("CRYPTO_C", CL_Crypto.cr(getLocalHostName(), 29));
        // The flag is raised without checking the values; inside verifyKEYS this method is called
        // only after controlLicence, the machine id and the count test have passed.
        isLicenceOK = true;
    }

    /**
     * Reset Keys
     */
    public static void resetKEYS() {
        // Both stores are blanked with empty strings rather than having their keys removed, and
        // the flag is lowered.
        Preferences prefs = Preferences.userRoot();
        prefs.put("DSNAMEKEY", "");
        prefs.put("DSLICENCEKEY", "");
        CL_Licences.set("CRYPTO_A", "");
        CL_Licences.set("CRYPTO_B", "");
        CL_Licences.set("CRYPTO_C", "");
        isLicenceOK = false;
    }

    /**
     * verification of KEY validity.
     *
     * @return boolean
     */
    public static boolean verifyKEYS() {
        // The keys 28, 23 and 29 must match those used in insertKEYS for the copies to decrypt
        // back to the stored text.
        String sCryptoA = CL_Crypto.decr(CL_Licences.get("CRYPTO_A"), 28);
        String sCryptoB = CL_Crypto.decr(CL_Licences.get("CRYPTO_B"), 23);
        String sCryptoC = CL_Crypto.decr(CL_Licences.get("CRYPTO_C"), 29);
        // Three cases: all CL_Licences copies empty while Preferences hold a machine-bound name
        // and licence gives false without touching isLicenceOK; both Preferences values empty
        // starts activation; anything else, including only one empty value, goes to the final
        // check.
        if (sCryptoA.equals("") && sCryptoB.equals("") && sCryptoC.equals("") && !getName().equals("") && !getLicence().equals("")) {
            return false;
        }else if (getName().equals("") && getLicence().equals("")) {
            // The pair read from CL_Licences must pass controlLicence first; on failure the notok
            // image is shown and the flag is lowered.
            if (CL_Licence.controlLicence(null, sCryptoA, sCryptoB)) {
                // sCryptoC is the machine id saved by insertKEYS, so copies written on another
                // machine fail here.
                if (getLocalHostName().equals(sCryptoC)) {
                    // Count IP of Licence
                    CL_IP.install(sCryptoA, sCryptoB);
                    // Rejected count values: show failure and quit
                    if (CL_IP.getCount() == 9999 || CL_IP.getCount() == 99999 || CL_IP.getCount() == 999999) {
                        // Display response image
                        JDialog dialog = new JDialog();
                        // Reached only for the three rejected counts read after CL_IP.install;
                        // this is the one path that ends the program instead of returning.
                        dialog.setTitle("LICENCE.XML");
                        // DO_NOTHING_ON_CLOSE keeps the user from closing the image before the
                        // wait ends; the same dialog set-up repeats in each branch below.
                        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                        JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/notok.gif")));
                        lblImg.setPreferredSize(new Dimension(100, 100));
                        dialog.add(lblImg, BorderLayout.CENTER);
                        dialog.pack();
                        dialog.setLocationRelativeTo(null);
                        dialog.setResizable(false);
                        // JDialog is non-modal by default, so setVisible returns at once and the
                        // calling thread then sleeps 3000 ms while the image stays up.
                        dialog.setVisible(true);
                        try {
                            // An interrupt is swallowed, which only shortens the wait; the dialog
                            // is still hidden afterwards.
                            Thread.sleep(3000);
                        } catch (InterruptedException ex) {
                        }
                        dialog.setVisible(false);
                        // Exits with status 0 even though the count was rejected.
                        System.exit(0);
                    }
                    // SI/EN licences: compare count to the maximum
                    if (sCryptoA.substring(2, 4).equals("SI") || sCryptoA.substring(2, 4).equals("EN")) {
                        // A count equal to the maximum is still accepted; for example a count of 5
                        // with a maximum of 5 passes, and 6 fails.
                        if (CL_IP.getCount() <= CL_IP.getMax()) {
                            // Insert  Keys to registry
                            insertKEYS(sCryptoA, sCryptoB);
                            // After insertKEYS both stores hold the pair, so the next call finds a
                            // non-empty name and licence and takes the final branch instead of
                            // repeating activation.
                            isLicenceOK = true;
                            // Display response image
                            JDialog dialog = new JDialog();
                            dialog.setTitle("LICENCE.XML");
                            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                            JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/ok.gif")));
                            lblImg.setPreferredSize(new Dimension(100, 100));
                            dialog.add(lblImg, BorderLayout.CENTER);
                            dialog.pack();
                            dialog.setLocationRelativeTo(null);
                            dialog.setResizable(false);
                            dialog.setVisible(true);
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException ex) {
                            }
                            dialog.setVisible(false);
                        } else {
                            isLicenceOK = false;
                            // Display response image
                            JDialog dialog = new JDialog();
                            dialog.setTitle("LICENCE.XML");
                            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                            JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/notok.gif")));
                            lblImg.setPreferredSize(new Dimension(100, 100));
                            dialog.add(lblImg, BorderLayout.CENTER);
                            dialog.pack();
                            dialog.setLocationRelativeTo(null);
                            dialog.setResizable(false);
                            dialog.setVisible(true);    
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException ex) {
                            }
                            dialog.setVisible(false);
                        }
                        // Other licences: maximum count is taken from the licence name
                    } else {
                        // The limit is the text from index 2 up to the first "-" in the name; for
                        // a name such as "AB12-X" it is 12, so counts 0 to 12 pass and a negative
                        // count fails.
                        if (CL_IP.getCount() >= 0 && CL_IP.getCount() <= Integer.parseInt(sCryptoA.substring(2, sCryptoA.indexOf("-")))) {
                            insertKEYS(sCryptoA, sCryptoB);
                            isLicenceOK = true;
                            // Display response image
                            JDialog dialog = new JDialog();
                            dialog.setTitle("LICENCE.XML");
                            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                            JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/ok.gif")));
                            lblImg.setPreferredSize(new Dimension(100, 100));
                            dialog.add(lblImg, BorderLayout.CENTER);
                            dialog.pack();
                            dialog.setLocationRelativeTo(null);
                            dialog.setResizable(false);
                            dialog.setVisible(true);    
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException ex) {
                            }
                            dialog.setVisible(false);
                        } else {
                            isLicenceOK = false;
                            // Display response image
                            JDialog dialog = new JDialog();
                            dialog.setTitle("LICENCE.XML");
                            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                            JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/notok.gif")));
                            lblImg.setPreferredSize(new Dimension(100, 100));
                            dialog.add(lblImg, BorderLayout.CENTER);
                            dialog.pack();
                            dialog.setLocationRelativeTo(null);
                            dialog.setResizable(false);
                            dialog.setVisible(true);    
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException ex) {
                            }
                            dialog.setVisible(false);
                        }
                    }
                } else {
                    // Machine id mismatch: the licence itself was accepted, but nothing is written
                    // to Preferences and the notok image is shown.
                    isLicenceOK = false;
                    // Display response image
                    JDialog dialog = new JDialog();
                    dialog.setTitle("LICENCE.XML");
                    dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                    JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/notok.gif")));
                    lblImg.setPreferredSize(new Dimension(100, 100));
                    dialog.add(lblImg, BorderLayout.CENTER);
                    dialog.pack();
                    dialog.setLocationRelativeTo(null);
                    dialog.setResizable(false);
                    dialog.setVisible(true);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException ex) {
                    }
                    dialog.setVisible(false);
                }        
            } else {
                isLicenceOK = false;
                // Display response image
                JDialog dialog = new JDialog();
                dialog.setTitle("LICENCE.XML");
                dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
                JLabel lblImg = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/notok.gif")));
                lblImg.setPreferredSize(new Dimension(100, 100));
                dialog.add(lblImg, BorderLayout.CENTER);
                dialog.pack();
                dialog.setLocationRelativeTo(null);
                dialog.setResizable(false);
                dialog.setVisible(true);
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException ex) {
                }
                dialog.setVisible(false);
            }        
        } else {
            // A pair already in Preferences is judged only by controlLicence, with no dialog and
            // no CL_IP count.
            isLicenceOK = CL_Licence.controlLicence(null, getName(), getLicence());
        }
        // In the activation branches the flag keeps whatever the chosen branch set; in the final
        // branch it is the controlLicence result.
        return isLicenceOK;
    }

    /**
     * get name
     *
     * @return string
     */
    public static String getName() {
        // Decrypts with key 24, the key insertKEYS used for DSNAMEKEY.
        Preferences prefs = Preferences.userRoot();
        String sCryptoA = CL_Crypto.decr(prefs.get("DSNAMEKEY", ""), 24);
        // The text after the last "*" must equal the current machine id; otherwise "" is returned,
        // which verifyKEYS treats as no stored name.
        String sCryptoC = sCryptoA.substring(sCryptoA.lastIndexOf("*") + 1, sCryptoA.length());
        if (!sCryptoC.equals(getLocalHostName())) {
            return "";
        } else {
            return sCryptoA.substring(0, sCryptoA.lastIndexOf("*"));
        }

    }

    /**
     * get Licence
     *
     * @return string
     */
    public static String getLicence() {
        // Same rule as getName, using DSLICENCEKEY and key 22.
        Preferences prefs = Preferences.userRoot();
        String sCryptoB = CL_Crypto.decr(prefs.get("DSLICENCEKEY", ""), 22);
        String sCryptoC = sCryptoB.substring(sCryptoB.lastIndexOf("*") + 1, sCryptoB.length());
        if (!sCryptoC.equals(getLocalHostName())) {
            return "";
        } else {
            return sCryptoB.substring(0, sCryptoB.lastIndexOf("*"));
        }

    }

    /**
     * get LocalHost Name
     *
     * @return String
     */
    public static String getLocalHostName() {
        // Build a machine identifier from several digit-replaced variants of the MAC address
        String sMac = CL_Mac.getMacAddress();
        // Joins ten copies of the MAC string, each with one character replaced everywhere, by "-";
        // for "A0B2" the first two parts are "A9B2" and "A0B3". String.replace is case-sensitive,
        // so lowercase letters are left as they are.
        return sMac.replace("0", "9") + "-" + sMac.replace("2", "3") + "-" + sMac.replace("0", "5") + "-" + sMac.replace("7", "1") + "-" + sMac.replace("6", "7") + "-" + sMac.replace("E", "F") + "-" + sMac.replace("2", "8") + "-" + sMac.replace("3", "6") + "-" + sMac.replace("F", "E") + "-" + sMac.replace("1", "2");
    }
}
