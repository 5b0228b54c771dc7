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

  // The content of a slot, as CL_Dactylo.setContent writes it in the user's file
  public static void setContent(String _id, String _content) {
    // Slot ids are title keys; the TITRE3 slot is stored under CONTENT3.
    updateRecord(_id.replace("TITRE", "CONTENT"), _content);
  }

  public static void deleteRecordByID(String _name) {
    CL_XML.delete(getPath(), _name);
  }
}
