/*
 * Maps order-side responses (XieYi, order details, guide menus, sign flows) to entities through
 * JsonData, and posts token-stamped forms. parseXieYi, parseOrderDetial and parseAppGuidMenu
 * always run ReJsonVtr first. getOrderDetails does so only when iscoures is true, and
 * parseAppGuidMenuList and getAppSignFlows never do. Callers must therefore pick the method that
 * matches how their response is encoded.
 */
package com.ixtavel.eduol.api.impl;

import com.ixtavel.eduol.api.OrderApi;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.AppGuidMenu;
import com.ixtavel.eduol.entity.AppSignFlow;
import com.ixtavel.eduol.entity.OrderDetial;
import com.ixtavel.eduol.entity.XieYi;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.http.OkHttpClientManager;
import com.ixtavel.eduol.util.json.JsonData;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApiImpl implements OrderApi {


    @Override
    public XieYi parseXieYi(String datestr) {
        String result = EduolGetUtil.ReJsonVtr(datestr);
        XieYi object = (XieYi) new JsonData().jsonToBean(result, XieYi.class);
        return object;
    }

    @Override
    public List<OrderDetial> getOrderDetails(String datestr, boolean iscoures) {
        // The next line is the body of this if, so ReJsonVtr runs only when iscoures is true.
        if(iscoures)
        datestr=EduolGetUtil.ReJsonVtr(datestr);
        List<OrderDetial> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<OrderDetial>>() {
                }.getType());
        return list;
    }

    @Override
    public OrderDetial parseOrderDetial(String datestr) {
        // Unconditional here, while the list form in getOrderDetails depends on its flag.
        String result = EduolGetUtil.ReJsonVtr(datestr);
        OrderDetial object = (OrderDetial) new JsonData().jsonToBean(result, OrderDetial.class);
        return object;
    }

    @Override
    public List<AppGuidMenu> parseAppGuidMenuList(String datestr) {
        // No ReJsonVtr step, unlike the single-object parseAppGuidMenu.
        List<AppGuidMenu> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppGuidMenu>>() {
                }.getType());
        return list;
    }

    @Override
    public void submitFormRequest(String url, Map<String, String> paMap, OkHttpClientManager.ResultCallback<String> resultCallback) {
        if (null == paMap)
            paMap = new HashMap<>();
        // Fields are put into the caller's map itself, overwriting existing keys of the same name.
        paMap.put("xkwphone", "app");
        paMap.put("token", EduolGetUtil.getTimeStampToMd5());

        // The url is a path relative to BcdStatic.URL_PAth, and the reply reaches resultCallback
        // asynchronously.
        OkHttpClientManager.postAsyn(BcdStatic.URL_PAth + url, resultCallback, paMap);
    }

    @Override
    public AppGuidMenu parseAppGuidMenu(String datestr) {
        String result = EduolGetUtil.ReJsonVtr(datestr);
        AppGuidMenu object = (AppGuidMenu) new JsonData().jsonToBean(result, AppGuidMenu.class);
        return object;
    }

    @Override
    public List<AppSignFlow> getAppSignFlows(String datestr) {
        List<AppSignFlow> list = new JsonData().jsonToList(datestr,
                new TypeToken<List<AppSignFlow>>() {
                }.getType());
        return list;
    }
}
