/*
 * Image upload reply with its own envelope, in which STATUSCODE is a string, plus the stored
 * filename.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

public class ImageUploadModel {

    @SerializedName("STATUSCODE")
    public String statusCode;

    @SerializedName("STATUS")
    public String status;

    @SerializedName("MESSAGE")
    public String message;

    @SerializedName("filename")
    public String filename;


}
