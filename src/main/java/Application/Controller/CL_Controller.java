/*
 * Runs a tray-icon clipboard tool. It captures the clipboard's RTF content and stores it in one of
 * ten slots in one of six colored files kept by CL_Dactylo, and it puts a chosen slot back on the
 * clipboard. CL_Dactylo holds a current file index that several methods switch and then restore,
 * so any title or content read depends on which file is current at that moment. iconClick reads
 * RTF through SWT into m_sText and opens the input dialog; setValuesFromInput then writes that
 * text under the chosen slot and clears it. Menu clicks arrive in actionPerformed, and check-box
 * or radio changes arrive in itemStateChanged, which persists each choice through CL_Parameters.
 * Optional simulated Ctrl+C and Ctrl+V keystrokes go to a window found by enumerating top-level
 * Windows windows through JNA.
 */
package Application.Controller;

import Application.CL_Application;
import Application.Model.CL_Dactylo;
import Application.Model.CL_Languages;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.View.CL_MouseAdapter;

import Constants.CL_Constants;

import Help.CL_AboutDialog;

import Input.CL_InputDialog;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinUser;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import org.eclipse.swt.dnd.RTFTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

/**
 * Serves as both the ActionListener and the ItemListener for the menu items it creates through
 * CL_AWT. Every menu field stays null until initialize runs, so initialize must come before any
 * handler, iconClick or setTextToClipboard can work; setTextToClipboard, for example, reads
 * m_mnuItemPasteAuto directly.
 */
public class CL_Controller extends JFrame implements CL_Constants,ActionListener,ItemListener
{
	private static final long serialVersionUID = 1756013282490261187L;
	
	
	/**
	 * Tray image, resolved against CL_Path.getDefault(). Toolkit.getImage loads lazily, so a
	 * missing file does not throw here; it only leaves the tray image empty.
	 */
	final Image icon = Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/dactylomagicplus.gif");
    
    /**
     * Created and registered with the system tray in initialize. No AWT popup is attached to it;
     * the Swing popup is used instead.
     */
    public TrayIcon m_trayIcon=null;
    
    /**
     * The about and input dialogs are created once in initialize and reused on every opening; the
     * input dialog receives this controller in its constructor.
     */
    public CL_AboutDialog m_dlgAbout=null;
	public CL_InputDialog m_dlgInput=null;

    /**
     * Swing popup assembled in initialize. The color handlers show it again after a selection, so
     * the user can see the new file's slots without reopening the menu.
     */
    public JPopupMenu  m_popup=null;
    public TrayIcon m_sysMenu=null;
    
    /**
     * The ten slot items. Item N is labeled with title TITREN of the current file, and clicking it
     * copies that slot's content back to the clipboard. Each starts as "...", the same placeholder
     * the delete-all action restores.
     */
    public JMenuItem m_mnuItem1=null;
    public JMenuItem m_mnuItem2=null;
    public JMenuItem m_mnuItem3=null;
    public JMenuItem m_mnuItem4=null;
    public JMenuItem m_mnuItem5=null;
    public JMenuItem m_mnuItem6=null;
    public JMenuItem m_mnuItem7=null;
    public JMenuItem m_mnuItem8=null;
    public JMenuItem m_mnuItem9=null;
    public JMenuItem m_mnuItem10=null;
    
    /**
     * One language choice per language code, grouped so that only one can be selected at a time;
     * the initial selection comes from CL_Application.m_sLang.
     */
    public JRadioButtonMenuItem m_mnuItemFrench=null;
    public JRadioButtonMenuItem m_mnuItemEnglish=null;
    public JRadioButtonMenuItem m_mnuItemGerman=null;
    public JRadioButtonMenuItem m_mnuItemItalien=null;
    public JRadioButtonMenuItem m_mnuItemNeerlandais=null;
    public JRadioButtonMenuItem m_mnuItemEspagnol=null;
    public JRadioButtonMenuItem m_mnuItemPortugais=null;
    public JRadioButtonMenuItem m_mnuItemPolonais=null;
    public JRadioButtonMenuItem m_mnuItemArabe=null;
    public JRadioButtonMenuItem m_mnuItemChinois=null;
    public JRadioButtonMenuItem m_mnuItemJaponais=null;
    public JRadioButtonMenuItem m_mnuItemGrec=null;
    public JRadioButtonMenuItem m_mnuItemRusse=null;
    public JRadioButtonMenuItem m_mnuItemSuedois=null;
    public JRadioButtonMenuItem m_mnuItemCoreen=null;

    
    /**
     * Look-and-feel choices, selected by exact name match against CL_Application.m_sStyle. If
     * m_sStyle matches none of the seven names, none starts selected.
     */
    public JRadioButtonMenuItem m_mnuItemJava=null;
    public JRadioButtonMenuItem m_mnuItemWindows=null;
    public JRadioButtonMenuItem m_mnuItemMotif=null;
    public JRadioButtonMenuItem m_mnuItemGTK=null;
    public JRadioButtonMenuItem m_mnuItemKunstoff=null;
    public JRadioButtonMenuItem m_mnuItemMetal=null;
    public JRadioButtonMenuItem m_mnuItemMacOS=null;
    
    /**
     * Color choices with empty labels and one swatch icon each. Their order (Blue, Red, Green,
     * Cyan, Orange, Magenta) maps to files 1 to 6 in itemStateChanged.
     */
    public JRadioButtonMenuItem m_mnuItemBlue=null;
    public JRadioButtonMenuItem m_mnuItemRed=null;
    public JRadioButtonMenuItem m_mnuItemGreen=null;
    public JRadioButtonMenuItem m_mnuItemCyan=null;
    public JRadioButtonMenuItem m_mnuItemOrange=null;
    public JRadioButtonMenuItem m_mnuItemMagenta=null;


    /**
     * Submenus for colors, languages and styles, each filled in initialize.
     */
    public JMenu  m_mnuItemFormat=null;
    public JMenu  m_mnuItemLang=null;
    public JMenu  m_mnuItemStyle=null;
    public JMenu  m_mnuItemColors=null;


    public JMenuItem m_mnuItemDeleteAll=null;
    public JMenuItem m_mnuItemExit=null;
    public JMenuItem m_mnuItemHelp=null;
    public JMenuItem m_mnuItemAbout=null;
    public JMenuItem m_mnuItemCopy=null;
    public JMenuItem m_mnuBuy=null;
    public JMenuItem m_mnuItemLastVersion=null;
    public JMenuItem m_mnuItemEmpty=null;
    public JMenu     m_mnuItemOptions=null;
    /**
     * The option check boxes. iconClick, setTextToClipboard and setValuesFromInput read their live
     * state, and itemStateChanged mirrors that state into the MENUBEEP, MENUPASTEAUTO and
     * MENUCOPYAUTO parameters.
     */
    public JCheckBoxMenuItem m_mnuItemBeep=null;
    public JCheckBoxMenuItem m_mnuItemPasteAuto=null;
    public JCheckBoxMenuItem m_mnuItemCopyAuto=null;
    
    
    /**
     * RTF text captured by iconClick and waiting to be stored. setValuesFromInput writes it into
     * the chosen slot and then resets it to null.
     */
    public String m_sText=null;   
    public int    m_iFile=1;
    
    /**
     * Transparent 20 by 20 images, painted once in initialize as plain swatches for the color
     * items. They are static, so every instance of this class shares the same pixels.
     */
    public final static ImageIcon COLOR20_1    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon COLOR20_2    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon COLOR20_3    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon COLOR20_4    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon COLOR20_5    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon COLOR20_6    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    
    /**
     * Numbered icons for slots 1 to 10, repainted in place with the current file's color whenever
     * a color is chosen. The menu items keep these same ImageIcon objects, so repainting the image
     * is enough to change what the items show.
     */
    public final static ImageIcon CUSTOM20_1    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon CUSTOM20_2    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon CUSTOM20_3    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon CUSTOM20_4    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon CUSTOM20_5    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon CUSTOM20_6    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon CUSTOM20_7    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon CUSTOM20_8    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon CUSTOM20_9    = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    public final static ImageIcon CUSTOM20_10   = new ImageIcon(new BufferedImage(20,20,BufferedImage.TYPE_INT_ARGB));
    /**
     * The color of each file, numbered 1 to 6 in the same order as the color items.
     * setValuesFromInput maps an RGB value to a file by comparing it with the java.awt.Color
     * constants of the same names.
     */
    public Color customColor1   = Color.BLUE;
    public Color customColor2   = Color.RED;
    public Color customColor3   = Color.GREEN;
    public Color customColor4   = Color.CYAN;
    public Color customColor5   = Color.ORANGE;
    public Color customColor6   = Color.MAGENTA;

