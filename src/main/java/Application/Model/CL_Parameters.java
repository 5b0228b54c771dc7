/*
 * Reads and writes name/value records of PARAMETERS.XML through CL_XML, parsing the file anew on
 * each call and saving it on each set. selectAll wraps every record in a CL_BeanParameter, in file
 * order.
 */
package Application.Model;

import Bean.CL_BeanParameter;

import Util.CL_File;
import Util.CL_Path;
import Util.CL_XML;

import java.io.File;
import java.util.ArrayList;

// XML/PARAMETERS.XML
public class CL_Parameters {
  private static String getPath() {
    return CL_Path.getDefault() + "XML/PARAMETERS.XML";
  }

  public static String get(String _name) {
    return CL_XML.get(getPath(), _name);
  }

  public static void set(String _name, String _value) {
    CL_XML.set(getPath(), _name, _value);
  }

  public static ArrayList<CL_BeanParameter> selectAll() {
    ArrayList<CL_BeanParameter> beans = new ArrayList<CL_BeanParameter>();
    for (String[] record : CL_XML.selectAll(getPath())) {
      beans.add(new CL_BeanParameter(record[0], record[1]));
    }
    return beans;
  }

  /**
   * Overwrites PARAMETERS.BAK with the current file.
   */
  public static void makeBak() {
    CL_File.copy(new File(getPath()), new File(CL_Path.getDefault() + "XML/PARAMETERS.BAK"));
  }
}
