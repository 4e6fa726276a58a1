/*
 * Holds an employee's code, name, e-mail address and designation, plus a numeric id exposed as
 * getId and setId. The three-argument constructor sets name, designation and e-mail in that order,
 * leaving the code null and the id 0. toString joins name and designation with a hyphen.
 */
package in.raltania.bfm.pojo;

public class HealthCarePOJO {
	String EMPLOYEE_CODE, NAME, EMAIL_ADDRESS, DESIGNATION;
	long _id;

	public HealthCarePOJO() {
		super();
	}

	public HealthCarePOJO(String nAME, String dESIGNATION, String eMAIL_ADDRESS) {
		super();
		NAME = nAME;
		DESIGNATION = dESIGNATION;
		EMAIL_ADDRESS = eMAIL_ADDRESS;
	}

	public long getId() {
		return _id;
	}

	public void setId(long id) {
		_id = id;
	}

	public String getEMPLOYEE_CODE() {
		return EMPLOYEE_CODE;
	}

	public void setEMPLOYEE_CODE(String eMPLOYEE_CODE) {
		EMPLOYEE_CODE = eMPLOYEE_CODE;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getEMAIL_ADDRESS() {
		return EMAIL_ADDRESS;
	}

	public void setEMAIL_ADDRESS(String eMAIL_ADDRESS) {
		EMAIL_ADDRESS = eMAIL_ADDRESS;
	}

	public String getDESIGNATION() {
		return DESIGNATION;
	}

	public void setDESIGNATION(String dESIGNATION) {
		DESIGNATION = dESIGNATION;
	}

	@Override
	public String toString() {
		// For example, name "A" and designation "B" give "A-B". A missing part prints as "null",
		// as in "A-null".
		return this.NAME + "-" + this.DESIGNATION;
	}
}
