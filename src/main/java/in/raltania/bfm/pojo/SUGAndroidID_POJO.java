/*
 * Holds three strings, DEVICE_ID, EMP_CODE and ANDROID_ID, that start null and are filled through
 * setters; the fields also have package access, so classes in this package can assign them
 * directly.
 */
package in.raltania.bfm.pojo;

public class SUGAndroidID_POJO {
    String DEVICE_ID,EMP_CODE,ANDROID_ID;

    public String getDEVICE_ID() {
        return DEVICE_ID;
    }

    public void setDEVICE_ID(String DEVICE_ID) {
        this.DEVICE_ID = DEVICE_ID;
    }

    public String getEMP_CODE() {
        return EMP_CODE;
    }

    public void setEMP_CODE(String EMP_CODE) {
        this.EMP_CODE = EMP_CODE;
    }

    public String getANDROID_ID() {
        return ANDROID_ID;
    }

    public void setANDROID_ID(String ANDROID_ID) {
        this.ANDROID_ID = ANDROID_ID;
    }
}
