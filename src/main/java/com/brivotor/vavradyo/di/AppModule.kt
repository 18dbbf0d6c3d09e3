/*
 * Gives Hilt the app's network and local dependencies, most of them scoped to one instance per
 * app. Two Retrofit instances share one OkHttpClient and differ only in base URL. Qualifiers tell
 * them apart: QBaseRetrofit backs ApiService and QTrackMetaDataRetrofit backs
 * TrackMetaDataService. ApiHelper is bound to ApiHelperImpl, and DataStoreManager and
 * PlayerManager are built with the application context.
 */
package com.brivotor.vavradyo.di

import android.content.Context
import com.brivotor.vavradyo.data.api.ApiHelper
import com.brivotor.vavradyo.data.api.ApiHelperImpl
import com.brivotor.vavradyo.data.api.ApiService
import com.brivotor.vavradyo.data.api.TrackMetaDataService
import com.brivotor.vavradyo.data.local.DataStoreManager
import com.brivotor.vavradyo.data.local.ILocalDb
import com.brivotor.vavradyo.ui.player.PlayerManager
import com.brivotor.vavradyo.util.QBaseRetrofit
import com.brivotor.vavradyo.util.QBaseUrl
import com.brivotor.vavradyo.util.QTest
import com.brivotor.vavradyo.util.QTrackMetaDataRetrofit
import com.brivotor.vavradyo.util.QTrackMetaDataUrl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * Unscoped, so the value is supplied on each request. The qualifier keeps it apart from the
     * other String bindings, QTrackMetaDataUrl and QTest.
     */
    @Provides
    @QBaseUrl
    fun provideBaseUrl(): String = "https://api.radio.example/"

    /**
     * Both Retrofit instances use this client, so they share its connection pool and settings.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, and both URLs here end in
     * one.
     */
    @Provides
    @Singleton
    @QBaseRetrofit
    fun provideRetrofit(okHttpClient: OkHttpClient, @QBaseUrl baseUrl: String): Retrofit =
        Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create()).build()

    @Provides
    @Singleton
    fun provideApiService(@QBaseRetrofit retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    /**
     * Hands back the ApiHelperImpl that Hilt supplies as the ApiHelper, and every consumer shares
     * that one instance.
     */
    @Provides
    @Singleton
    fun provideApiHelper(apiHelper: ApiHelperImpl): ApiHelper = apiHelper

    @Provides
    @QTrackMetaDataUrl
    fun provideTrackMetaDataUrl(): String = "https://i.radio.example/"

    @Provides
    @Singleton
    @QTrackMetaDataRetrofit
    fun provideTrackMetaDataRetrofit(okHttpClient: OkHttpClient, @QTrackMetaDataUrl baseUrl: String): Retrofit =
        Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create()).build()

    /**
     * Built from the QTrackMetaDataRetrofit instance, so these calls go to the track-metadata host
     * and not the base one.
     */
    @Provides
    @Singleton
    fun provideTrackMetaDataService(@QTrackMetaDataRetrofit retrofit: Retrofit): TrackMetaDataService =
        retrofit.create(TrackMetaDataService::class.java)

    @Provides
    @QTest
    fun provideTest(): String = "test"

    // One DataStore per file: a second DataStoreManager would open "tmd" twice.
    @Provides
    @Singleton
    fun provideLocalDb(@ApplicationContext context: Context): ILocalDb = DataStoreManager(context)

    // The whole app shares one player.
    @Provides
    @Singleton
    fun providePlayerManager(@ApplicationContext context: Context): PlayerManager = PlayerManager(context)
}
