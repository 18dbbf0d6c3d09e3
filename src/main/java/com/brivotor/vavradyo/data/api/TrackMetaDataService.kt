/*
 * Retrofit interface for track metadata, kept apart from ApiService, that requests "/{path}" with
 * an epoch query parameter.
 */
package com.brivotor.vavradyo.data.api

import com.brivotor.vavradyo.domain.model.TrackMetaData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TrackMetaDataService {

    @GET("/{path}")
    suspend fun getTrackMetaData(
        @Path(value = "path", encoded = true) path: String,
        @Query("epoch") epoch: String
    ): Response<TrackMetaData>
}
