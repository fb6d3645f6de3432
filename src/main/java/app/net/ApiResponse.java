/*
 * Holds the server reply envelope: status string S, message and payload V, read through getters
 * that tolerate null.
 */
package app.net;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String S;
    private String msg;
    private T V;


    public int getCode() {
        // A missing status reads as 0. Any other S must parse as an int.
        return S == null ? 0 : Integer.parseInt(S);
    }


    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public T getV() {
        return V;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setS(String s) {
        S = s;
    }

    public void setV(T v) {
        V = v;
    }

}
