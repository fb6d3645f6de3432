/*
 * Fetches the CC playback info for one video as soon as the object is constructed. The id and
 * major id become query parameters for CcVideoService.getVideoInfoByIdNoLogin. RxUtils unwraps the
 * response before the ApiObserver receives it. The result, or null on failure, goes to the
 * OnCcliveVideoStatusListener.
 */
package com.ixtavel.eduol.util;

import app.net.ApiObserver;
import app.net.RxUtils;

import com.ixtavel.eduol.api.CcVideoService;
import com.ixtavel.eduol.api.http.RetrofitClient;
import com.ixtavel.eduol.entity.CCVideoInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 课程播放
 */
public class CcliveVideoUtil {

    /**
     * Holds the subscription so that each callback can dispose it after its single result arrives.
     */
    ApiObserver<CCVideoInfo> commonSubscriber = null;
    private OnCcliveVideoStatusListener onCcliveVideoStatusListener;

    /**
     * 课程初始化
     *
     * @param videoId            视频ID
     * @param videoMajorId       视频分类
     * @param ccliveVideoListener
     */
    public CcliveVideoUtil(String videoId,String videoMajorId,OnCcliveVideoStatusListener ccliveVideoListener) {
        // The request starts before the listener field is assigned; both callbacks check the
        // listener for null before calling it.
        getCCliveVideoInfo(videoId,videoMajorId);
        onCcliveVideoStatusListener = ccliveVideoListener;
    }


    /**
     * 获取cc播放id
     */
    private void getCCliveVideoInfo(String videoId,String videoMajorId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId);
        // The tabId is "51" only when the major id is exactly "4". Any other value, including
        // null, sends "1".
        params.put("tabId", "4".equals(videoMajorId) ? "51":"1");
        params.put("sourcekey", "erjzs");
        commonSubscriber = RetrofitClient.getRetrofit().create(CcVideoService.class).getVideoInfoByIdNoLogin(params).compose(RxUtils.transformResultDefault()).subscribeWith(new ApiObserver<CCVideoInfo>() {
            @Override
            protected void onSuccess(CCVideoInfo response) {
                commonSubscriber.dispose();
                if(onCcliveVideoStatusListener != null){
                    onCcliveVideoStatusListener.getCCVideo(response);
                }
            }


            @Override
            protected void onFail(String errorMsg, int code, boolean isNetWorkError) {
                // A network error and a server error both produce the same null result, so the
                // listener cannot tell them apart.
                commonSubscriber.dispose();
                if(onCcliveVideoStatusListener != null){
                    onCcliveVideoStatusListener.getCCVideo(null);
                }
            }
        });

    }


    /**
     * getCCVideo is called once per request: with the parsed info on success, or with null on
     * failure.
     */
    public interface OnCcliveVideoStatusListener {
        void getCCVideo(CCVideoInfo ccVideoInfo);
    }
}
