/*
 * Each public call parses the whole file afresh and, for a change, writes the whole DOM back, so
 * no state lives between calls and each set or delete costs a full read and write. find scans
 * RECORD elements anywhere in the tree and returns the first whose NAME matches, so with duplicate
 * names get, set and delete only ever reach the first, while selectAll still lists them all.
 */
package Util;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

// Name/value records of the XML files: <RECORD NAME="name">value</RECORD>, read and written with the DOM
public class CL_XML {
  public static Document read(String _file) {
    try {
      // Parse and file errors become a RuntimeException naming the file, so callers need no
      // checked handling.
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(_file));
    } catch (Exception e) {
      throw new RuntimeException(_file + " : " + e.getMessage(), e);
    }
  }

  private static void write(Document _doc, String _file) {
    try {
      javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // Writes over the source file in UTF-8, the encoding also declared in its header.
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.transform(new DOMSource(_doc), new StreamResult(new File(_file)));
    } catch (Exception e) {
      throw new RuntimeException(_file + " : " + e.getMessage(), e);
    }
  }

  private static Element find(Document _doc, String _name) {
    NodeList records = _doc.getElementsByTagName("RECORD");
    for (int i = 0; i < records.getLength(); i++) {
      if (((Element)records.item(i)).getAttribute("NAME").equals(_name)) {
        return (Element)records.item(i);
      }
    }
    return null;
  }

  // Value of the record, "" when absent
  public static String get(String _file, String _name) {
    Element record = find(read(_file), _name);
    return record == null ? "" : record.getTextContent();
  }

  // Updates the record, or adds it when absent, and saves the file
  public static void set(String _file, String _name, String _value) {
    Document doc = read(_file);
    Element record = find(doc, _name);
    if (record == null) {
      record = doc.createElement("RECORD");
      record.setAttribute("NAME", _name);
      // A new record goes at the end of the root element, even when the existing records sit
      // deeper.
      doc.getDocumentElement().appendChild(record);
    }
    // null is stored as empty text, so a later get returns "" just as for an absent record.
    record.setTextContent(_value == null ? "" : _value);
    write(doc, _file);
  }

  public static void delete(String _file, String _name) {
    Document doc = read(_file);
    Element record = find(doc, _name);
    if (record != null) {
      record.getParentNode().removeChild(record);
      write(doc, _file);
    }
  }

  // Every record as {name, value}
  public static ArrayList<String[]> selectAll(String _file) {
    ArrayList<String[]> list = new ArrayList<String[]>();
    NodeList records = read(_file).getElementsByTagName("RECORD");
    for (int i = 0; i < records.getLength(); i++) {
      list.add(new String[] {((Element)records.item(i)).getAttribute("NAME"), records.item(i).getTextContent()});
    }
    return list;
  }
}
