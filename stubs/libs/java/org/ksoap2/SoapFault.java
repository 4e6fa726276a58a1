// Stand-in for the ksoap2-android library (not served by the Maven registry): a soap:Fault
// answer, left in envelope.bodyIn (so the callers' cast of bodyIn to SoapObject fails).
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
