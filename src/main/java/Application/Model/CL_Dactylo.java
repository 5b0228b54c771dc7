/*
 * Routes every read and write to DACTYLO<n>.XML, where n is the static file number held here, so
 * setFile must run before the accessors if they should work on another file. Each call re-reads
 * the file through CL_XML, and each set saves it at once. Content keys are made from title keys by
 * replacing TITRE with CONTENT, so TITRE3 becomes CONTENT3.
 */
package Application.Model;

import Bean.CL_BeanDactylo;

import Util.CL_File;
import Util.CL_Path;
import Util.CL_XML;

import java.io.File;
import java.util.ArrayList;

// XML/DACTYLO1..6.XML, one a colour: the title (TITREn, "..." when empty) and the RTF content (CONTENTn) of ten slots
public class CL_Dactylo {
  /**
   * Starts at 1, so until setFile is called every call uses DACTYLO1.XML.
   */
  private static int m_iFile = 1;

  public static void setFile(int _iFile) {
    m_iFile = _iFile;
  }

  public static int getFile() {
    return m_iFile;
  }

  private static String getPath() {
    return CL_Path.getDefault() + "XML/DACTYLO" + m_iFile + ".XML";
  }

  public static String getTitle(String _id) {
    return CL_XML.get(getPath(), _id);
  }

  public static void setTitle(String _id, String _title) {
    CL_XML.set(getPath(), _id, _title);
  }

  public static String getContent(String _id) {
    return CL_XML.get(getPath(), _id.replace("TITRE", "CONTENT"));
  }

  public static void setContent(String _id, String _content) {
    CL_XML.set(getPath(), _id.replace("TITRE", "CONTENT"), _content);
  }

  public static void resetContent(String _id) {
    setContent(_id, "");
  }

  public static ArrayList<CL_BeanDactylo> selectAll() {
    ArrayList<CL_BeanDactylo> beans = new ArrayList<CL_BeanDactylo>();
    for (String[] record : CL_XML.selectAll(getPath())) {
      beans.add(new CL_BeanDactylo(record[0], record[1]));
    }
    return beans;
  }

  /**
   * Copies the file now selected onto DACTYLO<n>.BAK beside it, replacing any earlier backup.
   */
  public static void makeBak() {
    CL_File.copy(new File(getPath()), new File(CL_Path.getDefault() + "XML/DACTYLO" + m_iFile + ".BAK"));
  }
}
