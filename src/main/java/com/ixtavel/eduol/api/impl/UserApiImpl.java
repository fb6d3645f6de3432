/*
 * Sends form posts to the base URL and maps a response to a User. postSignedRequest first builds a
 * string from a fixed prefix, every key=value pair of the map and a stored encryptToken value. It
 * encrypts that string with RSAUtils.encryptByPublicKey and adds the result as sign, followed by
 * the xkwphone and token fields. postWithToken skips the signature and only adds the two fixed
 * fields.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.UserApi;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonData;
import com.ixtavel.eduol.util.sms.RSAUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UserApiImpl implements UserApi {

    @Override
    public void postSignedRequest(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {



        if (null == paMap)
            paMap = new HashMap<>();

        // The signed text begins with this fixed prefix, ahead of the pairs.
        String sign = "sendTokenEncryptDecryptForAPPNoLogin.do ?";


        Set<String> keys = paMap.keySet();

        Iterator<String> iterator = keys.iterator();

        // Pairs follow the map's own iteration order, and each ends with an ampersand. For
        // example, a map holding a=1 and b=2, iterated in that order, yields the prefix, then
        // a=1&b=2&, then the stored token.
        while (iterator.hasNext()) {
            String key = iterator.next();
            sign = sign + key + "=" + paMap.get(key) + "&";
        }
        // Read through LocalityDataUtil's singleton and appended after the last ampersand.
        String token = LocalityDataUtil.getInstance().pService.getAsString("encryptToken");
        sign = sign + token;
        String sss = null;
        // If encryption throws, the stack trace is printed and the request is still sent with sss
        // left null.
        try {
            sss = RSAUtils.encryptByPublicKey(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Added after signing, so sign, xkwphone and token are not part of the signed text.
        paMap.put("sign", sss);
        paMap.put("xkwphone", "app");
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());

        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + url, resultCallback, paMap);
    }

    @Override
    public void postWithToken(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        if (null == paMap)
            paMap = new HashMap<>();
        paMap.put("xkwphone", "app");
        // No sign is computed here; only the two fixed fields are added to the caller's map.
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());
        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + url, resultCallback, paMap);
    }

    @Override
    public User parseUser(String datestr) {
        // ReJsonVtr runs unconditionally before mapping to User.
        String result = EduolGetUtil.ReJsonVtr(datestr);
        User object = (User) new JsonData().jsonToBean(result, User.class);
        return object;
    }


}
