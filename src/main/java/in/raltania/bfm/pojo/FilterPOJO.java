/*
 * Pairs a name with a selection flag, both stored as text, so the flag means whatever string the
 * caller stores.
 */
package in.raltania.bfm.pojo;

@SuppressWarnings("unused")
public class FilterPOJO {
	String Name, Isselected;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getIsselected() {
		return Isselected;
	}

	public void setIsselected(String isselected) {
		Isselected = isselected;
	}

}
