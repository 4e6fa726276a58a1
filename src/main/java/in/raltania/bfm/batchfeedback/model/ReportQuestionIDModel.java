/*
 * Plain mutable holder for one question's input: its numeric input ID, input type, question ID and
 * the entered data as text. Each getter returns what the matching setter last stored, or null
 * before any set.
 */
package in.raltania.bfm.batchfeedback.model;

public class ReportQuestionIDModel {
    /**
     * Boxed Integer, so an ID that was never set reads as null rather than 0.
     */
    private Integer INPUT_ID;
    private String INPUT_TYPE;
    private String QUESTION_ID;
    private String INPUT_DATA;

    public String getINPUT_TYPE() {
        return INPUT_TYPE;
    }

    public void setINPUT_TYPE(String INPUT_TYPE) {
        this.INPUT_TYPE = INPUT_TYPE;
    }

    public String getQUESTION_ID() {
        return QUESTION_ID;
    }

    public void setQUESTION_ID(String QUESTION_ID) {
        this.QUESTION_ID = QUESTION_ID;
    }

    public String getINPUT_DATA() {
        return INPUT_DATA;
    }

    public void setINPUT_DATA(String INPUT_DATA) {
        this.INPUT_DATA = INPUT_DATA;
    }

    public Integer getINPUT_ID() {
        return INPUT_ID;
    }

    public void setINPUT_ID(Integer INPUT_ID) {
        this.INPUT_ID = INPUT_ID;
    }

}
