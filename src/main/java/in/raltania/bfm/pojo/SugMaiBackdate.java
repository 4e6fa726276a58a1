/*
 * Carries TYPE, DAYS and PRIORITY as package-private Strings with plain accessors; DAYS and
 * PRIORITY are text, so callers must parse them before arithmetic.
 */
package in.raltania.bfm.pojo;

public class SugMaiBackdate {
String TYPE;
String DAYS;
String PRIORITY;

public String getTYPE() {
	return TYPE;
}
public void setTYPE(String tYPE) {
	TYPE = tYPE;
}
public String getDAYS() {
	return DAYS;
}
public void setDAYS(String dAYS) {
	DAYS = dAYS;
}
public String getPRIORITY() {
	return PRIORITY;
}
public void setPRIORITY(String pRIORITY) {
	PRIORITY = pRIORITY;
}

}
