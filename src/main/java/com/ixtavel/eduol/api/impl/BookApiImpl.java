/*
 * Maps response strings to Book and AppAD objects via JsonData, and posts forms carrying the app
 * marker and a token from EduolGetUtil.getTimeStampToMd5. parseBook always runs the string through
 * ReJsonVtr first, getBooks does so only when iscoures is true, and parseAppADList never does.
 * Posts go asynchronously to BcdStatic.URL_PAth plus the given path, and results arrive at the
 * callback.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.AdParser;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppAD;
import com.ixtavel.eduol.entity.Book;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookApiImpl implements AdParser {


    /**
     * 获取书籍
     */
    @Override
    public Book parseBook(String datestr) {
        String result = EduolGetUtil.ReJsonVtr(datestr);
        // The cast relies on jsonToBean returning an instance of the class passed in.
        Book object = (Book) new JsonData().jsonToBean(result, Book.class);
        return object;
    }




    @Override
    public List<AppAD> parseAppADList(String datestr, boolean iscoures) {
        // iscoures is not consulted here; the string is parsed as it is.
        List<AppAD> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppAD>>() {
                }.getType());
        return list;
    }

    /**
     * 获取带token参数的数据
     */
    @Override
    public void submitFormRequest(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        if (null == paMap)
            paMap = new HashMap<>();
        paMap.put("xkwphone", "app");
        // A fresh token is computed on each call and written into the caller's map, replacing any
        // earlier value.
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());

        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + url, resultCallback, paMap);
    }

    /**
     * 获取书籍
     */
    @Override
    public List<Book> getBooks(String datestr, boolean iscoures) {
        if(iscoures)
           datestr=EduolGetUtil.ReJsonVtr(datestr);
        List<Book> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<Book>>() {
                }.getType());
        return list;
    }
}
