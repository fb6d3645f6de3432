package app.net;

/**
 * A server answer whose code is not the success code; RxUtils raises it, ApiObserver reports its code.
 */
public class ApiException extends Exception {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Overrides getMessage so it returns the text given to setMessage. Exception's own message
     * field is not used.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
