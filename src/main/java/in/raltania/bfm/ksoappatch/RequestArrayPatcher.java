/*
 * Adds each string of an array to a ksoap2 SoapObject as a repeated property under one name, so a
 * SOAP request carries the array as sibling elements.
 */
package in.raltania.bfm.ksoappatch;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class RequestArrayPatcher {
    public void strArray(String[] items, String valueInfoName, SoapObject soapObject) {
        for (String item : items) {
            soapObject.addProperty(valueInfoName, item);
        }
    }

    /**
     * Same result as strArray, but builds an explicit PropertyInfo for each item.
     */
    public void stringArray(String[] items, String valueInfoName, SoapObject soapObject) {
        for (String item : items) {
            PropertyInfo propertyInfo = new PropertyInfo();
            propertyInfo.setName(valueInfoName);
            propertyInfo.setValue(item);
            soapObject.addProperty(propertyInfo);
        }
    }
}
