// Stand-in for the ksoap2-android library (not served by the Maven registry): the interface that
// ksoappatch.StringArraySerializer implements.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

    void setProperty(int index, Object value);
}
