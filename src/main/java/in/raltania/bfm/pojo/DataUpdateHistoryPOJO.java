/*
 * Records one history entry: an int id, transaction type and date as strings, and a boolean
 * status.
 */
package in.raltania.bfm.pojo;

//Pojo Class
public class DataUpdateHistoryPOJO {

    /**
     * The field is _id but its accessors are getId and setId; with the empty constructor it
     * defaults to 0 and status to false.
     */
    private int _id;
    private String txn_type;
    private String txn_date;
    private boolean status;

    public DataUpdateHistoryPOJO() {
    }

    /**
     * Stores the arguments unchanged; txn_date is free text with no format check.
     */
    public DataUpdateHistoryPOJO(int id, String txn_type, String txn_date,boolean status) {
        this._id = id;
        this.txn_type = txn_type;
        this.txn_date = txn_date;
        this.status=status;
    }

    public int getId() {
        return this._id;
    }

    public void setId(int id) {
        this._id = id;
    }

    public String getTxn_type() {
        return this.txn_type;
    }

    public void setTxn_type(String txn_type) {
        this.txn_type = txn_type;
    }

    public String getTxn_date() {
        return this.txn_date;
    }

    public void setTxn_date(String txn_date) {
        this.txn_date = txn_date;
    }

    public boolean getStatus() {
        return this.status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
