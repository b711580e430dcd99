/*
 * Routes the outcome of the home calendar request to the presenter's view. A 2xx response delivers
 * its parsed body to onCalendarLoaded. A non-2xx status and a transport failure both end in
 * onCalendarLoadFailed, with no detail passed.
 */
package com.dalroro.travelpictorial.home;

import com.dalroro.travelpictorial.data.HomeCalender;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class HomeCalendarCallback implements Callback<HomeCalender> {
    final HomeCalendarPresenter presenter;

    HomeCalendarCallback(HomeCalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<HomeCalender> call, Response<HomeCalender> response) {
        if(response.isSuccessful()) {
            presenter.view.onCalendarLoaded(response.body());
        } else {
            presenter.view.onCalendarLoadFailed();
        }
    }

    @Override
    public void onFailure(Call<HomeCalender> call, Throwable t) {
        presenter.view.onCalendarLoadFailed();
    }
}
