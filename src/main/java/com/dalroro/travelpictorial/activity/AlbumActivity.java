/*
 * Shows the album screen by inflating the activity_album layout in onCreate. It adds no state or
 * behaviour of its own beyond that.
 */
package com.dalroro.travelpictorial.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalroro.travelpictorial.R;

public class AlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
    }
}
