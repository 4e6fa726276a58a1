/*
 * Holds eight strings, sg_age through sg_org_id, each with a getter and setter; with no
 * constructor declared, all start null. Every value, including the age and the gram and weight
 * amounts, is kept as text, so comparing or charting them needs parsing first, because string
 * order differs from numeric order: "10" sorts before "9".
 */
package in.raltania.bfm.pojo;

public class StandardGraphPOJO {
    /**
     * These fields have package access, so code in this package can bypass the setters. The getter
     * names keep the sg_ prefix and the field's casing, as in getSg_Cum_Feed_Gms.
     */
    String sg_age,sg_day_feed_gms,sg_Cum_Feed_Gms,sg_body_weight,sg_fcr,sg_breed,sg_sex,sg_org_id;

    public String getSg_org_id() {
        return sg_org_id;
    }

    public void setSg_org_id(String sg_org_id) {
        this.sg_org_id = sg_org_id;
    }

    public String getSg_age() {
        return sg_age;
    }

    public void setSg_age(String sg_age) {
        this.sg_age = sg_age;
    }

    public String getSg_day_feed_gms() {
        return sg_day_feed_gms;
    }

    public void setSg_day_feed_gms(String sg_day_feed_gms) {
        this.sg_day_feed_gms = sg_day_feed_gms;
    }

    public String getSg_Cum_Feed_Gms() {
        return sg_Cum_Feed_Gms;
    }

    public void setSg_Cum_Feed_Gms(String sg_Cum_Feed_Gms) {
        this.sg_Cum_Feed_Gms = sg_Cum_Feed_Gms;
    }

    public String getSg_body_weight() {
        return sg_body_weight;
    }

    public void setSg_body_weight(String sg_body_weight) {
        this.sg_body_weight = sg_body_weight;
    }

    public String getSg_fcr() {
        return sg_fcr;
    }

    public void setSg_fcr(String sg_fcr) {
        this.sg_fcr = sg_fcr;
    }

    public String getSg_breed() {
        return sg_breed;
    }

    public void setSg_breed(String sg_breed) {
        this.sg_breed = sg_breed;
    }

    public String getSg_sex() {
        return sg_sex;
    }

    public void setSg_sex(String sg_sex) {
        this.sg_sex = sg_sex;
    }
}
