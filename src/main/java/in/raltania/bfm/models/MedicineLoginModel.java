/*
 * Maps rows of a RESULT array of this same class for a medicine user: name, password, branch and
 * sub-inventory, employee id, division, server date and export setting.
 */
package in.raltania.bfm.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MedicineLoginModel extends APIResponseRoot {

    @SerializedName("USER_NAME")
    public String user_name;

    @SerializedName("PWD")
    public String pwd;

    @SerializedName("BRANCH_ID")
    public String branch_id;

    @SerializedName("SUB_INVENTORY")
    public String sub_inventory;

    @SerializedName("BRANCH_CODE")
    public String branch_CODE;

    @SerializedName("BRANCH_NAME")
    public String branch_name;

    @SerializedName("EMP_ID")
    public String emp_id;

    @SerializedName("DIVISION")
    public String division;

    @SerializedName("SERVERDATE")
    public String serverdate;

    /**
     * DB_EXPORT is raw text; this class attaches no meaning to its value.
     */
    @SerializedName("DB_EXPORT")
    public String db_export;

    @SerializedName("FULLNAME")
    public String fullname;

    @SerializedName("RESULT")
    public ArrayList<MedicineLoginModel> apiResult;
}
