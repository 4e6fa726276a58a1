/*
 * Keeps the current lscode in a static field, read from the "userid" entry of the private
 * "MyPrefs" preferences, so other classes can get it without a Context. The constructor and init
 * both load it into this shared static state, and they change lscode only when that key exists;
 * otherwise the earlier in-memory value stays.
 */
package in.raltania.bfm.pojo;

import android.content.Context;
import android.content.SharedPreferences;

public class Userinfo {

	public static final String MyPREFERENCES = "MyPrefs";
	public static final String UserID = "userid";
	public static String lscode = "";
	private Context context;
	private static SharedPreferences sharedpreferences;

	private Userinfo() {
	}

	public Userinfo(Context context) {
		this.context = context;
		sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if (sharedpreferences.contains(UserID)) {
			lscode = sharedpreferences.getString(UserID, "");
			setLscode(lscode);
		}
	}

	// initialize lscode from shared preferences without an instance
	public static void init(Context context) {
		// Preferences are opened only once; if the constructor ran first, this reuses the
		// "MyPrefs" file it opened.
		if (sharedpreferences == null)
			sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if (sharedpreferences.contains(UserID)) {
			lscode = sharedpreferences.getString(UserID, "");
			setLscode(lscode);
		}
	}

	public static String getLscode() {
		return lscode;
	}

	public static void setLscode(String lscode) {
		Userinfo.lscode = lscode;
	}

	/**
	 * Only the in-memory copy is reset. The stored preference is left as it was, so a later init
	 * or constructor call loads it again.
	 */
	public static void clearUserInfo() {
		lscode = "";
	}

	public static boolean isUserPresent() {
		// Returns true only when lscode is non-empty and not equal to 123456. For example, both ""
		// and "123456" give false.
		if (!(getLscode().isEmpty() || "".equals(getLscode()) || getLscode().equalsIgnoreCase("123456"))) {
			return true;
		}
		return false;
	}

}
