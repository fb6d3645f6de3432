/*
 * Turns server response strings into BanXing and Item lists through JsonData with Gson type
 * tokens, and sends form posts to the base URL. The iscoures flag decides whether the raw string
 * first goes through EduolGetUtil.ReJsonVtr. For BanXing, the flag also means the list is read
 * from the itemList array of a wrapping object. submitFormRequest adds the xkwphone and token
 * fields, then posts asynchronously, and the result is delivered to the callback.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.BanXingApi;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.BanXing;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BanXingApiImpl implements BanXingApi {


    @Override
    public List<BanXing> parseBanXingList(String datestr, boolean iscoures) {
        if (iscoures) {
          // If the object parse below fails, this ReJsonVtr output is what jsonToList receives.
          datestr=EduolGetUtil.ReJsonVtr(datestr);
            try {
             JSONObject jw = new JSONObject(datestr);
             // Only the itemList array is kept; every other key of the wrapping object is dropped.
             datestr= jw.getJSONArray("itemList").toString();
            } catch (Exception e) {
            // The error is only printed, and parsing continues with the string as it stood.
            e.printStackTrace();
            }
        }

     List<BanXing> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<BanXing>>() {
                }.getType());
        return list;
    }

    @Override
    public List<Item> parseItemList(String datestr, boolean iscoures) {
        if (iscoures)
            datestr = EduolGetUtil.ReJsonVtr(datestr);
        List<Item> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<Item>>() {
                }.getType());
        return list;
    }

    @Override
    public void submitFormRequest(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        if (null == paMap)
            paMap = new HashMap<>();
        // The caller's map is changed in place, and existing xkwphone and token entries are
        // overwritten.
        paMap.put("xkwphone", "app");
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());

        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + url, resultCallback, paMap);
    }


}
