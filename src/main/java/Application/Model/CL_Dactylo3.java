package Application.Model;

import Util.CL_Path;
import Util.CL_XML;

// XML/DACTYLOX.XML: the new snippets file that the start merges the user's titles and contents into
public class CL_Dactylo3 {
  private static String getPath() {
    return CL_Path.getDefault() + "XML/DACTYLOX.XML";
  }

  public static void updateRecord(String _name, String _value) {
    CL_XML.set(getPath(), _name, _value);
  }

  public static void deleteRecordByID(String _name) {
    CL_XML.delete(getPath(), _name);
  }
}
