package Application.View;

import Application.Controller.CL_Controller;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

// Tray icon: a left click takes the clipboard, a right click opens the popup menu at the pointer
public class CL_MouseAdapter extends MouseAdapter {
  private CL_Controller m_controller = null;
  private JPopupMenu m_popup = null;

  public CL_MouseAdapter(CL_Controller _controller, JPopupMenu _popup) {
    m_controller = _controller;
    m_popup = _popup;
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (SwingUtilities.isRightMouseButton(e)) {
      m_popup.setLocation(e.getX(), e.getY());
      m_popup.setInvoker(m_popup);
      m_popup.setVisible(true);
    } else if (SwingUtilities.isLeftMouseButton(e)) {
      m_controller.iconClick();
    }
  }
}
