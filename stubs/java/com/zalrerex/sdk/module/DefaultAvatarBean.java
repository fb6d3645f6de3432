// Stand-in for the live SDK's default avatars per role (com.zalrerex.sdk.module), which the tree lacks.
package com.zalrerex.sdk.module;

public class DefaultAvatarBean {
    private String spadmin;
    private String admin;
    private String user;

    public String getSpadmin() {
        return spadmin;
    }

    public String getAdmin() {
        return admin;
    }

    public String getUser() {
        return user;
    }
}
