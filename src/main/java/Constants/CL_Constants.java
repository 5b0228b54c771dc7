/*
 * Collects shared constants in an interface so implementing classes, such as the About dialog, can
 * use them unqualified: product identity strings, shared Font instances, date formats, web
 * addresses that callers complete, a local upgrade path and key names built from PREFIX1. Every
 * field is a static final value set when the interface is initialised.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants {
	public static final String VERSION = "2024.0.0";
	public static final String SOFTWARE = "DactyloMagicPlus";
	/**
	 * Short code reused below: it is embedded in URL_ADVERTISING and put in front of each key name
	 * at the end.
	 */
	public static final String PREFIX1 = "DS";

	/**
	 * Each font is one shared instance, sized by its name suffix, so FONT_ARIAL_BOLD_16 is bold at
	 * 16 points; if the named family is absent, the toolkit substitutes another.
	 */
	public static final Font FONT_ARIAL_PLAIN_11 = new Font("Arial Unicode MS", Font.PLAIN, 11);    
	public static final Font FONT_ARIAL_PLAIN_12 = new Font("Arial Unicode MS", Font.PLAIN, 12);    
	public static final Font FONT_ARIAL_PLAIN_13 = new Font("Arial Unicode MS", Font.PLAIN, 13);    
	public static final Font FONT_ARIAL_PLAIN_16 = new Font("Arial Unicode MS", Font.PLAIN, 16);    
	public static final Font FONT_ARIAL_PLAIN_62 = new Font("Arial Unicode MS", Font.PLAIN, 62);    
	public static final Font FONT_ARIAL_BOLD_11 = new Font("Arial Unicode MS", Font.BOLD, 11);    
	public static final Font FONT_ARIAL_BOLD_12 = new Font("Arial Unicode MS", Font.BOLD, 12);    
	public static final Font FONT_ARIAL_BOLD_13 = new Font("Arial Unicode MS", Font.BOLD, 13);    
	public static final Font FONT_ARIAL_BOLD_16 = new Font("Arial Unicode MS", Font.BOLD, 16);    
	public static final Font FONT_ARIAL_BOLD_18 = new Font("Arial Unicode MS", Font.BOLD, 18);    
	public static final Font FONT_ARIAL_BOLD_20 = new Font("Arial Unicode MS", Font.BOLD, 20);    
	public static final Font FONT_ARIAL_BOLD_24 = new Font("Arial Unicode MS", Font.BOLD, 24);    
	public static final Font FONT_ARIAL_BOLD_32 = new Font("Arial Unicode MS", Font.BOLD, 32);    
	public static final Font FONT_COURIER_PLAIN_12 = new Font("Courier", Font.PLAIN, 12);    

	/**
	 * Each format is named after its SimpleDateFormat pattern, and HH is the 24-hour clock, so
	 * quarter past two in the afternoon prints as 14:15.
	 */
	public static final DateFormat DATEFORMATHHmm = new SimpleDateFormat("HH:mm");
	public static final DateFormat DATEFORMATHHmmss = new SimpleDateFormat("HH:mm:ss");
	public static final DateFormat DATEFORMATMMyyyy = new SimpleDateFormat("MMyyyy");
	public static final DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Day-first twin of DATEFORMATyyyyMMdd: with month 07 and day 03, this writes the year then
	 * 0307, the other the year then 0703.
	 */
	public static final DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat("yyyyddMM");
	public static final DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat("MM/dd/yyyy");
	public static final DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Slash formats come in month-first and day-first pairs, so parsing with the wrong one of a
	 * pair swaps day and month.
	 */
	public static final DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat("MM/dd/yyyy HH:mm");
	public static final DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	public static final DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
	public static final DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	public static final DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat("yyyyMMddHHmm");
	public static final DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat("yyyyddMMHHmm");
	public static final DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");
	public static final DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat("yyyyddMMHHmmss");

	/**
	 * Addresses ending in LANGUAGE= or ? are completed by callers, as the About dialog appends the
	 * current language code.
	 */
	public static final String URL_DOWNLOADS = "https://www.vendor.example/downloads.aspx?LANGUAGE=";
	public static final String URL_EUROPESOFTWARES = "https://www.vendor.example/default.aspx?LANGUAGE=";
	public static final String URL_SOFTWARE = "https://www.vendor.example/shareware-windows-macintosh-linux-solaris-dactylomagicplus/dactylomagicplus.aspx?LANGUAGE=";
	public static final String URL_INSTALL = "https://activation.vendor.example/install.aspx?";
	public static final String URL_SUPPORT = "https://e-support.vendor.example/e-commerce-e-support/e-commerce-e-support.aspx?LANGUAGE=";
	public static final String URL_ADVERTISING = "https://redirections.vendor.example/redirections.aspx?SOFTWARE="+PREFIX1+"&LANGUAGE=";
	public static final String URL_UPGRADE = "https://www.vendor.example/UPGRADE/dactylomagicplus.txt";
	public static final String URL_PIRATES = "https://www1.vendor.example/PIRATES/DSPIRATES.XML";
	/**
	 * Evaluated once at interface initialisation from CL_Path.getDefault(), and ends in the same
	 * file name as URL_UPGRADE.
	 */
	public static final String PATH_UPGRADE = CL_Path.getDefault() + "Upgrade/dactylomagicplus.txt";

	/**
	 * Each key is PREFIX1 plus a suffix, so KEY is "DSKEY"; changing PREFIX1 renames all eight
	 * keys.
	 */
	public static final String KEY = PREFIX1+"KEY";
	public static final String YEARKEY = PREFIX1+"YEARKEY";
	public static final String OKKEY = PREFIX1+"OKKEY";
	public static final String NAMEKEY = PREFIX1+"NAMEKEY";
	public static final String LICENCEKEY = PREFIX1+"LICENCEKEY";
	public static final String HTTPKEY = PREFIX1+"HTTPKEY";
	public static final String DECLAREDKEY = PREFIX1+"DECLAREDKEY";
	public static final String PIRATEKEY = PREFIX1+"PIRATEKEY";
}
