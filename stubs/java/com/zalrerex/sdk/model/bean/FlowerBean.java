// Stand-in for the live SDK's flower (like) answer (com.zalrerex.sdk.model.bean), which the tree lacks.
package com.zalrerex.sdk.model.bean;

public class FlowerBean {
    private int code;
    private String msg;
}
