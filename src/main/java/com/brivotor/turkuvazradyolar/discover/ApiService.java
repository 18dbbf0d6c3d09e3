/*
 * Declares the Retrofit endpoints the app calls: config fetches, a pair of track endpoints per
 * station, a form POST for sending a message, podcast category and sound lists, and news, schedule
 * and static pages. Each method returns an unexecuted Call, which the caller runs with execute or
 * enqueue. The Gson converter the Retrofit instance was built with maps the body into the declared
 * type. Paths are relative, so the same interface resolves against whichever base URL its Retrofit
 * was built on.
 */
package com.brivotor.turkuvazradyolar.discover;

import com.google.gson.JsonElement;
import com.brivotor.turkuvazradyolar.model.About;
import com.brivotor.turkuvazradyolar.model.CanliYayinAppResponse;
import com.brivotor.turkuvazradyolar.model.ConfigResponse;
import com.brivotor.turkuvazradyolar.model.Gdpr.GdprModel;
import com.brivotor.turkuvazradyolar.model.MesajGonderResponse;
import com.brivotor.turkuvazradyolar.model.NewsResponse;
import com.brivotor.turkuvazradyolar.model.Podcast.PodcastCategoryModel;
import com.brivotor.turkuvazradyolar.model.Sounds.PodcastSoundModel;
import com.brivotor.turkuvazradyolar.model.YayinAkisi;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * getConfig and getGdpr below request the same path and differ only in the model the body is
     * parsed into, so one response can be read both ways.
     */
    @GET("config/125")
    Call<ConfigResponse> getConfig();
    @GET("config/127")
    Call<ConfigResponse> getVavConfig();
    @GET("config/126")
    Call<CanliYayinAppResponse> getCanliYayinAppList();
    @GET("config/128")
    Call<CanliYayinAppResponse> getVavCanliYayinAppList();
    @GET("config/125")
    Call<GdprModel> getGdpr();
    /**
     * Each station has a trackjson and a trackFlag endpoint that differ only in the number in the
     * path. The int passed in is sent as ?v=, so turkuvazromantik(3) requests
     * rt/broadcast/trackjson-8530.json?v=3. Both bodies come back as a raw JsonElement tree, and
     * the caller picks out the fields it needs.
     */
    @GET("rt/broadcast/trackjson-8530.json")
    Call<JsonElement> turkuvazromantik(
         @Query("v") int v);
    /**
     * The .js file is still handed to the Gson converter, so its body must parse as JSON for the
     * call to succeed.
     */
    @GET("rt/broadcast/trackFlag-8530.js")
    Call<JsonElement> turkuvazromantik2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8540.json")
    Call<JsonElement> turkuvazefsane(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8540.js")
    Call<JsonElement> turkuvazefsane2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8580.json")
    Call<JsonElement> turkuvazanadolu(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8580.js")
    Call<JsonElement> turkuvazanadolu2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8550.json")
    Call<JsonElement> vavradyo(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8550.js")
    Call<JsonElement> vavradyo2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8570.json")
    Call<JsonElement> asporradyo(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8570.js")
    Call<JsonElement> asporradyo2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8520.json")
    Call<JsonElement> radyoturkuvaz(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8520.js")
    Call<JsonElement> radyoturkuvaz2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8500.json")
    Call<JsonElement> ahaberradyo(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8500.js")
    Call<JsonElement> ahaberradyo2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8710.json")
    Call<JsonElement> brivotorNostalji(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8710.js")
    Call<JsonElement> brivotorNostalji2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8680.json")
    Call<JsonElement> anewsradyo(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8680.js")
    Call<JsonElement> anewsradyo2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8720.json")
    Call<JsonElement> brivotorMusiki(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8720.js")
    Call<JsonElement> brivotorMusiki2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8630.json")
    Call<JsonElement> apararadyo(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8630.js")
    Call<JsonElement> apararadyo2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8600.json")
    Call<JsonElement> radyosoft(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8600.js")
    Call<JsonElement> radyosoft2(
            @Query("v") int v);
    @GET("rt/broadcast/trackjson-8610.json")
    Call<JsonElement> radyoenerji(
            @Query("v") int v);
    @GET("rt/broadcast/trackFlag-8610.js")
    Call<JsonElement> radyoenerji2(
            @Query("v") int v);
    /**
     * Sent as an application/x-www-form-urlencoded body with the five named fields; Retrofit
     * leaves out any field whose value is null rather than sending it empty.
     */
    @FormUrlEncoded
    @POST("v1/link/225")
    Call<MesajGonderResponse> postMesajGonder(
            @Field("UserName") String UserName,
            @Field("Comment") String Comment,
            @Field("DeviceId") String DeviceId,
            @Field("TokenId") String TokenId,
            @Field("AppVersion") String AppVersion
            );
    @GET("v1/link/347")
    Call<PodcastCategoryModel> getPodcastCategory(@Query("cid") String cid);
    /**
     * cid and p are both appended as query parameters, so getPodcastSounds("5", 2) requests
     * v1/link/348?cid=5&p=2.
     */
    @GET("v1/link/348")
    Call<PodcastSoundModel> getPodcastSounds(@Query("cid") String cid, @Query("p") int p);
    @GET("RadyoBrivotor/News?appRef=iOS_RadyoBrivotor_V2")
    Call<NewsResponse>  getNews(@Query("radioId") String radioId, @Query("take") String take);
    @GET("RadyoBrivotor/Schedules?appRef=iOS_RadyoBrivotor_V2")
    Call<YayinAkisi>  getYayinAKisiDetail(@Query("radioId") String radioId, @Query("take") String take);
    /**
     * Both static pages share one endpoint and the About model and are told apart only by the
     * fixed page parameter, so neither method takes arguments.
     */
    @GET("RadyoBrivotor/Static?appRef=iOS_RadyoBrivotor_V2&page=hakkimizda")
    Call<About> getHakkimizda();
    @GET("RadyoBrivotor/Static?appRef=iOS_RadyoBrivotor_V2&page=frekanslar")
    Call<About> getFrekanslar();
}
