/*
 * Reads /sdcard/temp/lsclaim.html line by line and shows it in a WebView, with zoom controls, file
 * access and a wide viewport enabled. A failure to read or encode the page is logged and leaves
 * the WebView empty.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class test extends Activity {
    private WebView web;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lsclaim);
        web=findViewById(R.id.wv_LSClaim);
        web.getSettings().setBuiltInZoomControls(true);
        web.setVisibility(View.VISIBLE);
        web.reload();
        web.getSettings().setAllowFileAccess(true);
        web.getSettings().setPluginState(WebSettings.PluginState.ON);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        web.getSettings().setUseWideViewPort(true);
        File file = new File("/sdcard/temp");
        try {
            FileInputStream fin = new FileInputStream("/sdcard/temp/lsclaim."+ "html");
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(fin));
            StringBuilder out = new StringBuilder();
            String line ="";
            // readLine strips line terminators, so a newline is added back after each line.
            while ((line = br.readLine()) != null) {
                out.append(line);
                out.append("\n");
                Log.e("line",line);
            }
            String html_content=out.toString();
            try{
                // loadData treats its content as percent-encoded, so the page is URL-encoded
                // first.
                html_content = URLEncoder.encode(html_content, "utf-8");
                // URLEncoder writes spaces as "+", which loadData would show literally. Real plus
                // signs are already "%2B", so "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
                html_content = html_content.replaceAll("\\+", "%20");

                web.loadData(html_content, "text/html","utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            Log.e("error","Load "+ "assets/" + "page" + "." + "html",e);
        }
    }
}
