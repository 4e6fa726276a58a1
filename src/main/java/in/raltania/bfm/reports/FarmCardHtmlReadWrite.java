/*
 * Writes a string to a new file in a private app directory and returns the saved absolute path. It
 * can also clear the app's files directory: clearApplicationData walks the top-level entries and
 * removes each one except lib through the recursive deleteDir.
 */
package in.raltania.bfm.reports;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FarmCardHtmlReadWrite {
	Context context;

	public FarmCardHtmlReadWrite(Context c) {
		context = c;
	}

	public String writeFile(String pref, String suff, String result) throws IOException {
		ContextWrapper cw = new ContextWrapper(context);
		File mediaStorage = cw.getDir(context.getFilesDir().getName(), Context.MODE_PRIVATE);

		// Seconds, not milliseconds: 12345678 ms gives 12345, so two writes with the same prefix
		// and suffix in the same second get the same name and the later one overwrites the
		// earlier.
		String pw = Long.valueOf(System.currentTimeMillis() / 1000).toString();

		File myfile = new File(new StringBuilder().append(mediaStorage).append("/").append(pref).append(pw).append(".").append(suff).toString());
		String savefilepath = myfile.getAbsolutePath();

		BufferedWriter bwr = new BufferedWriter(new FileWriter(myfile));
		bwr.write(result);

		// Close connection
		bwr.close();
		return savefilepath;

	}

	public void readFile(String fileName) throws IOException {
		BufferedReader buf = new BufferedReader(new FileReader(new File(context.getFilesDir() + File.separator + fileName)));
		// Reads through the file; the lines are not used
		while (buf.readLine() != null) {
		}
		buf.close();

	}

	public void clearApplicationData() {
		File appDir = context.getFilesDir();
		if (appDir.exists()) {
			String[] children = appDir.list();
			for (String s : children) {
				if (!s.equals("lib")) {
					deleteDir(new File(appDir, s));
					Log.i("BFM", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
				}
			}
		}
	}

	/**
	 * Deletes children depth-first, because File.delete only removes empty directories, and
	 * returns false at the first child that cannot be deleted.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

}
