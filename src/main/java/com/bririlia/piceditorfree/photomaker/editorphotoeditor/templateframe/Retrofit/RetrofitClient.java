/*
 * Builds a Retrofit client for the configured base URL, with Gson decoding JSON bodies, and
 * returns the RetrofitService proxy.
 */
package com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.Retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static RetrofitService getService() {
        return new Retrofit.Builder().baseUrl(Const.BASE_URL).addConverterFactory(GsonConverterFactory.create()).build().create(RetrofitService.class);
    }
}
