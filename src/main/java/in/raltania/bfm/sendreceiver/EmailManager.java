/*
 * Builds email share intents and hands them to the system chooser. setMail stores the recipients,
 * subject and text, and can also decode an image into btmapimage. sendCameraNotesMail sends those
 * fields, first writing any bitmap to a PNG under external storage through getImageUrl.
 * sendFarmCardMail sends its own arguments with a given attachment URI. clickbutton writes an HTML
 * report file and sends it together with the bitmap as two attachments. A setMail call must come
 * before sendCameraNotesMail or clickbutton, since both read the stored fields.
 */
package in.raltania.bfm.sendreceiver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EmailManager {
    String[] address;
    String subject;
    String emailtext;

    Intent intent;
    Context ctxt;
    Bitmap btmapimage;

    private static final Logger lOGGER = Logger.getLogger(EmailManager.class.getName());

    public EmailManager(Context con)
    {
        this.ctxt = con;
        // sendCameraNotesMail and sendFarmCardMail reuse this one ACTION_SEND intent, so extras
        // from an earlier send stay on it unless they are overwritten or removed.
        intent = new Intent(android.content.Intent.ACTION_SEND);

    }


    /**
     * Leaves btmapimage untouched, so a bitmap decoded by an earlier four-argument call is still
     * attached by the next sendCameraNotesMail.
     */
    public void setMail(String[] add, String sub, String text) {

        this.address = add;
        this.subject = sub;
        this.emailtext = text;
    }
    /**
     * If decoding fails, btmapimage stays null or keeps its old value. sendCameraNotesMail leaves
     * out the image attachment when it is null.
     */
    public void setMail(String[] add, String sub, String text,byte[] byteimage) {
        try {
            this.address = add;
            this.subject = sub;
            this.emailtext = text;

            ByteArrayInputStream imageStream = new ByteArrayInputStream(byteimage);
            this.btmapimage = BitmapFactory.decodeStream(imageStream);
        }
        catch(Exception ee)
        {
            ee.printStackTrace();
        }
    }
    /**
     * Set by clickbutton before it calls createFile. getImageUrl declares a local variable with
     * the same name.
     */
    String strFile;
    public void sendCameraNotesMail() {

                intent.setType("plain/text");
                intent.putExtra(Intent.EXTRA_EMAIL, address);
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, emailtext);
                if (btmapimage != null) {
                    intent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("file://"
                                    + getImageUrl(btmapimage)));
                } else {
                    intent.removeExtra(Intent.EXTRA_STREAM);
                }

                // No new-task flag is added, so ctxt needs to be an Activity for startActivity to
                // succeed.
                ctxt.startActivity(Intent.createChooser(intent, "Send Via:"));

    }

    public void sendFarmCardMail(String[] add, String sub, String text, Uri filepath)
    {
        // Any exception from building or starting the intent is caught and only printed, so
        // callers get no signal that the send failed.
        try {
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, add);
            intent.putExtra(Intent.EXTRA_SUBJECT, sub);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            intent.putExtra(Intent.EXTRA_STREAM,
                    filepath);
            ctxt.startActivity(Intent.createChooser(intent, "Send Via:"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Spanned getSpanHtml(Bitmap btim)
    {
        Spanned spanned = Html.fromHtml(
                "<html><body>h<b>ell</b>world</body></html>",
                new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String s) {
                        InputStream is = null;
                        Drawable d = null;
                        try {
                            is = (InputStream) new URL("file://" + s).getContent();
                            d = Drawable.createFromStream(is, null);
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        } catch (IOException ex) {
                            Logger.getLogger(EmailManager.class.getName()).log(Level.SEVERE, null, ex);
                        } finally {
                            try {
                                is.close();
                            } catch (IOException ex) {
                                Logger.getLogger(EmailManager.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        return d;
                    }
                }, null);
        return spanned;
    }


    public String getImageUrl(Bitmap myBitmap) {
        String pathCaptureimg = "";
        String extr = Environment.getExternalStorageDirectory().getAbsolutePath();


        String mFolder = extr + "/temp";

        File f = new File(mFolder);
        if (!f.exists())
            f.mkdirs();

        // Every call writes to the same temp/sug_HCmail_pic.png under external storage and
        // overwrites the last image. The returned path stays empty if writing fails with an
        // IOException.
        String strFile = mFolder + "/" + "sug_HCmail_pic.png";
        File f1 = new File(strFile);
        FileOutputStream fos = null;
        try {
            f1.createNewFile();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The quality argument has no effect for PNG, which is lossless. The whole encoded
            // image is held in memory before it is written.
            myBitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);
            byte img[] = bytes.toByteArray();
            fos = new FileOutputStream(f1);
            fos.write(img);
            pathCaptureimg = f1.getAbsolutePath();
            Log.i("url cache",pathCaptureimg + " is Exist "+f1.exists()+" size "+f1.length());
        } catch (IOException ex) {
            lOGGER.log(Level.SEVERE, null, ex);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    lOGGER.log(Level.SEVERE, null, ex);
                }
            }
        }
        return pathCaptureimg;
    }

    /**
     * If strFile is still null, the FileOutputStream constructor throws a NullPointerException,
     * which the Throwable catch below only prints.
     */
    private void createFile()
    {
        FileOutputStream fos = null;
        Writer out = null;

        try {
            fos = new FileOutputStream(strFile);
            out = new OutputStreamWriter(fos, "UTF-8");
            // Writes a fixed placeholder HTML body. Throwable is caught, so a failure only prints
            // a stack trace.
            String emailtxt = "Email data<br />bla bla bla<br />";
            StringBuilder mailBody = new StringBuilder(emailtxt);
            StringBuilder html = new StringBuilder();
            html.append("<meta http-equiv='Content-Type' content='text/html'; charset='UTF-8'/>");

            html.append("<html><body style='tab-interval:0.5in'><div class=Section1><div><p class='MsoNormal' dir='LTR' style='text-align: left'; unicode-bidi: embed><span lang='AR-EG'>");
            html.append(mailBody.toString());

            html.append("Footer<br />");

            html.append("</span></p></div></body></html>");

            out.write(html.toString());
            out.flush();
            out.close();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void clickbutton()
    {
        try
        {
            String extr = Environment.getExternalStorageDirectory().getAbsolutePath();

            String mFolder = extr + "/temp";

            File f = new File(mFolder);
            if (!f.exists())
                f.mkdirs();

            // createFile writes the report to this path.
            String strrcptFile = mFolder + "/report.html";
            strFile = strrcptFile;

            createFile();
            Log.i(getClass().getSimpleName(), "send  task - start");

            // This local ACTION_SEND_MULTIPLE intent hides the field, so the shared single-send
            // intent keeps its extras. EXTRA_STREAM here carries a list of URIs rather than one.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);

            // Overwrites the subject and text stored by setMail, so a later sendCameraNotesMail
            // sends these values instead.
            subject = "Recite";
            emailtext = "Please check the attached recite";
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, address);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            ArrayList<Uri> uris = new ArrayList<Uri>();
            uris.add(Uri.parse("file://"
                            + strrcptFile));
            // If btmapimage is null, compress in getImageUrl throws a NullPointerException rather
            // than an IOException. It escapes that method, and the Throwable catch here stops the
            // send after the report file is already written.
            uris.add(Uri.parse("file://"
                            + getImageUrl(btmapimage)));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

            intent.putExtra(android.content.Intent.EXTRA_TEXT, emailtext);

            ctxt.startActivity(Intent.createChooser(intent, "Send mail..."));
        }
        catch(Throwable tt)
        {
            tt.printStackTrace();
        }
    }

}
