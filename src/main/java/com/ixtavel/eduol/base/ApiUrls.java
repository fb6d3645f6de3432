package com.ixtavel.eduol.base;

/**
 * The constants BcdStatic has no counterpart for; every other address, folder and key is in
 * BcdStatic.
 */
public class ApiUrls {
    // 获取公钥 (V: encryptToken, publicKey)
    public static final String GET_PUBLIC_KEY = "/tiku/user/sendTokenEncryptDecryptForAPPNoLogin.do";
    // SharedPreferences key: the course still has to be chosen
    public static final String SELECT_COURSE_KEY = "SELECT_COURSE";
    // EventBus types; final, since a subscriber compares with ==
    public static final String EVENT_CLOSE_PAGE = "EVENT_CLOSE_PAGE";
    /**
     * Post this very constant. A subscriber comparing with == misses an equal string built at run
     * time.
     */
    public static final String EVENT_FILES_BROWSE = "EVENT_FILES_BROWSE";
}
