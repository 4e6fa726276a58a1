/*
 * Holds one mobile number in a public static field shared across the process; the setter replaces
 * it for every reader.
 */
package in.raltania.bfm.custcomponents;

public class Contactdetails {

public static String Mobilenumber="9000000000";

public Contactdetails(){
}
public static String getMobilenumber() {
	return Mobilenumber;
}
public static void setMobilenumber(String mobilenumber) {
	Mobilenumber = mobilenumber;
}

}
