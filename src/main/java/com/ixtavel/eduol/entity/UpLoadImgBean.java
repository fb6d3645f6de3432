/*
 * Pairs a string S with an UploadPhotoBean V; accessors pass values through unchanged, so V may be
 * null.
 */
package com.ixtavel.eduol.entity;

public class UpLoadImgBean {
    private String S;
    private UploadPhotoBean V;

    public String getS() {
        return S;
    }

    public UploadPhotoBean getV() {
        return V;
    }

    public void setS(String s) {
        S = s;
    }

    public void setV(UploadPhotoBean v) {
        V = v;
    }
}
