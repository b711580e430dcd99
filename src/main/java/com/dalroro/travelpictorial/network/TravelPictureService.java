/*
 * Declares one Retrofit GET to app_service_ext/get_travel_picture, whose response is read as a
 * HomeCalender.
 */
package com.dalroro.travelpictorial.network;

import com.dalroro.travelpictorial.data.HomeCalender;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TravelPictureService {

    @GET("app_service_ext/get_travel_picture")
    Call<HomeCalender> fetchHomeCalendar();

}
