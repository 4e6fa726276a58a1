/*
 * Exposes a fixed application name and integer version code through static getters; both are
 * compile-time constants, so changing them needs a rebuild.
 */
package in.raltania.bfm.pojo;

public class ApplicationInfo {

    private static final String APPLICATION_NAME = "BroilerFarmManagement";
    private static final int APPLICATION_VERSIONCODE = 137;

    public  static  String getAPPLICATION_NAME()
    {
        return APPLICATION_NAME;
    }

    public  static int getAPPLICATION_VERSIONCODE()
    {
        return APPLICATION_VERSIONCODE;
    }
}
