package com.dalroro.travelpictorial.base;

/**
 * Start and stop hooks that presenters implement, with no defaults.
 */
public interface PresenterLifecycle {
    public void onStart();
    public void onStop();
}
