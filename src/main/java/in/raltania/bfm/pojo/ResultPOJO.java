package in.raltania.bfm.pojo;

/**
 * Server result for one uploaded row: the row type, its header and line ids and the status text
 * to store on it.
 */
public class ResultPOJO {

    private String type;
    /**
     * The ids are long, like the row ids SQLiteDatabase.insert returns, so they compare with
     * stored rows without conversion.
     */
    private long headerId;
    private long lineId;
    private String statusText;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public long getLineId() {
        return lineId;
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
