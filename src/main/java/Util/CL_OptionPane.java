/*
 * Passes each call unchanged to JOptionPane; the confirm form returns the chosen option constant,
 * such as JOptionPane.YES_OPTION.
 */
package Util;

import java.awt.Component;

import javax.swing.JOptionPane;

// The program's message and confirmation boxes
public class CL_OptionPane {
  public static void showMessageDialog(Component _parent, Object _message, String _title, int _type) {
    JOptionPane.showMessageDialog(_parent, _message, _title, _type);
  }

  public static int showConfirmDialog(Component _parent, Object _message, String _title, int _option) {
    return JOptionPane.showConfirmDialog(_parent, _message, _title, _option);
  }
}
