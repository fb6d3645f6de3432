package com.ncca.common;

public class ApiConstants {
    public static String BASE_URL = host("http://tk.quizhub.example/");

    /**
     * The address as written, or, when the system property "eduol.server" names a server (e.g.
     * the stand-in in stubs/server), that server's address with this address's path.
     */
    private static String host(String url) {
        String server = System.getProperty("eduol.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}
