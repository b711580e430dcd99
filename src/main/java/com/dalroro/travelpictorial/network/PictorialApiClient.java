package com.dalroro.travelpictorial.network;

import android.content.Context;

import com.dalroro.travelpictorial.data.HomeCalender;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit setup and one TravelPictureService proxy, shared by every caller in the
 * process.
 */
public class PictorialApiClient {

    public static PictorialApiClient instance;
    OkHttpClient httpClient = new OkHttpClient();
    TravelPictureService service;
    Retrofit retrofit;
    Context context;

    private PictorialApiClient(Context context){
        this.context = context.getApplicationContext();
        initRetrofit();
    }

    /**
     * Creation runs under a class lock so two threads cannot build two clients. Only the
     * application context of the first call is kept, so no activity outlives its screen here.
     */
    public static PictorialApiClient getInstance(Context context){
        synchronized (PictorialApiClient.class) {
            if (instance == null) {
                instance = new PictorialApiClient(context);
            }
            return instance;
        }

    }

    private void initRetrofit() {

        // The base URL ends with a slash so that the relative path in TravelPictureService
        // resolves beneath it.
        retrofit = new Retrofit
                .Builder()
                .baseUrl(System.getProperty("pictorial.api.baseUrl", "http://m.pictorial-api.example/"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(TravelPictureService.class);
    }


    public Call<HomeCalender> getHomeCalendar(){
        return service.fetchHomeCalendar();
    }
}