    /**
     * Builds the tray icon and its popup menu.
     */
    public void initialize( ) 
    {       
    	// Makes file 1 current before anything reads titles. The Blue default and the icons
    	// painted in customColor1 further down both correspond to file 1.
    	CL_Dactylo.setFile(1);
    	// Records CL_Application.SWT_JAR under the SWT parameter key.
    	CL_Parameters.set( "SWT", CL_Application.SWT_JAR );
    	setFont(FONT_ARIAL_PLAIN_13);
    	// Window icon for this frame, separate from the tray image held in the icon field.
    	setIconImage( Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));
    	// The dialogs are created before the menus. iconClick needs m_dlgInput, and the About
    	// handler needs m_dlgAbout.
    	m_dlgAbout      = new CL_AboutDialog();
		m_dlgInput      = new CL_InputDialog(this);
		
		// Each CL_AWT factory call receives this controller, which implements both listener
		// interfaces handled below. Labels come from numbered translations looked up in the
		// current language, m_sLang.
		m_mnuItemExit=CL_AWT.createMenuItem(this,CL_Translations.translateByID(1,CL_Application.m_sLang));
		m_mnuItemExit.setIcon(new ImageIcon(CL_Path.getDefault()+"images/exit.png"));
		
		
 	    // Each check box is restored from its stored parameter. Boolean.parseBoolean returns false
 	    // for null or for any text other than "true" (case ignored), so a missing parameter starts
 	    // unchecked.
 	    m_mnuItemBeep=CL_AWT.createCheckBoxMenuItem(this,"Beep",Boolean.parseBoolean(CL_Parameters.get("MENUBEEP")));
 	    
 	    m_mnuItemPasteAuto=CL_AWT.createCheckBoxMenuItem(this,CL_Translations.translateByID(26,CL_Application.m_sLang),Boolean.parseBoolean(CL_Parameters.get("MENUPASTEAUTO")));
 	   
 	    m_mnuItemCopyAuto=CL_AWT.createCheckBoxMenuItem(this,CL_Translations.translateByID(23,CL_Application.m_sLang),Boolean.parseBoolean(CL_Parameters.get("MENUCOPYAUTO")));

