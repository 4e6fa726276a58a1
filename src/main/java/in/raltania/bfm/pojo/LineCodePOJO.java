/*
 * Wraps one package-private line_code string, read and written through its getter and setter.
 */
package in.raltania.bfm.pojo;

public class LineCodePOJO {
    String line_code;

    public String getLine_code() {
        return line_code;
    }

    public void setLine_code(String line_code) {
        this.line_code = line_code;
    }
}
