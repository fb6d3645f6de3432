/*
 * Holds a big and a small image URL. The getters return "" in place of null, while the fields
 * themselves can still hold null.
 */
package com.ixtavel.eduol.entity;

public class UploadPhotoBean {

    private String bigImageUrl;
    private String smalImageUrl;

    public String getBigImageUrl() {

        return bigImageUrl == null ? "" : bigImageUrl;
    }

    public String getSmalImageUrl() {

        return smalImageUrl == null ? "" : smalImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setSmalImageUrl(String smalImageUrl) {
        this.smalImageUrl = smalImageUrl;
    }
}
