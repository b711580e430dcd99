/*
 * The constructor takes the view's context to obtain the API client. loadCalendar starts an
 * asynchronous request, and HomeCalendarCallback passes its result back to view. onStart and
 * onStop are empty, so loadCalendar can be called at any time after construction.
 */
package com.dalroro.travelpictorial.home;

import android.content.Context;

import com.dalroro.travelpictorial.contract.home.HomeContract.CalendarPresenter;
import com.dalroro.travelpictorial.contract.home.HomeContract.CalendarView;
import com.dalroro.travelpictorial.network.PictorialApiClient;

public class HomeCalendarPresenter implements CalendarPresenter {

    PictorialApiClient service;
    /**
     * Package-private so HomeCalendarCallback can reach it.
     */
    CalendarView view;
    Context context;

    public HomeCalendarPresenter(CalendarView view) {
        this.view = view;
        context = view.getContext();
        this.service = PictorialApiClient.getInstance(context);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadCalendar() {
        service.getHomeCalendar().enqueue(new HomeCalendarCallback(this));
    }

    @Override
    public void onStop() {

    }
}
