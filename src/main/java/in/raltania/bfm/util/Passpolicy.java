/*
 * Checks a password against length, character-class and username-overlap rules. It stops at the
 * first rule that fails and leaves that rule's message in a static field for getStatusMessage.
 */
package in.raltania.bfm.util;

import java.util.regex.Pattern;

public class Passpolicy {
    /**
     * Only a failing isValid call writes this, so after a passing call it still holds the last
     * failure's message; it is shared by every caller.
     */
    private static String statusMessage="";

    public static String getStatusMessage() {
        return statusMessage;
    }

    public static boolean isValid(String username,String passwrd )

    {

        // Each class also admits a space, and special matches anything other than a letter, digit
        // or space.
        Pattern capital = Pattern.compile("[A-Z ]" );
        Pattern special   = Pattern.compile ("[^a-z0-9 ]",Pattern.CASE_INSENSITIVE);
        Pattern small = Pattern.compile ("[a-z ]");
        Pattern numbers = Pattern.compile ("[0-9 ]");

        if(passwrd.length() < 8){

            statusMessage="Password length must have at least 8 character !!";
            return false;

        }

        if (!special.matcher(passwrd).find()) {
            statusMessage="Password must have at least one special character !!";
            return false;
        }

        if (!capital.matcher(passwrd).find()) {
            statusMessage="Password must have at least one uppercase character !!";
            return false;
        }

        if (!small.matcher(passwrd).find()) {
            statusMessage="Password must have at least one lowercase character !!";
            return false;
        }

        if (!numbers.matcher(passwrd).find()) {
            statusMessage="Password must have at least one numeric number !!";
            return false;
        }

        if (validateContain5ConsChar(username ,passwrd)) {

            statusMessage="Password must not have 5 consecutive characters from username !!";

            return false;
        }

        return true;
    }

    /**
     * Slides a five-character window over the password and returns true if the username contains
     * any window, with both upper-cased. For example, username ramesh and password Xramesh1! match
     * at RAMES. A password under five characters runs no iterations and gives false.
     */
    public static boolean validateContain5ConsChar(String username, String password)
    {


        int flag = 0;

        int x = password.length();

        for(int i=0 ;i< x-4;i++)
        {

            if(username.toUpperCase().contains(password.toUpperCase().substring(i,i+5)))
            {
                flag = 1;
                break;
            }
        }
        if(flag == 1)
        {

            return true;
        }
        else
        {
            return false;
        }



    }

}
