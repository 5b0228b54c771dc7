/*
 * Collects a slot number from 1 to 10, one of six colors and a title text, then passes them to the
 * controller. The color combo's item listener repaints the closed combo in the selected color, and
 * the renderer paints every list entry as a solid swatch. On save, actionPerformed rejects empty
 * text by turning the field red. It blocks slots above five unless CL_RegistryUser.isLicenceOK,
 * then briefly switches CL_Dactylo to the file that matches the color so it can read that slot's
 * current title, and restores the previous file. If the slot already has a title, the user must
 * confirm overwriting it before setValuesFromInput runs and the dialog hides.
 */
package Input;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Dactylo;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Licence.CL_RegistryUser;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

public class CL_InputDialog extends JDialog implements ActionListener, CL_Constants {
  private static final long serialVersionUID = -7821497888177722419L;
  /**
   * The title text field's background doubles as the error marker: it turns red when save is
   * pressed with empty text and goes back to white at the start of every action.
   */
  private JTextField txtTitle = null;  
  /**
   * Index 0 to 9 maps to slot number index + 1, which is used both in the "TITRE" lookup key and
   * in setValuesFromInput.
   */
  private JComboBox cboTitle = null;  
  /**
   * Holds Color objects rather than strings; the color chosen decides which file (1 to 6) is read
   * when checking for an existing title.
   */
  private JComboBox cboColors = null;
  private JButton m_btnSave   = null;
  private JButton m_btnCancel = null;
  
  private CL_Controller m_controller = null;
    
  public CL_InputDialog(CL_Controller _controller) {
    setFont(FONT_ARIAL_PLAIN_13);
    setTitle("DactyloMagicPlus");
    setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
    
    m_controller = _controller;
    
    JPanel messagePane = new JPanel();
    String[] lstTitles = {"1","2","3","4","5","6","7","8","9","10"};
    messagePane.add(cboTitle = CL_AWT.createCombo50x30(lstTitles));
    Color[] lstColors = {Color.BLUE,Color.RED,Color.GREEN,Color.CYAN,Color.ORANGE,Color.MAGENTA};
    messagePane.add(cboColors = CL_AWT.createCombo50x30(lstColors));
    // Starts in blue to match the first item, which is selected initially, because the listener
    // below only reacts to later changes.
    cboColors.setForeground(Color.BLUE);
    cboColors.setBackground(Color.BLUE);
    cboColors.setRenderer(new CellColorRenderer());
    // Only SELECTED events are handled, so the DESELECTED event for the previous item does not
    // repaint the combo in the old color.
    cboColors.addItemListener(new ItemListener() { 
      @Override
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          cboColors.setForeground((Color)cboColors.getSelectedItem()); 
          cboColors.setBackground((Color)cboColors.getSelectedItem());
        }
      }
    });
    messagePane.add(txtTitle = CL_AWT.createTextField500x30());
    messagePane.add(m_btnSave = CL_AWT.createButton30x30(this));
    m_btnSave.setIcon(new ImageIcon(CL_Path.getDefault()+"images/save.png"));
    messagePane.add(m_btnCancel = CL_AWT.createButton30x30(this));
    m_btnCancel.setIcon(new ImageIcon(CL_Path.getDefault()+"images/cancel.png"));
    getContentPane().add(messagePane);
    
    pack();
    setResizable(false);
    // Built hidden; the caller has to call setVisible(true) to show it.
    setVisible(false);
  }
    
  @Override
  public void actionPerformed(ActionEvent e) {
    // Clears a red marker left by an earlier empty save; Cancel also clears it.
    txtTitle.setBackground(Color.WHITE);
    if (e.getSource() == m_btnSave) {             
      if (!txtTitle.getText().equals("")) {
        // Slots 6 to 10 are gated: for example, index 5 gives slot 6 > 5, so without a licence a
        // message is shown and nothing is saved.
        if (((cboTitle.getSelectedIndex() + 1) > 5) && !CL_RegistryUser.isLicenceOK) {  
          CL_OptionPane.showMessageDialog(CL_Application.m_controller,CL_AWT.createLabel(CL_Translations.translateByID(19,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);                                                                          
          return;
        }
        
        int iFile = CL_Dactylo.getFile();
        if (((Color)cboColors.getSelectedItem()).equals(Color.BLUE)) {
          CL_Dactylo.setFile(1);
        } else if (((Color)cboColors.getSelectedItem()).equals(Color.RED)) {
          CL_Dactylo.setFile(2);
        } else if (((Color)cboColors.getSelectedItem()).equals(Color.GREEN)) {
          CL_Dactylo.setFile(3);
        } else if (((Color)cboColors.getSelectedItem()).equals(Color.CYAN)) {
          CL_Dactylo.setFile(4);
        } else if (((Color)cboColors.getSelectedItem()).equals(Color.ORANGE)) {  
          CL_Dactylo.setFile(5);
        } else if (((Color)cboColors.getSelectedItem()).equals(Color.MAGENTA)) {           
          CL_Dactylo.setFile(6);
        }
        
        // Reads the existing title for the slot from the file chosen by the color; for example,
        // the third entry with RED reads "TITRE3" from file 2.
        String sText = CL_Dactylo.getTitle("TITRE"+(cboTitle.getSelectedIndex() + 1));
        CL_Dactylo.setFile(iFile);
        // "..." is treated as an empty slot and saves with no prompt; any other title asks first,
        // and any answer but Yes leaves the dialog open without saving.
        if (!sText.equals("...")) {
          int n = CL_OptionPane.showConfirmDialog(CL_Application.m_controller, CL_AWT.createLabel(CL_Translations.translateByID(3,CL_Application.m_sLang) + " " + "[" + sText + "]"), "DactyloMagicPlus", JOptionPane.YES_NO_OPTION);
          if (n != JOptionPane.YES_OPTION) {
            return;
          }
        }
        // Sends the slot number, the title shortened by cut, and the color as separate red, green
        // and blue components in the range 0 to 255.
        m_controller.setValuesFromInput(cboTitle.getSelectedIndex() + 1, cut(txtTitle.getText()), ((Color)cboColors.getSelectedItem()).getRed(),((Color)cboColors.getSelectedItem()).getGreen(), ((Color)cboColors.getSelectedItem()).getBlue());                
        setVisible(false);
      } else {
        txtTitle.setBackground(Color.RED);
      }
    } else if (e.getSource() == m_btnCancel) {
      setVisible(false);
    }
  }
  
  // Truncates the text to 40 characters followed by "..."
  private String cut(String _s) {
    // Exactly 40 characters comes back unchanged; a 45-character title becomes its first 40
    // characters plus "...", 43 characters in all.
    if (_s.length() > 40) {
      return _s.substring(0,40) + "..."; 
    }
    return _s;
  }
  
  // Renderer showing each color of the JComboBox as a colored cell
  class CellColorRenderer extends JLabel implements ListCellRenderer {
    private static final long serialVersionUID = 1L;
    public CellColorRenderer() {
      setOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
      // A single space gives the label a text height so the swatch has a visible row; foreground
      // and background are set to the same color, so the space itself does not show.
      setText(" ");
      // Selection state is not drawn; each row only shows its own color, and the cast requires
      // every list item to be a Color.
      setBackground((Color)value);
      setForeground((Color)value);
      return this;
    }
  }
}
