/*
 * Holds a dropdown entry's id and display name as strings; with no constructor declared, both are
 * null until their setters run.
 */
package in.raltania.bfm.pojo;

public class DropDown_list {
 String Dropdown_id,Dropdown_name;

    public String getDropdown_name() {
        return Dropdown_name;
    }

    public void setDropdown_name(String dropdown_name) {
        Dropdown_name = dropdown_name;
    }

    public String getDropdown_id() {
        return Dropdown_id;
    }

    public void setDropdown_id(String dropdown_id) {
        Dropdown_id = dropdown_id;
    }
}
