/*
 * Retrofit endpoints that, unlike ApiService, return RxJava Observables and type every body as
 * List<Station>. Whatever JSON shape a response has, the converter behind this service must turn
 * it into a station list, for example a top-level array or an object with a "data" array, as the
 * two deserializers expect.
 */
package com.brivotor.turkuvazradyolar.discover;

import com.brivotor.turkuvazradyolar.model.Station;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DiscoverService {
    @GET("config/124")
    Observable<List<Station>> stations();

    /**
     * The int is sent as ?v=, so track(2) requests rt/broadcast/track.json?v=2.
     */
    @GET("rt/broadcast/track.json")
    Observable<List<Station>> track(
            @Query("v") int v);

    @GET("rt/broadcast/trackjson-8500.json")
    Observable<List<Station>> ahaberradyo();
    @GET("rt/broadcast/trackjson-8680.json")
    Observable<List<Station>> anewsradyo();
    @GET("rt/broadcast/trackjson-8570.json")
    Observable<List<Station>> asporradyo();
    @GET("rt/broadcast/trackjson-8520.json")
    Observable<List<Station>> radyoturkuvaz();
    @GET("rt/broadcast/trackjson-8580.json")
    Observable<List<Station>> turkuvazanadolu();
    @GET("rt/broadcast/trackjson-8530.json")
    Observable<List<Station>> turkuvazromantik();
    @GET("rt/broadcast/trackjson-8540.json")
    Observable<List<Station>> turkuvazefsane();
    @GET("rt/broadcast/trackjson-8550.json")
    Observable<List<Station>> vavradyo();
    @GET("rt/broadcast/trackjson-8600.json")
    Observable<List<Station>> radyosoft();
    @GET("rt/broadcast/trackjson-8610.json")
    Observable<List<Station>> radyoenerji();
    /**
     * The search text is added as the query parameter after the fixed types and render values
     * already in the path.
     */
    @GET("Search.ashx?types=station&render=json")
    Observable<List<Station>> search(
            @Query("query") String query);
}
