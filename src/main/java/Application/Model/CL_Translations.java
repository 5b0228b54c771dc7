/*
 * Looks up a text by numeric ID and language tag, parsing TRANSLATIONS.XML on first use only and
 * keeping that DOM for all later calls.
 */
package Application.Model;

import Util.CL_Path;
import Util.CL_XML;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// XML/TRANSLATIONS.XML: <TRANSLATION ID="n"><FRA>..</FRA><GBR>..</GBR>..</TRANSLATION>
public class CL_Translations {
  private static Document m_doc = null;

  public static String translateByID(int _id, String _lang) {
    if (m_doc == null) {
      m_doc = CL_XML.read(CL_Path.getDefault() + "XML/TRANSLATIONS.XML");
    }
    NodeList translations = m_doc.getElementsByTagName("TRANSLATION");
    for (int i = 0; i < translations.getLength(); i++) {
      Element translation = (Element)translations.item(i);
      if (translation.getAttribute("ID").equals(_id + "")) {
        NodeList texts = translation.getElementsByTagName(_lang);
        // The first TRANSLATION whose ID matches wins; it gives "" when that entry has no element
        // for the language.
        return texts.getLength() == 0 ? "" : texts.item(0).getTextContent();
      }
    }
    return "";
  }
}
