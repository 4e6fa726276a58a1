/*
 * Writes Android log lines under the fixed tag "BFM", each message prefixed with the calling class
 * and a method name.
 */
package in.raltania.bfm.custcomponents;

import android.util.Log;

public class BfmLog {

	static private final String LogAppname = "BFM";

	public static void Info(Class<?> className, String MethodName, String message) {
		Log.i(LogAppname, "Class : "+ className +" Method : "+ MethodName+"  " +message);
	}
	
	public static void Error(Class<?> className, String MethodName, String message) {
		// Uses getName(), so the class shows without the "class " prefix that Info and Warn get
		// from the Class's toString.
		Log.e(LogAppname, ""+className.getName() +" Method : "+ MethodName+"  " +message);
	}
	
	public static void Warn(Class<?> className, String MethodName, String message) {
		Log.w(LogAppname, "Class : "+ className +" Method : "+ MethodName+"  " +message);
	}

}
