/*
 * Declares one getter for an Android Context.
 */
package com.dalroro.travelpictorial.base;

import android.content.Context;

public interface ContextProvider<T> {
    public Context getContext();
}
