package Licence;

import Constants.CL_Constants;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.prefs.Preferences;

/**
 * Class allow insert/verify/block keys for security protect
 *
 */
public class CL_Registry implements CL_Constants {

    /**
     * Insert security key to Registry
     */
    public static void insertKEYS() {
        // Call this before verifyKEYS. That method parses DSKEY and DSYEARKEY with
        // Integer.parseInt, which throws NumberFormatException on the empty default.
        GregorianCalendar calendar = new GregorianCalendar();
        Preferences prefs = Preferences.userRoot();
        // Each key is written only when it is absent, so the first recorded day and year survive
        // later calls.
        if (prefs.get("DSKEY", "").equals("")) {
            prefs.put("DSKEY", calendar.get(Calendar.DAY_OF_YEAR) + "");
        }
        if (prefs.get("DSYEARKEY", "").equals("")) {
            prefs.put("DSYEARKEY", calendar.get(Calendar.YEAR) + "");
        }

    }

    /**
     * Verify register key
     *
     * @return integer
     */
    public static int verifyKEYS() {
        // the number result of trial (initially set to 30 days)
        GregorianCalendar calendar = new GregorianCalendar();
        // Remaining days are 30 minus the days since DSKEY. Same year, stored day 100, today 110:
        // 30 - 110 + 100 = 20. Next year, stored day 350, today day 5: 30 - (5 + 365) + 350 = 10.
        int NowDay = calendar.get(Calendar.DAY_OF_YEAR);
        Preferences prefs = Preferences.userRoot();
        // Once BLOCK is stored it overrides the dates, and nothing in this class clears it.
        if (prefs.get("DSOKKEY", "").equals("BLOCK")) {
            return 0;
        } else if (calendar.get(Calendar.YEAR) == Integer.parseInt(prefs.get("DSYEARKEY", ""))
                && 30 - NowDay + Integer.parseInt(prefs.get("DSKEY", "")) > 0) {
            return 30 - NowDay + Integer.parseInt(prefs.get("DSKEY", ""));
        } else if (calendar.get(Calendar.YEAR) > Integer.parseInt(prefs.get("DSYEARKEY", ""))
                && 30 - (NowDay + 365) + Integer.parseInt(prefs.get("DSKEY", "")) > 0) {
            // if the day are in new year 
            return 30 - (NowDay + 365) + Integer.parseInt(prefs.get("DSKEY", ""));
        } else {
            // Reached when no days remain. Storing BLOCK makes every later call return 0 at once.
            prefs.put("DSOKKEY", "BLOCK");
            return 0;
        }

    }

    /**
     * Verify register key of activate piracy
     *
     * @return boolean
     */
    public static boolean isPirate() {
        Preferences prefs = Preferences.userRoot();
        // Any other value, including an unset key, counts as not blocked.
        if (prefs.get("DSPIRATEKEY", "").equals("BLOCK")) {
            return true;
        }
        return false;
    }

    /**
     * Unblock activate piracy register key
     */
    public static void unblockPirate() {
        Preferences prefs = Preferences.userRoot();
        prefs.put("DSPIRATEKEY", "OK");
    }

    /**
     * Block activate piracy register key
     */
    public static void blockPirate() {
        Preferences prefs = Preferences.userRoot();
        prefs.put("DSPIRATEKEY", "BLOCK");
    }

    /**
     * Block HTTP key
     */
    public static void blockHTTP() {
        Preferences prefs = Preferences.userRoot();
        prefs.put("DSHTTPKEY", "BLOCK");
    }

    /**
     * Unblock HTTP key
     */
    public static void unblockHTTP() {
        Preferences prefs = Preferences.userRoot();
        prefs.put("DSHTTPKEY", "OK");
    }

    /**
     * get HTTP block key status
     *
     * @return boolean
     */
    public static boolean isBlockHTTP() {
        Preferences prefs = Preferences.userRoot();
        // Any value other than BLOCK, including an unset key, returns false.
        if (prefs.get("DSHTTPKEY", "").equals("BLOCK")) {
            return true;
        }
        return false;
    }
}
