/*
 * Declares the Retrofit GET calls for the app's feeds and config, each returning LiveData of an
 * ApiResponse, so Retrofit needs a call adapter that produces LiveData. Every call except
 * getListOfAllTeams takes the full request URL as an argument.
 */
package com.pelveria.msggo.api

import androidx.lifecycle.LiveData

import com.pelveria.msggo.data.Config
import com.pelveria.msggo.data.ModulesResponse
import com.pelveria.msggo.data.SchedulePage
import com.pelveria.msggo.data.ShowsPage
import com.pelveria.msggo.data.TeamWatchPage
import com.pelveria.msggo.data.TeamsResponse
import com.pelveria.msggo.data.WatchPage

import retrofit2.http.GET
import retrofit2.http.Url

interface MsgService {

    @GET
    fun getWatchFeed(@Url url: String): LiveData<ApiResponse<WatchPage>>

    @GET
    fun getConfig(@Url configUrl: String): LiveData<ApiResponse<Config>>

    @GET
    fun getTeamsList(@Url url: String): LiveData<ApiResponse<TeamsResponse>>

    @GET
    fun getTeamFeed(@Url feedUrl: String) : LiveData<ApiResponse<TeamWatchPage>>

    @GET("api/v1/teams")
    fun getListOfAllTeams(): LiveData<ApiResponse<TeamsResponse>>

    @GET
    fun getModulesFeed(@Url feedUrl: String): LiveData<ApiResponse<ModulesResponse>>

    @GET
    fun getScheduleFeed(@Url feedUrl: String): LiveData<ApiResponse<SchedulePage>>

    @GET
    fun getShowsFeed(@Url feedUrl: String): LiveData<ApiResponse<ShowsPage>>
}
