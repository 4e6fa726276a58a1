/*
 * A Vector of strings that ksoap2 can serialize as a KvmSerializable, exposing each element as a
 * property named "string" of string type in the namespace field.
 */
package in.raltania.bfm.ksoappatch;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class StringArraySerializer extends Vector<String> implements KvmSerializable {

    String namespace = "";

    @Override
    public Object getProperty(int i) {
        return get(i);
    }

    @Override
    public int getPropertyCount() {
        return size();
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        info.name = "string";
        info.type = PropertyInfo.STRING_CLASS;
        info.namespace=namespace;
    }

    @Override
    public void setProperty(int index, Object arg1) {
        // Appends rather than setting at the index, so deserialized values arrive in call order.
        add(arg1.toString());
    }

}
