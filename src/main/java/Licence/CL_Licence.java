/*
 * Checks a user/code pair by deriving an expected code from the user string and comparing it with
 * the code entered. A code is derived only for users longer than ten characters whose endings fall
 * into one of two recognised groups. The newer group runs the result through CL_ABC.convert; the
 * older group compares the plain form. For a match, true is returned only when the user starts
 * with "DS". A match for any other user sets a parameter, blocks through CL_Registry, shows
 * CL_PiratesDlg for thirty seconds and ends the process.
 */
package Licence;

import Application.Model.CL_Parameters;

import Constants.CL_Constants;

import Pirates.CL_PiratesDlg;

import Util.CL_ABC;

public class CL_Licence implements CL_Constants {
  // True when the last four characters of the user form a year >= 2015
  public static boolean isGreatherOrEqualThan2015(String _user) {
    try {
      // Fewer than four characters throws StringIndexOutOfBoundsException and non-digits throw
      // NumberFormatException; both are caught below and give false.
      int iYear = Integer.parseInt(_user.substring(_user.length() - 4, _user.length()));
      if (iYear < 2015) {
        return false;
      }
      return true;
    } catch (Exception e) {
      return false;
    }
  }
    
  public static boolean controlLicence(CL_LicenceDialog _licenceDlg, String _user, String _code) {
    // boolean
    boolean bRes = false;                                     
    
    // String 
    String strCodeEntered = "";
          
    // int
    int intCodeEntered1 = 0;
    int intCodeEntered2 = 0;
    int intCodeEntered3 = 0;
    int intCodeEntered4 = 0;          
    
    // Users of ten characters or fewer skip every check and return false.
    if (_user.length() > 10) {
      // This group is tested first, so a user ending in one of these listed month-year suffixes
      // takes the converted form even though the year-only branch below would also match.
      if (_user.endsWith("082014") || _user.endsWith("092014") || _user.endsWith("102014") || _user.endsWith("112014") || _user.endsWith("122014") || isGreatherOrEqualThan2015(_user)) {             
        // Four independent sums over the characters, each adding the character code modulo a small
        // number, scaled, plus a constant; for example, 'A' (65) gives 65 % 5 = 0, adding 91 to
        // the first sum.
        for (int i = 0; i < _user.length(); i++) {
          char c = _user.charAt(i);
          int j = c;
          intCodeEntered1 += (((j % 5) * 2) + 49 + 42);
        }
        for (int i = 0; i < _user.length(); i++) {
          char c = _user.charAt(i);
          int j = c;
          intCodeEntered2 += (((j % 4) * 6) + 48 + 34);
        }           
        for (int i = 0; i < _user.length(); i++) {
          char c = _user.charAt(i);
          int j = c;
          intCodeEntered3 += (((j % 8) * 3) + 43 + 24);
        }                            
        for (int i = 0; i < _user.length(); i++) {
          char c = _user.charAt(i);
          int j = c;
          intCodeEntered4 += (((j % 7) * 5) + 36 + 25);
        }
        // The four sums are joined with hyphens, and the comparison below uses the converted
        // string rather than the plain decimals.
        strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" + intCodeEntered3 + "-" + intCodeEntered4;      
        strCodeEntered = CL_ABC.convert(strCodeEntered);
      } else if ((_user.endsWith("2013") || _user.endsWith("2014"))) {
        for (int i = 0; i < _user.length(); i++) {
          char c = _user.charAt(i);
          int j = c;
          intCodeEntered1 += (((j % 5) * 2) + 49 + 42);
        }
        for (int i = 0; i < _user.length(); i++) {
          char c = _user.charAt(i);
          int j = c;
          intCodeEntered2 += (((j % 4) * 6) + 48 + 34);
        }           
        for (int i = 0; i < _user.length(); i++) {
          char c = _user.charAt(i);
          int j = c;
          intCodeEntered3 += (((j % 8) * 3) + 43 + 24);         
        }                            
        for (int i = 0; i < _user.length(); i++) {
          char c = _user.charAt(i);                      
          int j = (int)c;
          intCodeEntered4 += (((j % 7) * 5) + 36 + 25);
        }         
        strCodeEntered = intCodeEntered1 + "-" + intCodeEntered2 + "-" + intCodeEntered3 + "-" + intCodeEntered4;    
      }           
      
      // Licence Valide ?
      String strCode = _code + "";            
      if (strCode.equals(strCodeEntered)) {
        bRes = true;
        if (!_user.startsWith("DS")) {  
          CL_Parameters.set("TRYS","true");
          CL_Registry.blockPirate();
          if (_licenceDlg != null) {
            _licenceDlg.setVisible(false);
          }                                     
          CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
          piratesDlg.setVisible(true);  
          // Paints the dialog once before the sleep; while the sleep runs on the calling thread,
          // that thread cannot repaint.
          piratesDlg.update(piratesDlg.getGraphics());
          try {
            Thread.sleep(30 * 1000);            
          } catch (InterruptedException ie) {}
          piratesDlg.setVisible(false);
          // This branch never returns, so callers only ever receive true for users prefixed "DS".
          System.exit(0);
        }  
      } else {
        bRes = false;
      }
    }
    return bRes;
  }
}
