/*
 * Reply to a version check: the envelope fields plus device, version code and application name,
 * all read as strings.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

public class ApplicationVersionModel extends APIResponseRoot {

    @SerializedName("valid_DEVICE")
    public String valid_DEVICE;

    @SerializedName("application_VERSIONCODE")
    public String application_VERSIONCODE;

    @SerializedName("application_NAME")
    public String application_NAME;
}