	    // Each item is labeled with the country name of its language record and starts selected
	    // only when its code equals m_sLang. For example, m_sLang "FRA" selects only the French
	    // item. selectByCode must return a record for every code listed here, since getCountry is
	    // called on the result directly.
	    m_mnuItemGerman=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("DEU").getCountry(),CL_Application.m_sLang.equals("DEU"));
		m_mnuItemEnglish=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("GBR").getCountry(),CL_Application.m_sLang.equals("GBR"));
		m_mnuItemEspagnol=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("ESP").getCountry(),CL_Application.m_sLang.equals("ESP"));
		m_mnuItemFrench=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("FRA").getCountry(),CL_Application.m_sLang.equals("FRA"));
		m_mnuItemItalien=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("ITA").getCountry(),CL_Application.m_sLang.equals("ITA"));
		m_mnuItemNeerlandais=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("NEE").getCountry(),CL_Application.m_sLang.equals("NEE"));
		m_mnuItemPolonais=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("POL").getCountry(),CL_Application.m_sLang.equals("POL"));	
    	m_mnuItemPortugais=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("POR").getCountry(),CL_Application.m_sLang.equals("POR"));	
    	m_mnuItemArabe=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("ARA").getCountry(),CL_Application.m_sLang.equals("ARA"));
    	m_mnuItemChinois=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("CHI").getCountry(),CL_Application.m_sLang.equals("CHI"));
    	m_mnuItemJaponais=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("JAP").getCountry(),CL_Application.m_sLang.equals("JAP"));
    	m_mnuItemGrec=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("GRE").getCountry(),CL_Application.m_sLang.equals("GRE"));
    	m_mnuItemRusse=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("RUS").getCountry(),CL_Application.m_sLang.equals("RUS"));
    	m_mnuItemSuedois=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("SUE").getCountry(),CL_Application.m_sLang.equals("SUE"));
    	m_mnuItemCoreen=CL_AWT.createRadioButtonMenuItem(this,CL_Languages.selectByCode("COR").getCountry(),CL_Application.m_sLang.equals("COR"));


    	
    	// Fixes the order in which the languages appear in the submenu; the ButtonGroup below
    	// governs only their exclusivity.
    	m_mnuItemLang=CL_AWT.createMenu(CL_Translations.translateByID(5,CL_Application.m_sLang));
    	m_mnuItemLang.setIcon(new ImageIcon(CL_Path.getDefault()+"images/style.png"));
    	m_mnuItemLang.add(m_mnuItemGerman);
		m_mnuItemLang.add(m_mnuItemEnglish);
		m_mnuItemLang.add(m_mnuItemEspagnol);
		m_mnuItemLang.add(m_mnuItemFrench);
	    m_mnuItemLang.add(m_mnuItemItalien);
	    m_mnuItemLang.add(m_mnuItemNeerlandais);
	    m_mnuItemLang.add(m_mnuItemPolonais);
	    m_mnuItemLang.add(m_mnuItemPortugais);
	    m_mnuItemLang.add(m_mnuItemArabe);
	    m_mnuItemLang.add(m_mnuItemChinois);
	    m_mnuItemLang.add(m_mnuItemJaponais);
	    m_mnuItemLang.add(m_mnuItemGrec);
	    m_mnuItemLang.add(m_mnuItemRusse);
	    m_mnuItemLang.add(m_mnuItemSuedois);
	    m_mnuItemLang.add(m_mnuItemCoreen);



	    // The group makes selecting one language deselect the previous one. That deselection fires
	    // a DESELECTED event, which itemStateChanged ignores for radio items.
	    ButtonGroup bgLanguages = new ButtonGroup( );
	    bgLanguages.add(m_mnuItemGerman);
	    bgLanguages.add(m_mnuItemEnglish);
	    bgLanguages.add(m_mnuItemEspagnol);
	    bgLanguages.add(m_mnuItemFrench);
	    bgLanguages.add(m_mnuItemItalien);
	    bgLanguages.add(m_mnuItemNeerlandais);
	    bgLanguages.add(m_mnuItemPolonais);
	    bgLanguages.add(m_mnuItemPortugais);
	    bgLanguages.add(m_mnuItemArabe);
	    bgLanguages.add(m_mnuItemChinois);
	    bgLanguages.add(m_mnuItemJaponais);
	    bgLanguages.add(m_mnuItemGrec);
	    bgLanguages.add(m_mnuItemRusse);
	    bgLanguages.add(m_mnuItemSuedois);
	    bgLanguages.add(m_mnuItemCoreen);

		
		// The Copy item runs the same capture path as a tray click; see actionPerformed.
		m_mnuItemCopy=CL_AWT.createMenuItem(this,CL_Translations.translateByID(21,CL_Application.m_sLang));
		m_mnuItemCopy.setIcon(new ImageIcon(CL_Path.getDefault()+"images/copy_clipboard.png"));
		
		
		// The Empty item replaces the clipboard content through setEmptyClipboard.
		m_mnuItemEmpty=CL_AWT.createMenuItem(this,CL_Translations.translateByID(18,CL_Application.m_sLang));
		m_mnuItemEmpty.setIcon(new ImageIcon(CL_Path.getDefault()+"images/empty_clipboard.png"));
		
		
		// The Delete-all item resets every slot of all six files after a confirmation.
		m_mnuItemDeleteAll=CL_AWT.createMenuItem(this,CL_Translations.translateByID(22,CL_Application.m_sLang));
		m_mnuItemDeleteAll.setIcon(new ImageIcon(CL_Path.getDefault()+"images/deleteall.png"));
		
		// Options submenu laid out in three blocks: the three toggles, then the two clipboard
		// actions, then delete-all.
		m_mnuItemOptions=CL_AWT.createMenu(CL_Translations.translateByID(25,CL_Application.m_sLang));
 	    m_mnuItemOptions.add(m_mnuItemBeep);
 	    m_mnuItemOptions.add(m_mnuItemPasteAuto);
 	    m_mnuItemOptions.add(m_mnuItemCopyAuto);
 	    m_mnuItemOptions.addSeparator();
 	    m_mnuItemOptions.add(m_mnuItemCopy);
 	    m_mnuItemOptions.add(m_mnuItemEmpty);
 	    m_mnuItemOptions.addSeparator();
 	    m_mnuItemOptions.add(m_mnuItemDeleteAll);
		m_mnuItemOptions.setIcon(new ImageIcon(CL_Path.getDefault()+"images/parameters.png"));
		
		
		// Slot items start with a placeholder label; their real titles are filled in once the
		// popup is assembled.
		m_mnuItem1=CL_AWT.createMenuItem(this,"...");
		m_mnuItem2=CL_AWT.createMenuItem(this,"...");
		m_mnuItem3=CL_AWT.createMenuItem(this,"...");
		m_mnuItem4=CL_AWT.createMenuItem(this,"...");
		m_mnuItem5=CL_AWT.createMenuItem(this,"...");
		m_mnuItem6=CL_AWT.createMenuItem(this,"...");
		m_mnuItem7=CL_AWT.createMenuItem(this,"...");
		m_mnuItem8=CL_AWT.createMenuItem(this,"...");
		m_mnuItem9=CL_AWT.createMenuItem(this,"...");
		m_mnuItem10=CL_AWT.createMenuItem(this,"...");
		
		
		// Help, About, check-for-update and Buy entries, each handled in actionPerformed.
		m_mnuItemHelp=CL_AWT.createMenuItem(this,CL_Translations.translateByID(6,CL_Application.m_sLang));
		m_mnuItemAbout=CL_AWT.createMenuItem(this,CL_Translations.translateByID(8,CL_Application.m_sLang));
		m_mnuItemLastVersion=CL_AWT.createMenuItem(this,CL_Translations.translateByID(20,CL_Application.m_sLang));
		m_mnuBuy=CL_AWT.createMenuItem(this,CL_Translations.translateByID(34,CL_Application.m_sLang));

		
    	m_mnuItemHelp.setIcon(new ImageIcon(CL_Path.getDefault()+"images/help.png"));
    	m_mnuItemAbout.setIcon(new ImageIcon(CL_Path.getDefault()+"images/about.png"));
    	m_mnuItemLastVersion.setIcon(new ImageIcon(CL_Path.getDefault()+"images/download.png"));
    	m_mnuBuy.setIcon(new ImageIcon(CL_Path.getDefault()+"images/buy.png"));


    	// Style names are compared exactly against m_sStyle. The same strings are written to the
    	// STYLE parameter when a style is chosen.
    	m_mnuItemJava=CL_AWT.createRadioButtonMenuItem(this,"Java", CL_Application.m_sStyle.equals("Java"));
    	m_mnuItemWindows=CL_AWT.createRadioButtonMenuItem(this,"Windows", CL_Application.m_sStyle.equals("Windows"));
   	    m_mnuItemMotif=CL_AWT.createRadioButtonMenuItem(this,"Motif", CL_Application.m_sStyle.equals("Motif"));
	    m_mnuItemGTK=CL_AWT.createRadioButtonMenuItem(this,"GTK", CL_Application.m_sStyle.equals("GTK"));
	    m_mnuItemKunstoff=CL_AWT.createRadioButtonMenuItem(this,"Kunstoff", CL_Application.m_sStyle.equals("Kunstoff"));
	    m_mnuItemMetal=CL_AWT.createRadioButtonMenuItem(this,"Metal", CL_Application.m_sStyle.equals("Metal"));
	    m_mnuItemMacOS=CL_AWT.createRadioButtonMenuItem(this,"MacOS", CL_Application.m_sStyle.equals("MacOS"));
	   
		// Submenu that holds the seven style choices added below.
		m_mnuItemStyle=CL_AWT.createMenu(CL_Translations.translateByID(4,CL_Application.m_sLang));
		m_mnuItemStyle.setIcon(new ImageIcon(CL_Path.getDefault()+"images/style2.png"));
		
		

		// Blue starts selected, matching file 1 made current at the top of initialize and the
		// numbered icons painted in customColor1 further down.
		m_mnuItemBlue    =CL_AWT.createRadioButtonMenuItem(this,"",true);
		m_mnuItemRed     =CL_AWT.createRadioButtonMenuItem(this,"",false);
		m_mnuItemGreen   =CL_AWT.createRadioButtonMenuItem(this,"",false);
		m_mnuItemCyan    =CL_AWT.createRadioButtonMenuItem(this,"",false);
		m_mnuItemOrange  =CL_AWT.createRadioButtonMenuItem(this,"",false);
		m_mnuItemMagenta =CL_AWT.createRadioButtonMenuItem(this,"",false);
		
		// Colors submenu. Its items show only swatch icons, because their labels are empty.
		m_mnuItemColors=CL_AWT.createMenu(CL_Translations.translateByID(2,CL_Application.m_sLang));
		m_mnuItemColors.setIcon(new ImageIcon(CL_Path.getDefault()+"images/selections.png"));
		
		m_mnuItemColors.add(m_mnuItemBlue);
	    m_mnuItemColors.add(m_mnuItemRed);
	    m_mnuItemColors.add(m_mnuItemGreen);
	    m_mnuItemColors.add(m_mnuItemCyan);
	    m_mnuItemColors.add(m_mnuItemOrange);
	    m_mnuItemColors.add(m_mnuItemMagenta);

	    m_mnuItemStyle.add(m_mnuItemJava);
	    m_mnuItemStyle.add(m_mnuItemWindows);
	    m_mnuItemStyle.add(m_mnuItemMotif);
	    m_mnuItemStyle.add(m_mnuItemGTK);
	    m_mnuItemStyle.add(m_mnuItemKunstoff);
	    m_mnuItemStyle.add(m_mnuItemMetal);
	    m_mnuItemStyle.add(m_mnuItemMacOS);
	    
	    // Keeps exactly one style selected once one has been chosen.
	    ButtonGroup bgStyles = new ButtonGroup( );
    	bgStyles.add(m_mnuItemJava);
    	bgStyles.add(m_mnuItemWindows);
    	bgStyles.add(m_mnuItemMotif);
    	bgStyles.add(m_mnuItemGTK);
    	bgStyles.add(m_mnuItemKunstoff);
    	bgStyles.add(m_mnuItemMetal);
    	bgStyles.add(m_mnuItemMacOS);
    	
    	// Keeps exactly one color selected; switching fires SELECTED on the new item, which drives
    	// the file change in itemStateChanged.
    	ButtonGroup bgColors = new ButtonGroup( );
	    bgColors.add(m_mnuItemBlue);
	    bgColors.add(m_mnuItemRed);
	    bgColors.add(m_mnuItemGreen);
	    bgColors.add(m_mnuItemCyan);
	    bgColors.add(m_mnuItemOrange);
	    bgColors.add(m_mnuItemMagenta);



	   

    	// Popup layout: the slots, then colors, then options, language and style, then help and
    	// about, then buy and update, then exit.
    	m_popup = new JPopupMenu();
    	
    	// Slots are added in reverse order, 10 first, so slot 1 appears last in the list, directly
    	// above the colors submenu.
    	m_popup.add(m_mnuItem10);
    	m_popup.add(m_mnuItem9);
    	m_popup.add(m_mnuItem8);
    	m_popup.add(m_mnuItem7);
    	m_popup.add(m_mnuItem6);
    	m_popup.add(m_mnuItem5);
    	m_popup.add(m_mnuItem4);
    	m_popup.add(m_mnuItem3);
    	m_popup.add(m_mnuItem2);
    	m_popup.add(m_mnuItem1);  	
    	m_popup.addSeparator( );
    	m_popup.add(m_mnuItemColors);
    	m_popup.addSeparator( );
    	m_popup.add(m_mnuItemOptions);
    	m_popup.add(m_mnuItemLang);
        m_popup.add(m_mnuItemStyle);
        m_popup.addSeparator( );
        m_popup.add(m_mnuItemHelp);
        m_popup.add(m_mnuItemAbout);
        m_popup.addSeparator( );
        m_popup.add(m_mnuBuy);
        m_popup.add(m_mnuItemLastVersion);
        m_popup.addSeparator( );
    	m_popup.add(m_mnuItemExit);



    	// File 1 is made current again before the titles are read, so the slot labels come from
    	// the file that matches the Blue selection.
    	CL_Dactylo.setFile(1);
    	m_mnuItem1.setText(CL_Dactylo.getTitle("TITRE1")); 
    	m_mnuItem2.setText(CL_Dactylo.getTitle("TITRE2")); 
    	m_mnuItem3.setText(CL_Dactylo.getTitle("TITRE3")); 
    	m_mnuItem4.setText(CL_Dactylo.getTitle("TITRE4")); 
    	m_mnuItem5.setText(CL_Dactylo.getTitle("TITRE5")); 
    	m_mnuItem6.setText(CL_Dactylo.getTitle("TITRE6")); 
    	m_mnuItem7.setText(CL_Dactylo.getTitle("TITRE7")); 
    	m_mnuItem8.setText(CL_Dactylo.getTitle("TITRE8")); 
    	m_mnuItem9.setText(CL_Dactylo.getTitle("TITRE9")); 
    	m_mnuItem10.setText(CL_Dactylo.getTitle("TITRE10")); 
    	
     
        // colors
        setCustomIconColor(COLOR20_1 ,customColor1);
        // Swatches use the two-argument overload, which draws a filled square with no digit.
        setCustomIconColor(COLOR20_2 ,customColor2);
        setCustomIconColor(COLOR20_3 ,customColor3);
        setCustomIconColor(COLOR20_4 ,customColor4);
        setCustomIconColor(COLOR20_5 ,customColor5);
        setCustomIconColor(COLOR20_6 ,customColor6);

        // Each color item shows the swatch of the file it selects, in the same order as
        // customColor1 to customColor6.
        m_mnuItemBlue.setIcon(COLOR20_1);
        m_mnuItemRed.setIcon(COLOR20_2);
        m_mnuItemGreen.setIcon(COLOR20_3);
        m_mnuItemCyan.setIcon(COLOR20_4);
        m_mnuItemOrange.setIcon(COLOR20_5);
        m_mnuItemMagenta.setIcon(COLOR20_6);
    	
    	
    	// Numbered icons for the ten slots, all in customColor1 because file 1 is current;
    	// itemStateChanged repaints them in the chosen file's color.
    	setCustomIconColor(1,CUSTOM20_1  ,customColor1);
    	setCustomIconColor(2,CUSTOM20_2  ,customColor1);
    	setCustomIconColor(3,CUSTOM20_3  ,customColor1);
    	setCustomIconColor(4,CUSTOM20_4  ,customColor1);
    	setCustomIconColor(5,CUSTOM20_5  ,customColor1);
    	setCustomIconColor(6,CUSTOM20_6  ,customColor1);
    	setCustomIconColor(7,CUSTOM20_7  ,customColor1);
    	setCustomIconColor(8,CUSTOM20_8  ,customColor1);
    	setCustomIconColor(9,CUSTOM20_9  ,customColor1);
    	setCustomIconColor(10,CUSTOM20_10 ,customColor1);
    	
      	// Slot N gets icon N, so the digit on each icon matches its TITREN key.
      	m_mnuItem1.setIcon(CUSTOM20_1);
    	m_mnuItem2.setIcon(CUSTOM20_2);
    	m_mnuItem3.setIcon(CUSTOM20_3);
    	m_mnuItem4.setIcon(CUSTOM20_4);
    	m_mnuItem5.setIcon(CUSTOM20_5);
    	m_mnuItem6.setIcon(CUSTOM20_6);
    	m_mnuItem7.setIcon(CUSTOM20_7);
    	m_mnuItem8.setIcon(CUSTOM20_8);
    	m_mnuItem9.setIcon(CUSTOM20_9);
    	m_mnuItem10.setIcon(CUSTOM20_10);

    	// No AWT PopupMenu is passed; the Swing popup and this controller are handed to
    	// CL_MouseAdapter instead.
    	m_trayIcon = new TrayIcon(icon,"", null);

        // Scales the image to whatever size the tray uses.
        m_trayIcon.setImageAutoSize(true);
        m_trayIcon.addMouseListener(new CL_MouseAdapter(this,m_popup)); 
        
        try 
        {
			// SystemTray.add throws AWTException when the desktop tray cannot take the icon. The
			// handler shows translation 35 together with the exception text and ends the process
			// with status 0.
			SystemTray.getSystemTray().add(m_trayIcon);
		} 
        catch (AWTException e) 
		{
			CL_OptionPane.showMessageDialog(null,
                                            CL_AWT.createLabel(CL_Translations.translateByID(35,CL_Application.m_sLang)+" ("+e.getMessage()+")"),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
     }
    
    
    /**
     * Paints a numbered square into the icon's own BufferedImage, so the change appears wherever
     * that ImageIcon is used. The cast requires an icon built from a BufferedImage, as the static
     * icons above are; an icon loaded from a file would throw ClassCastException.
     */
    private void setCustomIconColor(int _i,ImageIcon icon,Color color) 
    {
        BufferedImage image = (BufferedImage) icon.getImage();
        int width = image.getWidth();
        // For the 20-pixel icons, indent is 2 and rectSize is 20 - 4 = 16, giving a 16 by 16
        // square from (2,2) and a two-pixel transparent border. A 16-pixel image would instead get
        // indent 3 and a 10-pixel square.
        int indent = width == 16 ? 3 : 2;
        int rectSize = width - 2 * indent;
        Graphics2D g2D = image.createGraphics();
        g2D.setPaint(color);
        g2D.fillRect(indent, indent, rectSize, rectSize);
        // Measures the digit string in the graphics' default font. For _i 10 the string has two
        // characters, so its box is wider and the x origin moves further left.
        final TextLayout textLayout  = new TextLayout(_i+"", g2D.getFont(), g2D.getFontRenderContext());
        final Rectangle2D.Float rect = (Rectangle2D.Float) textLayout.getBounds();
        g2D.setPaint(new Color(255-color.getRed(),255-color.getGreen(),255-color.getBlue()));
        // drawString uses the white color set here for the digit.
        g2D.setColor(Color.WHITE); 
        // Centers the text: with a box w wide and h high, the baseline origin is ((20 - w) / 2,
        // (20 + h) / 2), so the glyphs sit vertically around the middle row.
        g2D.drawString(_i+"", (width-rect.width) / 2.0f ,   (width+rect.height) / 2.0f);
        // Releases the graphics context; the pixels stay in the image. A later call paints over
        // them without clearing first.
        g2D.dispose();
    }
    
    /**
     * Same geometry as the numbered version, used for swatches. The string drawn is a single
     * space, so only the filled square shows.
     */
    private void setCustomIconColor(ImageIcon icon,Color color) 
    {
    	BufferedImage image = (BufferedImage) icon.getImage();
        int width = image.getWidth();
        int indent = width == 16 ? 3 : 2;
        int rectSize = width - 2 * indent;
        Graphics2D g2D = image.createGraphics();
        g2D.setPaint(color);
        g2D.fillRect(indent, indent, rectSize, rectSize);
        final TextLayout textLayout  = new TextLayout(" ", g2D.getFont(), g2D.getFontRenderContext() );
        final Rectangle2D.Float rect = (Rectangle2D.Float) textLayout.getBounds();
        g2D.setPaint(new Color(255-color.getRed(),255-color.getGreen(),255-color.getBlue()));
        g2D.setColor(Color.BLACK);    
        g2D.drawString(" ", (width-rect.width) / 2.0f ,   (width+rect.height) / 2.0f);
        g2D.dispose();
    }
    
    /**
     * Replaces the clipboard content with a single space as plain text. The Display and Clipboard
     * exist only for this call and are disposed in finally, even when setContents throws.
     */
    public void setEmptyClipboard()
    {
       // Through SWT: a clipboard owned by AWT would block SWT's next read on the event thread (Linux)
       Display display = new Display();
       org.eclipse.swt.dnd.Clipboard clipboard = new org.eclipse.swt.dnd.Clipboard(display);
       try
       {
       clipboard.setContents(new Object[]{" "},new Transfer[] {TextTransfer.getInstance()});
       }
       finally
       {
       clipboard.dispose();
       display.dispose();
       }
    }

    /**
     * Puts RTF text on the clipboard through SWT. Null input does nothing, not even an auto-paste.
     */
    public void setTextToClipboard(String _rtfData)
    {         
  	   if (_rtfData!=null)
  	   {
	       Display display = new Display();
	       org.eclipse.swt.dnd.Clipboard clipboard = new org.eclipse.swt.dnd.Clipboard(display);
	       try
	       {
	       // Only the RTF flavor is offered, so targets that accept plain text alone get nothing
	       // from this write.
	       clipboard.setContents(new Object[]{_rtfData},new Transfer[] {RTFTransfer.getInstance()});
	       }
	       finally
	       {
	       // Both SWT objects are disposed before pasteAuto runs; the simulated paste reads
	       // whatever the clipboard holds at that point.
	       clipboard.dispose();
	       display.dispose();
	       }
	       
	       // Auto-paste follows the live check-box state, not the stored MENUPASTEAUTO parameter.
	       if(m_mnuItemPasteAuto.getState())
	       {
	    	   pasteAuto();
	       }
  	   }
    }
    
    
    
    /**
     * Reads the clipboard as RTF only. SWT's getContents returns null when no RTF is offered, for
     * example after plain text was copied, and that null is passed back to the caller.
     */
    public String getTextToClipboard(  )
    {
    	Display display = null;
        try 
        {
         display = new Display();
         org.eclipse.swt.dnd.Clipboard clipboard = new org.eclipse.swt.dnd.Clipboard(display);
         String rtfData = (String) clipboard.getContents(RTFTransfer.getInstance());
         clipboard.dispose();
         display.dispose();
         
         return rtfData;
         
        }
        catch (UnsatisfiedLinkError e)
        {
     	   CL_OptionPane.showMessageDialog(CL_Application.m_controller,
                                           CL_AWT.createLabel(e.getMessage()),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
     	   return "";
        }
    }

    
    /**
     * Stores m_sText under slot _iIndex (1 to 10) with title _strTitre, in the file chosen by the
     * RGB triple. An empty title makes the whole call a no-op and leaves m_sText untouched.
     */
    public void setValuesFromInput(int _iIndex,String _strTitre,int _iRed,int _iGreen,int _iBlue)
    {
    	if (_strTitre.equals("")==false)
    	{
    		// The current file is saved because the color match below may switch to another file
    		// just for this write.
    		int iFile=CL_Dactylo.getFile();
    		
    	
    	    // Only exact RGB matches count. For example, (255,0,0) equals Color.RED and selects
    	    // file 2, while (254,0,0) matches nothing, so the slot is written in whichever file
    	    // was already current.
    	    if (new Color(_iRed,_iGreen,_iBlue).equals(Color.BLUE))
    		{
    			CL_Dactylo.setFile(1);
    		}
    		else if (new Color(_iRed,_iGreen,_iBlue).equals(Color.RED))
    		{
    			CL_Dactylo.setFile(2);
    		}
    		else if (new Color(_iRed,_iGreen,_iBlue).equals(Color.GREEN))
    		{
    			CL_Dactylo.setFile(3);
    		}
    		else if (new Color(_iRed,_iGreen,_iBlue).equals(Color.CYAN))
    		{
    			CL_Dactylo.setFile(4);
    		}
    		else if (new Color(_iRed,_iGreen,_iBlue).equals(Color.ORANGE))
    		{
    			CL_Dactylo.setFile(5);
    		}
    		else if (new Color(_iRed,_iGreen,_iBlue).equals(Color.MAGENTA))
    		{
    			CL_Dactylo.setFile(6);
    		}
    		
    	    
    	
    		// An index outside 1 to 10 writes nothing and keeps m_sText; the file restore, label
    		// refresh and beep below still run.
    		switch (_iIndex)
	        {
	           case 1:
	        	   // Title and content share the key TITREn. m_sText is cleared afterwards so that
	        	   // a later call does not reuse the same capture.
	        	   CL_Dactylo.setTitle("TITRE1",_strTitre);
	        	   CL_Dactylo.setContent("TITRE1",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	           case 2:
	        	   CL_Dactylo.setTitle("TITRE2",_strTitre); 
	        	   CL_Dactylo.setContent("TITRE2",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	           case 3: 
	        	   CL_Dactylo.setTitle("TITRE3",_strTitre); 
	        	   CL_Dactylo.setContent("TITRE3",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	           case 4: 
	        	   CL_Dactylo.setTitle("TITRE4",_strTitre); 
	        	   CL_Dactylo.setContent("TITRE4",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	           case 5: 
	        	   CL_Dactylo.setTitle("TITRE5",_strTitre); 
	        	   CL_Dactylo.setContent("TITRE5",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	           case 6: 
	        	   CL_Dactylo.setTitle("TITRE6",_strTitre); 
	        	   CL_Dactylo.setContent("TITRE6",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	           case 7:
	        	   CL_Dactylo.setTitle("TITRE7",_strTitre); 
	        	   CL_Dactylo.setContent("TITRE7",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	           case 8:
	        	   CL_Dactylo.setTitle("TITRE8",_strTitre);   
	        	   CL_Dactylo.setContent("TITRE8",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	           case 9:
	        	   CL_Dactylo.setTitle("TITRE9",_strTitre); 
	        	   CL_Dactylo.setContent("TITRE9",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	           case 10:
	        	   CL_Dactylo.setTitle("TITRE10",_strTitre);
	        	   CL_Dactylo.setContent("TITRE10",m_sText);              // storage in the RTF format
	        	   m_sText=null;
	    		   break;
	        }
    		
    		// Because the saved file is restored first, the labels show the current file's titles.
    		// An entry written into a different file is stored without appearing in the menu.
    		CL_Dactylo.setFile(iFile);
        	m_mnuItem1.setText(CL_Dactylo.getTitle("TITRE1")); 
        	m_mnuItem2.setText(CL_Dactylo.getTitle("TITRE2")); 
        	m_mnuItem3.setText(CL_Dactylo.getTitle("TITRE3")); 
        	m_mnuItem4.setText(CL_Dactylo.getTitle("TITRE4")); 
        	m_mnuItem5.setText(CL_Dactylo.getTitle("TITRE5")); 
        	m_mnuItem6.setText(CL_Dactylo.getTitle("TITRE6")); 
        	m_mnuItem7.setText(CL_Dactylo.getTitle("TITRE7")); 
        	m_mnuItem8.setText(CL_Dactylo.getTitle("TITRE8")); 
        	m_mnuItem9.setText(CL_Dactylo.getTitle("TITRE9")); 
        	m_mnuItem10.setText(CL_Dactylo.getTitle("TITRE10"));
        	
        	// The confirmation beep follows the live check-box state.
        	if (m_mnuItemBeep.getState())
        	{
        		Toolkit.getDefaultToolkit().beep();
        	}
    	}
    }
    
    /**
     * Brings the window returned by getHWND to the foreground and simulates Ctrl+V into it.
     */
    private void pasteAuto()
	{
    	try
		{
    		// getHWND returns null when no visible titled window exists, and that value is passed
    		// on unchanged.
    		WinDef.HWND hwnd=getHWND();
    		
    		
    		User32.INSTANCE.SetForegroundWindow(hwnd);
			User32.INSTANCE.SetFocus(hwnd);
			
			// The Robot constructor throws AWTException where low-level input control is not
			// allowed. That exception, and any other, is caught below and shown with its message.
			Robot rob = new Robot();
        	// Control must be pressed before V and released after it; in any other order a plain v
        	// would be typed instead of a paste.
        	rob.keyPress(KeyEvent.VK_CONTROL);
            rob.keyPress(KeyEvent.VK_V);
            rob.keyRelease(KeyEvent.VK_V);
            rob.keyRelease(KeyEvent.VK_CONTROL);
            rob=null;
            
            try 
        	{
        		// Blocks the calling thread, the event thread when reached from a menu click, for
        		// one second. An interrupt ends the wait early and is otherwise ignored.
        		Thread.sleep(1000);
        	} 
            catch (InterruptedException e) 
        	{
        		
        	}
            
		}
		catch (Exception e1)
		{
			CL_OptionPane.showMessageDialog(null,e1.getMessage(),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
		}
	}
    
    /**
     * Same window lookup and key sequence as pasteAuto, but with C, so the focused window copies
     * its selection to the clipboard.
     */
    private void copyAuto()
	{
    	try
		{    		
    		WinDef.HWND hwnd=getHWND();
    		User32.INSTANCE.SetForegroundWindow(hwnd);
			User32.INSTANCE.SetFocus(hwnd);
			Robot rob = new Robot();
        	rob.keyPress(KeyEvent.VK_CONTROL);
            rob.keyPress( KeyEvent.VK_C);
            rob.keyRelease( KeyEvent.VK_C);
            rob.keyRelease(KeyEvent.VK_CONTROL);
            rob=null;
            
            try 
        	{
        		// This pause runs before iconClick reads the clipboard, giving the target window
        		// time to publish what it copied.
        		Thread.sleep(1000);
        	} 
            catch (InterruptedException e) 
        	{
        		
        	}
		}
		catch (Exception e1)
		{
			CL_OptionPane.showMessageDialog(null,e1.getMessage(),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
		}
	}
    
    
    /**
     * Captures the clipboard's RTF into m_sText. If it is non-empty, the input dialog opens
     * centered on the screen; otherwise translation 16 is shown. With auto-copy checked, Ctrl+C is
     * sent first, so the current selection in the other window is what gets read.
     */
    public void iconClick()
    {
    	if (m_mnuItemCopyAuto.getState())
        {
    		copyAuto();
        }
    	
    	// m_sText is replaced even when the read yields null or an empty string, discarding any
    	// earlier capture that was never stored.
    	m_sText=getTextToClipboard();
    	if (m_sText!=null)
    	{
    		if (m_sText.equals("")!=true)
    		{ 
	    		// Passing null to setLocationRelativeTo centers the dialog on the screen.
	    		m_dlgInput.setLocationRelativeTo(null);
	            m_dlgInput.setVisible(true);
	        }
            else
            {
               CL_OptionPane.showMessageDialog(CL_Application.m_controller,
                                               CL_AWT.createLabel(CL_Translations.translateByID(16,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
            }
    	}
    	else
    	{
    	   CL_OptionPane.showMessageDialog(CL_Application.m_controller,
                 CL_AWT.createLabel(CL_Translations.translateByID(16,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.ERROR_MESSAGE);
    	}
    }
    
    @Override
    public void itemStateChanged(ItemEvent e) 
	{
		
		// Only SELECTED events change colors, styles or languages. A ButtonGroup switch also fires
		// DESELECTED on the previous item, and the second block below acts on that only for the
		// three check boxes.
		if (e.getStateChange() == ItemEvent.SELECTED )
        {
            // Each color branch follows the same steps: store the color name under COLOR, make its
            // file current, repaint all ten numbered icons in that file's color, reload the ten
            // titles from the new file, and show the popup again. The file numbers are Blue 1, Red
            // 2, Green 3, Cyan 4, Orange 5 and Magenta 6.
            if (e.getSource() == m_mnuItemBlue)
            {
            	CL_Parameters.set("COLOR","Blue");
            	CL_Dactylo.setFile(1);
            	
            	setCustomIconColor(1,CUSTOM20_1  ,customColor1);
            	setCustomIconColor(2,CUSTOM20_2  ,customColor1);
            	setCustomIconColor(3,CUSTOM20_3  ,customColor1);
            	setCustomIconColor(4,CUSTOM20_4  ,customColor1);
            	setCustomIconColor(5,CUSTOM20_5  ,customColor1);
            	setCustomIconColor(6,CUSTOM20_6  ,customColor1);
            	setCustomIconColor(7,CUSTOM20_7  ,customColor1);
            	setCustomIconColor(8,CUSTOM20_8  ,customColor1);
            	setCustomIconColor(9,CUSTOM20_9  ,customColor1);
            	setCustomIconColor(10,CUSTOM20_10 ,customColor1);
            	
            	m_mnuItem1.setText(CL_Dactylo.getTitle("TITRE1")); 
            	m_mnuItem2.setText(CL_Dactylo.getTitle("TITRE2")); 
            	m_mnuItem3.setText(CL_Dactylo.getTitle("TITRE3")); 
            	m_mnuItem4.setText(CL_Dactylo.getTitle("TITRE4")); 
            	m_mnuItem5.setText(CL_Dactylo.getTitle("TITRE5")); 
            	m_mnuItem6.setText(CL_Dactylo.getTitle("TITRE6")); 
            	m_mnuItem7.setText(CL_Dactylo.getTitle("TITRE7")); 
            	m_mnuItem8.setText(CL_Dactylo.getTitle("TITRE8")); 
            	m_mnuItem9.setText(CL_Dactylo.getTitle("TITRE9")); 
            	m_mnuItem10.setText(CL_Dactylo.getTitle("TITRE10")); 
            	
            	// Selecting a menu item closes a Swing popup, so it is shown again here to display
            	// the new file's slots at once.
            	m_popup.setVisible(true);
            }
            else if (e.getSource() == m_mnuItemRed)
            {
            	// Red selects file 2 and paints with customColor2.
            	CL_Parameters.set("COLOR","Red");
            	CL_Dactylo.setFile(2);
            	
            	setCustomIconColor(1,CUSTOM20_1  ,customColor2);
            	setCustomIconColor(2,CUSTOM20_2  ,customColor2);
            	setCustomIconColor(3,CUSTOM20_3  ,customColor2);
            	setCustomIconColor(4,CUSTOM20_4  ,customColor2);
            	setCustomIconColor(5,CUSTOM20_5  ,customColor2);
            	setCustomIconColor(6,CUSTOM20_6  ,customColor2);
            	setCustomIconColor(7,CUSTOM20_7  ,customColor2);
            	setCustomIconColor(8,CUSTOM20_8  ,customColor2);
            	setCustomIconColor(9,CUSTOM20_9  ,customColor2);
            	setCustomIconColor(10,CUSTOM20_10 ,customColor2);
            	m_mnuItem1.setText(CL_Dactylo.getTitle("TITRE1")); 
            	m_mnuItem2.setText(CL_Dactylo.getTitle("TITRE2")); 
            	m_mnuItem3.setText(CL_Dactylo.getTitle("TITRE3")); 
            	m_mnuItem4.setText(CL_Dactylo.getTitle("TITRE4")); 
            	m_mnuItem5.setText(CL_Dactylo.getTitle("TITRE5")); 
            	m_mnuItem6.setText(CL_Dactylo.getTitle("TITRE6")); 
            	m_mnuItem7.setText(CL_Dactylo.getTitle("TITRE7")); 
            	m_mnuItem8.setText(CL_Dactylo.getTitle("TITRE8")); 
            	m_mnuItem9.setText(CL_Dactylo.getTitle("TITRE9")); 
            	m_mnuItem10.setText(CL_Dactylo.getTitle("TITRE10")); 
            	m_popup.setVisible(true);
            }
            else if (e.getSource() == m_mnuItemGreen)
            {
            	// Green selects file 3 and paints with customColor3.
            	CL_Parameters.set("COLOR","Green");
            	CL_Dactylo.setFile(3);
            	
            	setCustomIconColor(1,CUSTOM20_1  ,customColor3);
            	setCustomIconColor(2,CUSTOM20_2  ,customColor3);
            	setCustomIconColor(3,CUSTOM20_3  ,customColor3);
            	setCustomIconColor(4,CUSTOM20_4  ,customColor3);
            	setCustomIconColor(5,CUSTOM20_5  ,customColor3);
            	setCustomIconColor(6,CUSTOM20_6  ,customColor3);
            	setCustomIconColor(7,CUSTOM20_7  ,customColor3);
            	setCustomIconColor(8,CUSTOM20_8  ,customColor3);
            	setCustomIconColor(9,CUSTOM20_9  ,customColor3);
            	setCustomIconColor(10,CUSTOM20_10 ,customColor3);
            	m_mnuItem1.setText(CL_Dactylo.getTitle("TITRE1")); 
            	m_mnuItem2.setText(CL_Dactylo.getTitle("TITRE2")); 
            	m_mnuItem3.setText(CL_Dactylo.getTitle("TITRE3")); 
            	m_mnuItem4.setText(CL_Dactylo.getTitle("TITRE4")); 
            	m_mnuItem5.setText(CL_Dactylo.getTitle("TITRE5")); 
            	m_mnuItem6.setText(CL_Dactylo.getTitle("TITRE6")); 
            	m_mnuItem7.setText(CL_Dactylo.getTitle("TITRE7")); 
            	m_mnuItem8.setText(CL_Dactylo.getTitle("TITRE8")); 
            	m_mnuItem9.setText(CL_Dactylo.getTitle("TITRE9")); 
            	m_mnuItem10.setText(CL_Dactylo.getTitle("TITRE10"));
            
            	m_popup.setVisible(true);
            }
            else if (e.getSource() == m_mnuItemCyan)
            {
            	// Cyan selects file 4 and paints with customColor4.
            	CL_Parameters.set("COLOR","Cyan");
            	CL_Dactylo.setFile(4);
            	
            	setCustomIconColor(1,CUSTOM20_1  ,customColor4);
            	setCustomIconColor(2,CUSTOM20_2  ,customColor4);
            	setCustomIconColor(3,CUSTOM20_3  ,customColor4);
            	setCustomIconColor(4,CUSTOM20_4  ,customColor4);
            	setCustomIconColor(5,CUSTOM20_5  ,customColor4);
            	setCustomIconColor(6,CUSTOM20_6  ,customColor4);
            	setCustomIconColor(7,CUSTOM20_7  ,customColor4);
            	setCustomIconColor(8,CUSTOM20_8  ,customColor4);
            	setCustomIconColor(9,CUSTOM20_9  ,customColor4);
            	setCustomIconColor(10,CUSTOM20_10 ,customColor4);
            	m_mnuItem1.setText(CL_Dactylo.getTitle("TITRE1")); 
            	m_mnuItem2.setText(CL_Dactylo.getTitle("TITRE2")); 
            	m_mnuItem3.setText(CL_Dactylo.getTitle("TITRE3")); 
            	m_mnuItem4.setText(CL_Dactylo.getTitle("TITRE4")); 
            	m_mnuItem5.setText(CL_Dactylo.getTitle("TITRE5")); 
            	m_mnuItem6.setText(CL_Dactylo.getTitle("TITRE6")); 
            	m_mnuItem7.setText(CL_Dactylo.getTitle("TITRE7")); 
            	m_mnuItem8.setText(CL_Dactylo.getTitle("TITRE8")); 
            	m_mnuItem9.setText(CL_Dactylo.getTitle("TITRE9")); 
            	m_mnuItem10.setText(CL_Dactylo.getTitle("TITRE10")); 
            
            	m_popup.setVisible(true);
            }
            else if (e.getSource() == m_mnuItemOrange)
            {
            	// Orange selects file 5 and paints with customColor5.
            	CL_Parameters.set("COLOR","Orange");
            	CL_Dactylo.setFile(5);
            	
            	setCustomIconColor(1,CUSTOM20_1  ,customColor5);
            	setCustomIconColor(2,CUSTOM20_2  ,customColor5);
            	setCustomIconColor(3,CUSTOM20_3  ,customColor5);
            	setCustomIconColor(4,CUSTOM20_4  ,customColor5);
            	setCustomIconColor(5,CUSTOM20_5  ,customColor5);
            	setCustomIconColor(6,CUSTOM20_6  ,customColor5);
            	setCustomIconColor(7,CUSTOM20_7  ,customColor5);
            	setCustomIconColor(8,CUSTOM20_8  ,customColor5);
            	setCustomIconColor(9,CUSTOM20_9  ,customColor5);
            	setCustomIconColor(10,CUSTOM20_10 ,customColor5);
            	m_mnuItem1.setText(CL_Dactylo.getTitle("TITRE1")); 
            	m_mnuItem2.setText(CL_Dactylo.getTitle("TITRE2")); 
            	m_mnuItem3.setText(CL_Dactylo.getTitle("TITRE3")); 
            	m_mnuItem4.setText(CL_Dactylo.getTitle("TITRE4")); 
            	m_mnuItem5.setText(CL_Dactylo.getTitle("TITRE5")); 
            	m_mnuItem6.setText(CL_Dactylo.getTitle("TITRE6")); 
            	m_mnuItem7.setText(CL_Dactylo.getTitle("TITRE7")); 
            	m_mnuItem8.setText(CL_Dactylo.getTitle("TITRE8")); 
            	m_mnuItem9.setText(CL_Dactylo.getTitle("TITRE9")); 
            	m_mnuItem10.setText(CL_Dactylo.getTitle("TITRE10"));
                m_popup.setVisible(true);
            }
            else if (e.getSource() == m_mnuItemMagenta)
            {
            	// Magenta selects file 6 and paints with customColor6.
            	CL_Parameters.set("COLOR","Magenta");
            	CL_Dactylo.setFile(6);
            	
            	setCustomIconColor(1,CUSTOM20_1  ,customColor6);
            	setCustomIconColor(2,CUSTOM20_2  ,customColor6);
            	setCustomIconColor(3,CUSTOM20_3  ,customColor6);
            	setCustomIconColor(4,CUSTOM20_4  ,customColor6);
            	setCustomIconColor(5,CUSTOM20_5  ,customColor6);
            	setCustomIconColor(6,CUSTOM20_6  ,customColor6);
            	setCustomIconColor(7,CUSTOM20_7  ,customColor6);
            	setCustomIconColor(8,CUSTOM20_8  ,customColor6);
            	setCustomIconColor(9,CUSTOM20_9  ,customColor6);
            	setCustomIconColor(10,CUSTOM20_10 ,customColor6);
            	m_mnuItem1.setText(CL_Dactylo.getTitle("TITRE1")); 
            	m_mnuItem2.setText(CL_Dactylo.getTitle("TITRE2")); 
            	m_mnuItem3.setText(CL_Dactylo.getTitle("TITRE3")); 
            	m_mnuItem4.setText(CL_Dactylo.getTitle("TITRE4")); 
            	m_mnuItem5.setText(CL_Dactylo.getTitle("TITRE5")); 
            	m_mnuItem6.setText(CL_Dactylo.getTitle("TITRE6")); 
            	m_mnuItem7.setText(CL_Dactylo.getTitle("TITRE7")); 
            	m_mnuItem8.setText(CL_Dactylo.getTitle("TITRE8")); 
            	m_mnuItem9.setText(CL_Dactylo.getTitle("TITRE9")); 
            	m_mnuItem10.setText(CL_Dactylo.getTitle("TITRE10"));
                m_popup.setVisible(true);
            }           
		    else if (e.getSource() == m_mnuItemJava)
		    {
		    	// Style choices are only stored under STYLE and announced with translation 7;
		    	// nothing here applies them to the running menus.
		    	CL_Parameters.set("STYLE","Java");

		    	CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
		    }
		    else if (e.getSource() == m_mnuItemWindows)
		    {
		    	CL_Parameters.set("STYLE","Windows");
		    	
		    	CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
		    }
		    else if (e.getSource() == m_mnuItemMotif)
		    {
		    	CL_Parameters.set("STYLE","Motif");
		    	
		    	CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
		    }
		    else if (e.getSource() == m_mnuItemGTK)
		    {
		    	CL_Parameters.set("STYLE","GTK");
		    	
		    	CL_OptionPane.showMessageDialog(CL_Application.m_controller,
                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
		    }
		    else if (e.getSource() == m_mnuItemKunstoff)
		    {
		    	CL_Parameters.set("STYLE","Kunstoff");
		    	
		    	CL_OptionPane.showMessageDialog(CL_Application.m_controller,
                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
		    }
		    else if (e.getSource() == m_mnuItemMetal)
		    {
		    	CL_Parameters.set("STYLE","Metal");
		    	
		    	CL_OptionPane.showMessageDialog(CL_Application.m_controller,
                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
		    }
		    else if (e.getSource() == m_mnuItemMacOS)
		    {
		    	CL_Parameters.set("STYLE","MacOS");
		    	
		    	CL_OptionPane.showMessageDialog(CL_Application.m_controller,
                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
		    }
		    else if (e.getSource() == m_mnuItemFrench)
			{
				// Language choices likewise store their code under LANG and show translation 7.
				// The message is worded in the language still held in m_sLang, and the existing
				// menu labels keep that language.
				CL_Parameters.set("LANG","FRA");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemEnglish)
			{
				CL_Parameters.set("LANG","GBR");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemGerman)
			{
				CL_Parameters.set("LANG","DEU");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemItalien)
			{
				CL_Parameters.set("LANG","ITA");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemNeerlandais)
			{
				CL_Parameters.set("LANG","NEE");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemPortugais)
			{
				CL_Parameters.set("LANG","POR");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemEspagnol)
			{
				CL_Parameters.set("LANG","ESP");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemPolonais)
			{
				CL_Parameters.set("LANG","POL");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemArabe)
			{
				CL_Parameters.set("LANG","ARA");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemChinois)
			{
				CL_Parameters.set("LANG","CHI");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemJaponais)
			{
				CL_Parameters.set("LANG","JAP");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemGrec)
			{
				CL_Parameters.set("LANG","GRE");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemRusse)
			{
				CL_Parameters.set("LANG","RUS");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemSuedois)
			{
				CL_Parameters.set("LANG","SUE");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
			else if (e.getSource() == m_mnuItemCoreen)
			{
				CL_Parameters.set("LANG","COR");

				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
		                                        CL_AWT.createLabel(CL_Translations.translateByID(7,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.INFORMATION_MESSAGE);
			}
		    else if (e.getSource() == m_mnuItemBeep)
			{
				// Check boxes write "true" here and "false" in the DESELECTED block, so each
				// parameter tracks its menu item.
				CL_Parameters.set("MENUBEEP","true");
			}
		    else if (e.getSource() == m_mnuItemPasteAuto)
			{
				CL_Parameters.set("MENUPASTEAUTO","true");
			}
		    else if (e.getSource() == m_mnuItemCopyAuto)
		    {
		    	CL_Parameters.set("MENUCOPYAUTO","true");
		    }
        }
           
        
        // For radio items, DESELECTED events fall through every branch and change nothing.
        if (e.getStateChange() == ItemEvent.DESELECTED )
        {
        	         
            if (e.getSource() == m_mnuItemBeep)
            {
            	CL_Parameters.set("MENUBEEP","false");
            }
            else if (e.getSource() == m_mnuItemPasteAuto)
                {
                	CL_Parameters.set("MENUPASTEAUTO","false");
                }
            else if (e.getSource() == m_mnuItemCopyAuto)
            {
            	CL_Parameters.set("MENUCOPYAUTO","false");
            }
        }
	}

	/**
	 * Dispatches each menu click by comparing the event source with every field in turn. The first
	 * match wins, and an unrecognized source does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource() == m_mnuItem1)
        {
            // Content is read from the current file. An empty slot leaves the clipboard unchanged;
            // non-empty RTF goes through setTextToClipboard, which may auto-paste.
            String s=CL_Dactylo.getContent("TITRE1");
			
        	if (s.equals("")!=true)
        	{
        		setTextToClipboard(s);
        	}
        }
        else if (e.getSource() == m_mnuItem2)
            {   
                // Slots 2 to 10 follow the same pattern as slot 1, each using its own TITREn key.
                String s=CL_Dactylo.getContent("TITRE2");
    			
            	if (s.equals("")!=true)
            	{
            		setTextToClipboard(s);
            	}
            }
        else if (e.getSource() == m_mnuItem3)
            {
        	    String s=CL_Dactylo.getContent("TITRE3"); 
    			
            	if (s.equals("")!=true)
            	{
            		setTextToClipboard(s);
            	}
            }
        else if (e.getSource() == m_mnuItem4)
            {
            	String s=CL_Dactylo.getContent("TITRE4"); 
    			
            	if (s.equals("")!=true)
            	{
            		setTextToClipboard(s);
            	}
            }
        else if (e.getSource() == m_mnuItem5)
            {
                String s=CL_Dactylo.getContent("TITRE5"); 
    			
            	if (s.equals("")!=true)
            	{
            		setTextToClipboard(s);
            	}
            }
        else if (e.getSource() == m_mnuItem6)
            {
            	String s=CL_Dactylo.getContent("TITRE6"); 
    			
            	if (s.equals("")!=true)
            	{
            		setTextToClipboard(s);
            	}
            }
        else if (e.getSource() == m_mnuItem7)
            {
        	    String s=CL_Dactylo.getContent("TITRE7"); 
    			
            	if (s.equals("")!=true)
            	{
            		setTextToClipboard(s);
            	}
            }
        else if (e.getSource() == m_mnuItem8)
            {
        	    String s=CL_Dactylo.getContent("TITRE8"); 
    			
            	if (s.equals("")!=true)
            	{
            		setTextToClipboard(s);
            	}
            }
       else if (e.getSource() == m_mnuItem9)
            {
                String s=CL_Dactylo.getContent("TITRE9"); 
    			
            	if (s.equals("")!=true)
            	{
            		setTextToClipboard(s);
            	}
            }
       else if (e.getSource() == m_mnuItem10)
            {
        	    String s=CL_Dactylo.getContent("TITRE10"); 
    			
            	if (s.equals("")!=true)
            	{
            		setTextToClipboard(s);
            	}
            }
       else if (e.getSource() == m_mnuItemEmpty)
       {
    	   // Overwrites the clipboard with a single space rather than reading or storing anything.
    	   setEmptyClipboard();
       } 
       
       else if (e.getSource() == m_mnuItemCopy)
       {
    	   // The Copy item runs the same capture path as clicking the tray icon, including
    	   // auto-copy when it is checked.
    	   iconClick();
       } 
       else if (e.getSource() == m_mnuItemDeleteAll)
       {
    	   // Nothing happens unless the answer to translation 17 is YES; NO or closing the dialog
    	   // leaves every slot as it is.
    	   int n=CL_OptionPane.showConfirmDialog(CL_Application.m_controller,
                                                 CL_AWT.createLabel(CL_Translations.translateByID(17,CL_Application.m_sLang)),"DactyloMagicPlus",JOptionPane.YES_NO_OPTION);
    	   if (n==JOptionPane.YES_OPTION)
    	   {
    		   // The visible labels are reset first, directly, because the loop below changes
    		   // files and never refreshes the items.
    		   m_mnuItem1.setText("..."); 
    		   m_mnuItem2.setText("..."); 
    		   m_mnuItem3.setText("...");
    		   m_mnuItem4.setText("...");
    		   m_mnuItem5.setText("..."); 
    		   m_mnuItem6.setText("..."); 
    		   m_mnuItem7.setText("..."); 
    		   m_mnuItem8.setText("..."); 
    		   m_mnuItem9.setText("..."); 
    		   m_mnuItem10.setText("...");
    		   // The current file is saved because the loop switches through all six files.
    		   int iFile=CL_Dactylo.getFile();
    		   // Files 1 to 6 are the ones the color items and setValuesFromInput can select. Each
    		   // gets all ten slots reset to the placeholder title and an emptied content.
    		   for (int i=1 ;i<=6;i++)
    		   {
    			   CL_Dactylo.setFile(i);
	    		   CL_Dactylo.setTitle("TITRE1","..."); 
	               CL_Dactylo.resetContent("TITRE1");         
	                             
	               CL_Dactylo.setTitle("TITRE2","...");
	               CL_Dactylo.resetContent("TITRE2");              
	               
	               CL_Dactylo.setTitle("TITRE3","..."); 
	               CL_Dactylo.resetContent("TITRE3");
	              
	               CL_Dactylo.setTitle("TITRE4","...");
	               CL_Dactylo.resetContent("TITRE4");

	               CL_Dactylo.setTitle("TITRE5","...");
	               CL_Dactylo.resetContent("TITRE5");
	              
	               CL_Dactylo.setTitle("TITRE6","..."); 
	               CL_Dactylo.resetContent("TITRE6");
	             
	               CL_Dactylo.setTitle("TITRE7","..."); 
	               CL_Dactylo.resetContent("TITRE7");  
	              
	               CL_Dactylo.setTitle("TITRE8","..."); 
	               CL_Dactylo.resetContent("TITRE8");  
	           
	               CL_Dactylo.setTitle("TITRE9","..."); 
	               CL_Dactylo.resetContent("TITRE9");  
	               
	               CL_Dactylo.setTitle("TITRE10","..."); 
	               CL_Dactylo.resetContent("TITRE10"); 
    		   }
       
    		   // Restoring the file keeps later slot clicks and titles on the file the user had
    		   // selected.
    		   CL_Dactylo.setFile(iFile);
    	   }
       }
       else if (e.getSource() == m_mnuItemExit)
       {
    	    // Ends the process with status 0; no parameters are written here first.
    	    System.exit(0);
       }
       else if (e.getSource() == m_mnuItemHelp)
	   {
		   // Opens the help page in the default browser, passing the current language code as a
		   // query value. If browsing is unsupported, the click does nothing; URI or I/O failures
		   // are only printed to standard error.
		   if (Desktop.getDesktop().isSupported( Desktop.Action.BROWSE)) 
		   {
			   try 
		       {
				 Desktop.getDesktop().browse(new URI("https://help.vendor.example/default.aspx?SOFTWARE="+"DS&LANGUAGE="+CL_Application.m_sLang));  
			   } 
		       catch (java.net.URISyntaxException e1) 
		       {
		       
				e1.printStackTrace();
			 } 
		     catch (IOException e1) 
		     {
			
			    e1.printStackTrace();
		     }
		  }
	   }
       else if (e.getSource() == m_mnuItemAbout)
	   {
    	   // initialize is called on every opening, before the dialog is centered and shown.
    	   m_dlgAbout.initialize();
		   m_dlgAbout.setLocationRelativeTo(null);
		   m_dlgAbout.setVisible(true);
	   }
	   else if (e.getSource() == m_mnuBuy)
	   {
		   // Opens the purchase page the same way as the help page, with the language code
		   // appended.
		   if (Desktop.getDesktop().isSupported( Desktop.Action.BROWSE)) 
		   {
			   try 
		       {
				 Desktop.getDesktop().browse(new URI("https://www.vendor.example/shareware-windows-macintosh-linux-solaris-dactylomagicplus/dactylomagicplus.aspx?LANGUAGE="+CL_Application.m_sLang));  
			   } 
		      
		       catch (IOException e1) 
		       {	
			      e1.printStackTrace();
		       } 
		       catch (URISyntaxException e1) 
		       {
				
					e1.printStackTrace();
		       }
		  }
	   }
	   else if (e.getSource() == m_mnuItemLastVersion)
	   {
		   // The upgrade object is created with false and not kept, so nothing here waits for or
		   // reads its result.
		   new CL_AutomaticUpgradeThread(false);
	   }
	}
	
	// Returns the first visible top-level window that has a title.
	private WinDef.HWND getHWND() 
	{
		// Collects every top-level window handle first and filters afterwards, which keeps the
		// enumeration callback to a single add.
		final ArrayList<WinDef.HWND> al= new ArrayList<WinDef.HWND>();
		
		User32.INSTANCE.EnumWindows(new WinUser.WNDENUMPROC() 
		{
		
		    @Override
		    public boolean callback(WinDef.HWND _HWND, Pointer _p) 
		    {
		    	al.add(_HWND);
		    
		        // Returning true asks EnumWindows to continue with the next window.
		        return true;
		    }
		}, null);
		
		// Counts qualifying windows; the first window that passes both tests below is returned.
		int c=0;
		for (int i=0;i< al.size();i++)
		{
			WinUser.WINDOWINFO wi = new WinUser.WINDOWINFO();
			User32.INSTANCE.GetWindowInfo(al.get(i), wi);
			// Tests the WS_VISIBLE bit of the window style taken from GetWindowInfo.
			if ((wi.dwStyle & WinUser.WS_VISIBLE) == WinUser.WS_VISIBLE) 
			{
				 // GetWindowText fills at most 99 characters plus a terminator. Unused slots stay
				 // '\0', and trim strips every character up to U+0020, so an untitled window
				 // yields an empty string.
				 char[] windowText = new char[100];
			     User32.INSTANCE.GetWindowText(al.get(i), windowText, 100);
				 if (new String(windowText).trim().equals("")==false)
			     {
					 if (++c>0)
					 {
						 // Windows are checked in the order EnumWindows reported them, and the
						 // first visible one with a non-blank title is the result.
						 return (al.get(i));
				     }
			     }
			}
		}
        // Reached when no visible window has a title; pasteAuto and copyAuto receive this null as
        // is.
        return null;
	}
}
