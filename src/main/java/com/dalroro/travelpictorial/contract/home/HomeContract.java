package com.dalroro.travelpictorial.contract.home;

import com.dalroro.travelpictorial.base.ContextProvider;
import com.dalroro.travelpictorial.base.PresenterLifecycle;
import com.dalroro.travelpictorial.data.HomeCalender;

/**
 * The home screen's calendar: the presenter loads today's entry and reports to the view.
 */
public interface HomeContract {

    interface CalendarPresenter extends PresenterLifecycle {
        void loadCalendar();
    }

    interface CalendarView extends ContextProvider {
        void onCalendarLoaded(HomeCalender calender);

        void onCalendarLoadFailed();

        void onLoadStarted();

        void onDataEmpty();
    }
}
