// Stand-in for the ksoap2-android library (not served by the Maven registry): writes the request
// SoapObject into soap:Body (namespace-qualified method element, unqualified argument elements)
// and reads the answer element back into SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    @Override
    protected void writeBody(XmlSerializer writer) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        writer.setPrefix("n0", request.getNamespace());
        writer.startTag(request.getNamespace(), request.getName());
        for (PropertyInfo property : request.properties) {
            writer.startTag("", property.name);
            // A nested SoapObject value is written here as its toString text inside a single
            // element, where ksoap2 writes that object's properties as child elements.
            if (property.value == null) {
                writer.attribute(XSI, "nil", "true");
            } else {
                writer.text(String.valueOf(property.value));
            }
            writer.endTag("", property.name);
        }
        writer.endTag(request.getNamespace(), request.getName());
    }

    @Override
    protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject answer = readElement(parser, new StringBuilder());
        if (ENV.equals(answer.getNamespace()) && "Fault".equals(answer.getName())) {
            bodyIn = new SoapFault(answer.hasProperty("faultcode") ? String.valueOf(answer.getProperty("faultcode")) : null,
                    answer.hasProperty("faultstring") ? String.valueOf(answer.getProperty("faultstring")) : null);
        } else {
            bodyIn = answer;
        }
    }

    /** Reads the element the parser stands on up to its end tag; its text goes into text. */
    private SoapObject readElement(XmlPullParser parser, StringBuilder text) throws IOException, XmlPullParserException {
        SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
                StringBuilder childText = new StringBuilder();
                SoapObject child = readElement(parser, childText);
                // A child holding only text becomes a plain String here, where ksoap2 gives a
                // SoapPrimitive.
                element.addProperty(name, nil ? null : child.getPropertyCount() > 0 ? child : childText.toString());
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return element;
    }
}
