/*
 * Asks the SOAP service whether a PAN is available by sending params[0] as arg0 to
 * getISPANAvailable, then reports a Boolean to the context, which must implement OnIsPANAvailable.
 * No dialog is shown. doInBackground logs the raw response and returns false on every path,
 * including after a caught exception, so the listener always receives false.
 */
package in.raltania.bfm.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.raltania.bfm.interfaces.OnIsPANAvailable;
import in.raltania.bfm.sendreceiver.WebserviceURLs;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class IsPanAvailable extends AsyncTask<String,Boolean,Boolean> {

    private Context context;
    /**
     * Static, so it is shared by all instances and reset by each constructor.
     */
    private static String URL;
    private static final String NAMESPACE = "http://ws.bfmws.raltania.groups/";
    private WebserviceURLs wsurl;
    private OnIsPANAvailable onIsPANAvailable;

    public IsPanAvailable(Context context) {
        this.context = context;
        wsurl = new WebserviceURLs();
        URL = wsurl.getUpDownWs();
        this.onIsPANAvailable = (OnIsPANAvailable) context;

    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {



            SoapObject pan = new SoapObject(NAMESPACE,"getISPANAvailable");
            pan.addProperty("arg0",params[0]);

            SoapSerializationEnvelope envelope
                    = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.setOutputSoapObject(pan);
            HttpTransportSE httpTransportSE = new HttpTransportSE(URL,400000);

            httpTransportSE.call(NAMESPACE + "getISPANAvailable",envelope);
            SoapObject response = (SoapObject) envelope.bodyIn;
            // The response is only logged; its content does not feed into the returned value.
            Log.e("response",response.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Runs on the UI thread with the value returned by doInBackground.
        onIsPANAvailable.onIsPANAvailable(aBoolean);
    }
}
