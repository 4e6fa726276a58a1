// Stand-in for the ksoap2-android library (not served by the Maven registry): SOAP 1.1 over HTTP.
// call() POSTs the envelope (text/xml, SOAPAction header) and parses the answer into the envelope.
package org.ksoap2.transport;

import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer writer = Xml.newSerializer();
        writer.setOutput(request, "UTF-8");
        envelope.write(writer);
        byte[] body = request.toByteArray();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            // A SOAP 1.1 fault comes with status 500 and is parsed like any answer.
            InputStream in = status == 500 ? connection.getErrorStream()
                    : status == 200 || status == 202 ? connection.getInputStream() : null;
            if (in == null) {
                // Any other status throws a plain IOException here, where ksoap2 throws its
                // HttpResponseException, which also carries the status code.
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try (InputStream answer = in) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(answer, null);
                envelope.parse(parser);
            }
        } finally {
            connection.disconnect();
        }
    }
}
