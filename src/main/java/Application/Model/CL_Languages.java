package Application.Model;

import Bean.CL_BeanLanguage;

import Util.CL_Path;
import Util.CL_XML;

// XML/LANGUAGES.XML: the name of each language code
public class CL_Languages {
  public static CL_BeanLanguage selectByCode(String _code) {
    return new CL_BeanLanguage(CL_XML.get(CL_Path.getDefault() + "XML/LANGUAGES.XML", _code));
  }
}
