/*
 * Pairs a lookup key with its meaning text as two mutable Strings, both null until set and neither
 * checked.
 */
package in.raltania.bfm.pojo;

public class SugFeedRsn_POJO {
    String lookup;
    String menaing;

    public String getMenaing() {
        return menaing;
    }

    public void setMenaing(String menaing) {
        this.menaing = menaing;
    }

    public String getLookup() {
        return lookup;
    }

    public void setLookup(String lookup) {
        this.lookup = lookup;
    }


}
