package Application.Model;

import Util.CL_Path;
import Util.CL_XML;

// XML/PARAMETERS3.XML: the new parameters file that the start merges the user's values into
public class CL_Parameters3 {
  public static void updateRecord(String _name, String _value) {
    CL_XML.set(CL_Path.getDefault() + "XML/PARAMETERS3.XML", _name, _value);
  }
}
