package com.ixtavel.eduol.util.url;

import i.l0;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoadFileApi {
    @GET
    Call<l0> loadPdfFile(@Url String fileUrl);
}
