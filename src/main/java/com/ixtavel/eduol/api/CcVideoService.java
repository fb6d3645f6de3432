/*
 * Retrofit interface for three form-encoded POSTs, each sending the given map as form fields and
 * returning a Flowable that wraps an ApiResponse.
 */
package com.ixtavel.eduol.api;

import app.net.ApiResponse;

import com.ixtavel.eduol.entity.CCVideoInfo;
import com.ixtavel.eduol.entity.Course;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CcVideoService {

    /**
     * This path and the token path are relative and resolve under the base URL; the subcourse
     * path's leading slash makes Retrofit resolve it from the host root.
     */
    @FormUrlEncoded
    @POST("cclive/getVideoInfoByIdNoLogin.do")
    Flowable<ApiResponse<CCVideoInfo>> getVideoInfoByIdNoLogin(
            @FieldMap Map<String, String> fieldMap
    );

    /**
     * 获取视频信息
     * @param fieldMap
     * @return
     */
    @FormUrlEncoded
    @POST("/tiku/app/getVideoInfoBySubcourseIdNewOccNoLogin.do")
    Flowable<ApiResponse<List<Course>>> getVideoInfoBySubcourseIdNoLogin(
            @FieldMap Map<String, String> fieldMap
    );

    /**
     * cc授权token
     * @param fieldMap
     * @return
     */
    @FormUrlEncoded
    @POST("tiku/mtcloud/userAccessTokeNoLogin.do")
    Flowable<ApiResponse<String>> getAccessTokenNoLogin(
            @FieldMap Map<String, String> fieldMap);

}
