/*
 * Declares the order, guide-menu, sign-flow and agreement lookups, each parsed from a URL, plus a
 * form POST whose String result reaches an OkHttpClientManager callback.
 */
package com.ixtavel.eduol.api;

import com.ixtavel.eduol.entity.AppGuidMenu;
import com.ixtavel.eduol.entity.AppSignFlow;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.entity.XieYi;
import com.ixtavel.eduol.util.http.OkHttpClientManager;

import java.util.List;
import java.util.Map;

public interface OrderApi {
    public List<OrderDetial> getOrderDetails(String url, boolean b);

    public OrderDetial parseOrderDetial(String url);

    public List<AppGuidMenu> parseAppGuidMenuList(String url);

    public AppGuidMenu parseAppGuidMenu(String url);

    public List<AppSignFlow> getAppSignFlows(String url);

    /**
     * Lacks public, but is public like every interface method.
     */
    XieYi parseXieYi(String url);

    public void submitFormRequest(String url, Map<String, String> params,
                                  OkHttpClientManager.ResultCallback<String> callback);
}
