/*
 * Holds four private String fields, EMP_NO, NAME, JOB and EMP_ID, each with a getter and a setter
 * that store the argument unchanged.
 */
package in.raltania.bfm.pojo;

public class SugMaiOtherVisitPerson {
private String EMP_NO;
private String NAME;
private String JOB;
/**
 * EMP_ID and EMP_NO are independent; setting one never updates the other.
 */
private String EMP_ID;



public String getEMP_NO() {
	return EMP_NO;
}
public void setEMP_NO(String emp_no) {
	this.EMP_NO = emp_no;
}
public String getNAME() {
	return NAME;
}
public void setNAME(String name) {
	this.NAME = name;
}
public String getJOB() {
	return JOB;
}
public void setJOB(String job) {
	this.JOB = job;
}
public String getEMP_ID() {
	return EMP_ID;
}
public void setEMP_ID(String emp_id) {
	this.EMP_ID = emp_id;
}


}
