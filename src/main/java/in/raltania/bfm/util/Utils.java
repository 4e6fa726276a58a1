/*
 * Small helpers for copying streams, checking PAN numbers and trimming date strings.
 */
package in.raltania.bfm.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is flushed or closed here, so
     * the caller still owns both.
     */
    public static void CopyStream(InputStream in, OutputStream out) {
        try {

            byte[ ] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                out.write(buffer, 0, len);
            }

        } catch (Exception ex) {

        }
    }

    public static boolean isValidPanCardNo(String panCardNo) {
        // matches() needs the whole string to fit five capitals, four digits and one capital, as
        // in ABCDE1234F. The two placeholder words pass as they are.
        final Pattern panPattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
        if (panCardNo == null) {
            return false;
        }
        if (panCardNo.equals("APPLIEDFOR")||panCardNo.equals("PANNOTAVBL")){
            return true;
        }
        return panPattern.matcher(panCardNo).matches();
    }

    /**
     * Returns the text before the first space, or the whole string when it has no space.
     */
    public String removeTimeFromDate(String date) {
        String[] dateSplit = date.split(" ");
        return dateSplit[0];
    }
}
