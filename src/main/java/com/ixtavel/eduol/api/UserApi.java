/*
 * Declares one user parser from a URL and two POST variants, postWithToken and postSignedRequest,
 * with the same signature; both deliver a String result through an OkHttpClientManager callback
 * rather than returning it.
 */
package com.ixtavel.eduol.api;

import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.Map;

/**
 * @Description:用户Api代理接口
 */
public interface UserApi {
    public User parseUser(String url);

    public void postWithToken(String url, Map<String, String> params,
                                  OkHttpClientManager.ResultCallback<String> callback);

    public void postSignedRequest(String url, Map<String, String> params,
                                       OkHttpClientManager.ResultCallback<String> callback);
}
