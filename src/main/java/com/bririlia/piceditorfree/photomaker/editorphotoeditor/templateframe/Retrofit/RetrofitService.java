/*
 * Declares the backend HTTP calls: a form-encoded POST that fetches frames for one category and a
 * GET for the category list; callers run the returned Call.
 */
package com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.Retrofit;

import androidx.annotation.Keep;

import com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.model.CategoryRoot;
import com.bririlia.piceditorfree.photomaker.editorphotoeditor.templateframe.model.Frames;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retained through code shrinking because Retrofit reads these annotations by reflection.
 */
@Keep
public interface RetrofitService {

    @FormUrlEncoded
    @POST(Const.FRAMES)
    Call<Frames> fetchFrames(@Field(Const.CATEGORY_ID) String category);

    @GET("category.php")
    Call<CategoryRoot> fetchCategory();
}
