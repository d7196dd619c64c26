/*
 * Declares Retrofit GET calls: two fixed relative paths resolved against the base URL return
 * folder lists, and two take a full URL at call time, each returning a parsed list of logo models.
 */
package com.network;

import com.network.model.InnerFolderModel;
import com.network.model.LogoModel;
import com.network.model.LogoModelOuter;
import com.network.model.OuterFolderModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiCalls {

    @GET("inner/folders.Json")
    Call<ArrayList<InnerFolderModel>> getInnerFolders();

    @GET("outer/folders.Json")
    Call<ArrayList<OuterFolderModel>> getOuterFolders();

    @GET
    Call<ArrayList<LogoModelOuter>> getlogosOuter(@Url String url);

    @GET
    Call<ArrayList<LogoModel>> getlogos(@Url String url);

}
