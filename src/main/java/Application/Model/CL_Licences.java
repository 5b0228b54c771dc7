package Application.Model;

import Util.CL_Path;
import Util.CL_XML;

// XML/LICENCE.XML: the encoded user name, licence code and machine (CRYPTO_A..C)
public class CL_Licences {
  public static String get(String _name) {
    return CL_XML.get(CL_Path.getDefault() + "XML/LICENCE.XML", _name);
  }

  public static void set(String _name, String _value) {
    CL_XML.set(CL_Path.getDefault() + "XML/LICENCE.XML", _name, _value);
  }
}
