// Stand-in for the ksoap2-android library (not served by the Maven registry): one named property
// of a SoapObject (name and value), as the app builds it in ksoappatch.
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class STRING_CLASS = String.class;

    public String name;
    public String namespace;
    public Object type;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
