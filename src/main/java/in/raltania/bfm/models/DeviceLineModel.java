/*
 * Pairs a device id with the list of selected lines it covers, read from DEVICE_ID and LINES.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeviceLineModel {
    @SerializedName("DEVICE_ID")
    public String deviceId;
    @SerializedName("LINES")
    public ArrayList<SelectedLineModel> selectedLineModels;
}
