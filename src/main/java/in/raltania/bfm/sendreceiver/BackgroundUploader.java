/*
 * Uploads one file to a URL as a multipart/form-data POST on an AsyncTask, with a horizontal
 * progress dialog on the UI thread while the bytes go out. onPreExecute sizes and shows the
 * dialog. doInBackground writes a metadata part and the file part, passing the running byte count
 * through publishProgress to onProgressUpdate. onPostExecute closes the dialog and shows a toast
 * only if an exception was stored in uploadError. The task must be started with execute() from the
 * UI thread so these callbacks run on that thread in this order.
 */
package in.raltania.bfm.sendreceiver;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressWarnings("null")
class BackgroundUploader extends AsyncTask<Void, Integer, Void> implements DialogInterface.OnCancelListener {

    private Context context;
    private ProgressDialog progressDialog;
    private String url;
    private File file;
    /**
     * Written on the background thread and read in onPostExecute. AsyncTask guarantees that a
     * field set in doInBackground is visible in onPostExecute.
     */
    private Exception uploadError;

    public BackgroundUploader(Context context, String url, File file) {
        this.url = url;
        this.file = file;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Uploading...");
        progressDialog.setCancelable(false);
        // The maximum is the file size in bytes, which matches the counts doInBackground
        // publishes, so the bar is full once the last file chunk is written.
        progressDialog.setMax((int) file.length());
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // setFollowRedirects is static, so this turns off redirect following for every
        // HttpURLConnection created afterwards in the process, not only for this one.
        HttpURLConnection.setFollowRedirects(false);
        String CRLF = "\r\n";
        String Hyphens = "--";
        String BoundaryString = "boundary";


        String FileName = file.getName();
        String attachmentName = "uploadfile";
        String attachmentFileName = FileName;
        String crlf = CRLF;
        HttpURLConnection httpUrlConnection = null;
        try {


            URL url = new URL(this.url);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("POST");



            // Set some headers
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "---------------------------" + BoundaryString);

            // Output to the connection. Default is
            // false, set to true because post
            // method must write something to the
            // connection
            httpUrlConnection.setDoOutput(true);

            StringBuilder requestBodyBuffer = new StringBuilder();
            //attachment section
            requestBodyBuffer.append(Hyphens).append("---------------------------").append(BoundaryString).append(CRLF);
            requestBodyBuffer.append("Content-Disposition: form-data; name=\"").append(attachmentName).append("\"; filename=\"").append(attachmentFileName).append("\"");
            requestBodyBuffer.append(crlf);
            requestBodyBuffer.append("Content-Type: ").append("application/octet-stream");
            requestBodyBuffer.append(crlf);
            requestBodyBuffer.append("Content-Transfer-Encoding: ").append("binary");
            requestBodyBuffer.append(crlf);

            String requestBody = requestBodyBuffer.toString();
            String endingBoundary =  crlf  +  Hyphens +"---------------------------" + BoundaryString + Hyphens+  crlf;

            // contentLength counts the bytes after the file part's headers: the file itself and
            // the closing delimiter. For a 1000-byte file it is 1000 plus endingBoundary.length().
            // postContentLength then adds every character of RequestBody2, which matches the bytes
            // sent because writeBytes writes one byte per char.
            long contentLength=file.length() + endingBoundary.length();
            String contentLengthString = "Content-length: " + contentLength  + crlf;
            requestBody += contentLengthString;
            requestBody += crlf;

            String RequestBody2 = Hyphens +"---------------------------" + BoundaryString +
                    crlf +
                    "Content-Disposition: form-data; name=\"metadata\"" +
                    crlf +
                    crlf +
                    crlf +
                    requestBody;
            final int postContentLength = RequestBody2.length() + (int)contentLength;
            httpUrlConnection.setRequestProperty("Content-length", "" + postContentLength);
            // Fixed-length streaming sends the body without buffering it. If the bytes written
            // differ from postContentLength, the stream throws, and the catch below records that.
            httpUrlConnection.setFixedLengthStreamingMode(postContentLength);
            httpUrlConnection.connect();

            DataOutputStream request = new DataOutputStream(httpUrlConnection.getOutputStream());

            request.writeBytes(RequestBody2);

            // Upload POST Data
            request.flush();

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            int read;

            BufferedInputStream fileInputStream = new BufferedInputStream(new FileInputStream(file));
            int writtenSize = 0;
            // Reads up to 1024 bytes at a time, and writtenSize keeps the running total, so each
            // published value is cumulative. A 2500-byte file publishes 1024, 2048, then 2500.
            while ((read = fileInputStream.read(buffer)) != -1) {
                request.write(buffer, 0, read);
                request.flush();
                writtenSize += read;
                publishProgress(writtenSize);
            }

            request.writeBytes(endingBoundary);
            request.flush();
            request.close();
            fileInputStream.close();

            // the response is read but not used
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            // getInputStream throws an IOException when the server answers with an error status,
            // so such a response also ends up in uploadError.
            while (reader.readLine() != null) {
            }
        } catch (Exception ex) {

            // upload failures are recorded and reported when the task ends
            uploadError = ex;
        } finally {
            if (httpUrlConnection != null) httpUrlConnection.disconnect();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }


    @Override
    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
        if (uploadError != null) {
            Toast.makeText(context, "Upload failed", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // cancel(true) interrupts the thread running doInBackground. A cancelled task runs
        // onCancelled instead of onPostExecute, so no toast appears.
        cancel(true);
        dialog.dismiss();

    }

}
