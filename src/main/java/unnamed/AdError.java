/*
 * Holds an error's code and message for onAdShowFailed. The no-argument constructor leaves code at
 * 0 and message null until the setters fill them.
 */
package unnamed;

/** An error code and message told to the host's listener. */
public class AdError {

    private int code;
    private String message;

    public AdError() {
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
