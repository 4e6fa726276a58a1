/*
 * Collects a dump of the system log plus device details into one text file under the
 * Downloads/temp folder of external storage, and can append a login summary and copy the file.
 * init must run first: it sets the static directoryBFM that makeApplogReport writes to and copies
 * from, and it starts a fresh file once the old one passes 3000 KB. FileSize and readableFileSize
 * turn a byte count into whole kilobytes or a short text with a unit. All state is static, so
 * every caller shares the same file handle and text buffer.
 */
package in.raltania.bfm.custcomponents;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import in.raltania.bfm.activity.DbUtilitiesActivity;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.pojo.LsLoginPOJO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;

import org.apache.commons.io.FileUtils;

public class AppLogReport {

    /**
     * Built once when the class loads, from the external storage root and the standard Downloads
     * folder name.
     */
    static private final String DATASUBDIRECTORY = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/temp";
    private static File directory;
    private static File directoryBFM;
    private static StringBuilder log;
    private static long filesizeInKB;

    public static void init() {
        String cmd = "logcat -d";
        Process process = null;
        try {
            // logcat -d prints the current log buffer and exits, so the read loop below ends when
            // that output closes.
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String oSReleaseV = "Device-info:\n\t\t\t\t OS Version: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
            String aPILevel = oSReleaseV + "\n\t\t\t\t OS API Level: " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
            String device = aPILevel + "\n\t\t\t\t Device: " + Build.DEVICE;
            String model = device + "\n\t\t\t\t Model (and Product): " + Build.MODEL + " (" + Build.PRODUCT + ")";
            // The banner and device block go first, then each logcat line, each one preceded by a
            // newline.
            log = new StringBuilder();
            log.append("\t\t\t\t\t\t\t\t\t\t---------------------------------------------------\n");
            log.append("\n\t\t\tBroiler Farm Management Log Details");
            log.append("\t\t\t\t\t\t\t\t\t\t---------------------------------------------------\n");
            log.append("\n");
            log.append(model);
            log.append("\n");
            log.append("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~\n");
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                log = log.append("\n" + line);
            }
        } catch (IOException e) {
            Log.v("IOException AppLogReport :: ", e.getMessage());
        }
        String logDetails = new String(log.toString());

        directory = new File(DATASUBDIRECTORY);
        if (!directory.exists()) {
            // mkdirs also creates any missing parent folders; its result is not checked.
            directory.mkdirs();
        }
        final String FileName = "BFM_AppLogReport.txt";
        directoryBFM = new File(directory.getPath() + "/" + FileName);


        //AppLogReport file auto delete
        long fileLength = AppLogReport.FileSize(directoryBFM);
        // FileSize gives whole kilobytes by integer division, so the old file must be over 3000
        // KB; e.g. 3,100,000 bytes gives 3027, and the file is removed before this run's log is
        // written.
        if (fileLength > 3000) {
            Log.i("File Size -1 [Want DELETE ]:: ", AppLogReport.FileSize(directoryBFM) + " Kb");
            Log.i("File Size -2 [Want DELETE ]:: ", readableFileSize(directoryBFM.length()));

            directoryBFM.delete();

            // If the plain delete left the file in place, a second delete is tried through its
            // canonical path.
            if (directoryBFM.exists()) {
                try {
                    directoryBFM.getCanonicalFile().delete();
                    Log.i("Log File Deleted [getCanonicalFile Method] ::", "Success");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.i("Log File Deleted [Normal Method] ::", "Success");
        }

        FileOutputStream fOut = null;
        try {
            // The stream below opens in append mode, which creates the file when it is absent:
            // after a delete the log starts a new file, otherwise it is added to the end.
            if (!directoryBFM.exists()) {
                directoryBFM = new File(directory.getPath() + "/" + FileName);
            }
            fOut = new FileOutputStream(directoryBFM, true);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fOut);
            outputWriter.write(logDetails);
            outputWriter.flush();
            outputWriter.close();
        } catch (FileNotFoundException e) {
            Log.v("FileNotFoundException in AppLogReport :: ", e.getMessage());
        } catch (IOException e) {
            Log.v("IOException in AppLogReport :: ", e.getMessage());
        }

        Log.i("File Size -1:: ", AppLogReport.FileSize(directoryBFM) + " Kb");
        Log.i("File Size -2:: ", readableFileSize(directoryBFM.length()));
    }

    public static void makeApplogReport(Context context) {
        // The copy's name embeds the current dbUnique value, so each code gets its own copy beside
        // the main log file.
        final String FileName = "BFM_AppLogReport[ETS-" + DbUtilitiesActivity.dbUnique + "].txt";
        File ETSdirectory = new File(DATASUBDIRECTORY + "/" + FileName);
        String ETSLinkUnique = DbUtilitiesActivity.dbUnique;
        LsloginDAO ldd = new LsloginDAO(context);
        // The login record for that code fills the summary block; the password line is always
        // written masked.
        LsLoginPOJO lpj = ldd.getDetails(ETSLinkUnique);

        final String n = "\n", f = "========================  End  ========================";
        final String appLogDetails = new String(n + f + n + "\t ETS Code      : " + ETSLinkUnique + n + "\t Branch code   : " + lpj.getBranchcode() + n + "\t Branch name   : " + lpj.getOrgname() + n + "\t ETS name      : " + lpj.getLsname() + n + "\t ETS password  : ********" + n + "\t DB upload     : " + lpj.getDB_upload());

        FileOutputStream fileOS = null;
        try {
            // directoryBFM is set only by init, so init must have run before this append.
            fileOS = new FileOutputStream(directoryBFM, true);
            OutputStreamWriter outputWriter = new OutputStreamWriter(fileOS);
            outputWriter.write(appLogDetails);
            outputWriter.flush();
            outputWriter.close();

            try {
                // The copy runs only after the summary is written and the writer closed, so it
                // holds the whole log plus summary; a copy failure is logged and ends the method
                // quietly.
                FileUtils.copyFile(directoryBFM, ETSdirectory);
            } catch (Exception e) {
                Log.v("Exception in File Copy :: ", e.getMessage());
            }
        } catch (FileNotFoundException e) {
            Log.v("FileNotFoundException in AppLogReport :: ", e.getMessage());
        } catch (IOException e) {
            Log.v("IOException in AppLogReport :: ", e.getMessage());
        }
    }

    public static long FileSize(File ApplogReportFile) {
        // Integer division truncates: 1023 bytes give 0 and 2048 give 2; the result is also stored
        // in filesizeInKB.
        return filesizeInKB = ApplogReportFile.length() / 1024;
    }

    public static String readableFileSize(long size) {
        // Zero and negative sizes return "0" early, since log10 of them would give no usable unit
        // index.
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups counts the powers of 1024 that fit: 1536 bytes gives a log ratio of about
        // 1.06, so 1, and the result reads "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
