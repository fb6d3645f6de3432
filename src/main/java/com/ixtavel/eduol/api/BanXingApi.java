/*
 * Declares the class-type calls: two URL-driven list parsers, one for BanXing entries and one for
 * Item entries, and a form POST that reports its String result through an OkHttpClientManager
 * callback.
 */
package com.ixtavel.eduol.api;

import com.ixtavel.eduol.entity.BanXing;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

/**
 * @Description:班型Api接口
 */
public interface BanXingApi {
    public List<BanXing> parseBanXingList(String url, boolean b);

    public List<Item> parseItemList(String url, boolean b);

    public void submitFormRequest(String url, Map<String, String> params,
                                  OkHttpClientManager.ResultCallback<String> callback);
}
