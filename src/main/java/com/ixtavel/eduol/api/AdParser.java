/*
 * Declares the ad and book calls: three URL-driven parsers returning books, one book or app ads,
 * plus a form POST whose String result arrives through an OkHttpClientManager callback.
 */
package com.ixtavel.eduol.api;

import com.ixtavel.eduol.entity.AppAD;
import com.ixtavel.eduol.entity.Book;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface AdParser {
    public List<Book> getBooks(String url, boolean b);

    public Book parseBook(String url);

    public List<AppAD> parseAppADList(String url, boolean b);

    public void submitFormRequest(String url, Map<String, String> params,
                                  OkHttpClientManager.ResultCallback<String> callback);
}
