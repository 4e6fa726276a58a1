package in.raltania.bfm.pojo;

/**
 * One photo note of a farm: the image bytes with its type, description and date. The fields are
 * read directly by ViewNotesImageAdapter.
 */
public class CameraNotesPOJO {

    int _id;
    String farmcode;
    /**
     * The getter returns this same array with no copy, so changes made through it alter this note.
     */
    byte[] image;
    String type;
    String desc;
    String ondate;

    public int getId() {
        return _id;
    }

    public void setId(int _id) {
        this._id = _id;
    }

    public String getFarmcode() {
        return farmcode;
    }

    public void setFarmcode(String farmcode) {
        this.farmcode = farmcode;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * ondate has a setter but no getter; it is read through the field.
     */
    public void setOndate(String ondate) {
        this.ondate = ondate;
    }
}
