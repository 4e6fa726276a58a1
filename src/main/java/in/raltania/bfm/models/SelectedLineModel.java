/*
 * Holds one line name, read from the LINE_NAME key, with no RESULT wrapper.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

public class SelectedLineModel
{
    @SerializedName("LINE_NAME")
    public String lineName;

}
