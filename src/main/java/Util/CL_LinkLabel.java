/*
 * Shows blue Arial text with a hand cursor, and on a mouse click asks the desktop to open the
 * stored address in the default browser.
 */
package Util;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

// A label that opens its address in the browser when clicked
public class CL_LinkLabel extends JLabel implements CL_Constants {
  private static final long serialVersionUID = 1L;
  private String m_sUrl = null;

  public CL_LinkLabel(String _text, String _url) {
    super(_text);
    m_sUrl = _url;
    setFont(FONT_ARIAL_PLAIN_13);
    setForeground(Color.BLUE);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        try {
          // A malformed address, or a desktop without browse support, throws here; the trace is
          // printed and the click does nothing else.
          Desktop.getDesktop().browse(new URI(m_sUrl));
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    });
  }
}
