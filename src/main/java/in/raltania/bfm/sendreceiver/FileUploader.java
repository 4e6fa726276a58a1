/*
 * Builds the multipart body by hand and streams it to the connection. The body is an opening
 * boundary line, the part's disposition header and a blank line, the raw file bytes, then the
 * closing boundary. The result comes from the HTTP status code alone; the response body is never
 * read.
 */
package in.raltania.bfm.sendreceiver;

import android.util.Log;

import in.raltania.bfm.custcomponents.BfmLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one local file to the server's file upload address as the multipart part "uploadfile".
 * It blocks, so it must run off the main thread.
 */
public class FileUploader {

    private static final String lineEnd = "\r\n";
    private static final String twoHyphens = "--";
    /**
     * The same constant goes into the Content-Type header and into both delimiter lines, so the
     * three always agree.
     */
    private static final String boundary = "*****";
    /**
     * Each pass of the copy loop moves at most 1,048,576 bytes.
     */
    private static final int maxBufferSize = 1024 * 1024;

    /**
     * True only when the server answers HTTP 200; a missing file or a network failure gives false.
     */
    public boolean sendFile(String fileUrl, String uploadUrl) {
        boolean isUploaded = false;
        try {
            File file = new File(fileUrl);
            // Opened before the connection, so a missing file throws here and false is returned
            // without any request being made.
            FileInputStream fileInputStream = new FileInputStream(file);

            HttpURLConnection connection = (HttpURLConnection) new URL(uploadUrl).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
            outputStream.writeBytes(twoHyphens + boundary + lineEnd);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadfile\";filename=\""
                    + file.getName() + "\"" + lineEnd);
            // The blank line ends the part headers; without it the server would read the file
            // bytes as headers.
            outputStream.writeBytes(lineEnd);

            byte[] buffer = new byte[maxBufferSize];
            int bytesRead;
            // read returns -1 at end of file, and the > 0 test stops the loop there.
            while ((bytesRead = fileInputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // This CRLF belongs to the closing delimiter, not to the file content.
            outputStream.writeBytes(lineEnd);
            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
            outputStream.flush();
            outputStream.close();
            fileInputStream.close();

            // Sends the request if it has not gone yet, then waits for the reply status.
            int rsCode = connection.getResponseCode();
            String rsMsg = connection.getResponseMessage();
            BfmLog.Info(FileUploader.class, "sendFile", "rsCode " + rsCode + "\nrsMsg" + rsMsg);
            // Any other status, including 201 or a redirect, counts as a failure.
            isUploaded = rsCode == 200;
        } catch (Exception e) {
            Log.e("FileUploader", "sendFile " + fileUrl, e);
        }
        return isUploaded;
    }
}
