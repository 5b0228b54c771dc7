/*
 * Hands out Swing labels, text fields, buttons, combos and menu items preset with the Arial 13
 * fonts from CL_Constants and, for most, a fixed preferred size. Buttons of each width pass
 * through one private builder that sets font, size and listener. Menu items get their listener at
 * creation, so callers only add them to a container.
 */
package Util;

import Constants.CL_Constants;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

// Factories of the components of the dialogs and the tray menu
public class CL_AWT implements CL_Constants {
  public static JLabel createLabel(String _text) {
    JLabel label = new JLabel(_text);
    label.setFont(FONT_ARIAL_PLAIN_13);
    return label;
  }

  /**
   * Built on createLabel, so a font change there carries over to this label.
   */
  public static JLabel createLabel300(String _text) {
    JLabel label = createLabel(_text);
    label.setPreferredSize(new Dimension(300, 25));
    return label;
  }

  public static JLabel createLabelB(String _text) {
    JLabel label = new JLabel(_text);
    label.setFont(FONT_ARIAL_BOLD_13);
    return label;
  }

  /**
   * Same 300x25 size as createLabel300.
   */
  public static JTextField createTextField300L() {
    JTextField field = new JTextField();
    field.setFont(FONT_ARIAL_PLAIN_13);
    field.setHorizontalAlignment(JTextField.LEFT);
    field.setPreferredSize(new Dimension(300, 25));
    return field;
  }

  public static JTextField createTextField500x30() {
    JTextField field = new JTextField();
    field.setFont(FONT_ARIAL_PLAIN_13);
    field.setPreferredSize(new Dimension(500, 30));
    return field;
  }

  public static JButton createButton120(ActionListener _listener, String _text) {
    return createButton(_listener, _text, 120, 25);
  }

  public static JButton createButton200(ActionListener _listener, String _text) {
    return createButton(_listener, _text, 200, 25);
  }

  public static JButton createButton300(ActionListener _listener, String _text) {
    return createButton(_listener, _text, 300, 25);
  }

  public static JButton createButton30x30(ActionListener _listener) {
    return createButton(_listener, null, 30, 30);
  }

  /**
   * This sets the preferred size only: a FlowLayout, the default of JPanel, keeps the button at
   * it, while other layouts may stretch it.
   */
  private static JButton createButton(ActionListener _listener, String _text, int _width, int _height) {
    JButton button = new JButton(_text);
    button.setFont(FONT_ARIAL_PLAIN_13);
    button.setPreferredSize(new Dimension(_width, _height));
    button.addActionListener(_listener);
    return button;
  }

  /**
   * Fifty pixels is narrow for long text; a caller can call setPreferredSize(null) to size the
   * combo to its items.
   */
  public static JComboBox createCombo50x30(Object[] _items) {
    JComboBox combo = new JComboBox(_items);
    combo.setFont(FONT_ARIAL_PLAIN_13);
    combo.setPreferredSize(new Dimension(50, 30));
    return combo;
  }

  public static JMenu createMenu(String _text) {
    JMenu menu = new JMenu(_text);
    menu.setFont(FONT_ARIAL_PLAIN_13);
    return menu;
  }

  public static JMenuItem createMenuItem(ActionListener _listener, String _text) {
    JMenuItem item = new JMenuItem(_text);
    item.setFont(FONT_ARIAL_PLAIN_13);
    item.addActionListener(_listener);
    return item;
  }

  /**
   * Takes an ItemListener, so the listener hears both selecting and clearing the item.
   */
  public static JCheckBoxMenuItem createCheckBoxMenuItem(ItemListener _listener, String _text, boolean _selected) {
    JCheckBoxMenuItem item = new JCheckBoxMenuItem(_text, _selected);
    item.setFont(FONT_ARIAL_PLAIN_13);
    item.addItemListener(_listener);
    return item;
  }

  /**
   * The item joins no ButtonGroup; the caller must group radio items for them to exclude one
   * another.
   */
  public static JRadioButtonMenuItem createRadioButtonMenuItem(ItemListener _listener, String _text, boolean _selected) {
    JRadioButtonMenuItem item = new JRadioButtonMenuItem(_text, _selected);
    item.setFont(FONT_ARIAL_PLAIN_13);
    item.addItemListener(_listener);
    return item;
  }
}
