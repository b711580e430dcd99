/*
 * Lists photos and offers a restore-all action. onCreate builds a non-cancelable "restoring"
 * LoadingDialog, binds the views, looks up the album list and calls loadPhotos. That method shows
 * the progress bar and starts PhotoQueryThread. The restore button logs an event, shows the dialog
 * and runs TitleClearTask on a new thread, while the activity keeps a LovePictureHandler in
 * handler. Both the back key and the close area open CleanActivity and finish.
 */
package com.dalroro.travelpictorial.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.adapter.AlbumAdapter;
import com.dalroro.travelpictorial.base.BaseActivity;
import com.dalroro.travelpictorial.data.Photo;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.travelpictorial.helper.LoadingDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LovePictrueActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.without_flage_txt)
    TextView mTxtWithout;

    /**
     * Not bound by ButterKnife; onCreate looks it up by id.
     */
    RecyclerView albumList;

    @BindView(R.id.notify_close)
    ImageView mBackImg;

    @BindView(R.id.notify_close_layout)
    RelativeLayout mBackLayout;

    @BindView(R.id.blow_menu)
    RelativeLayout mBlowMenu;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.blow_menu_all_regain)
    TextView mTxtMenuRegain;

    List<Photo> photos = new ArrayList<Photo>();
    AlbumAdapter albumAdapter;

    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    LoadingDialog loadingDialog;

    public List<String> paths;

    @SuppressLint("HandlerLeak")
    Handler handler = new LovePictureHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_card_activity_main);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("恢复中...")
                .setCancelable(false)
                .create();
        albumList = (RecyclerView) findViewById(R.id.ablum_rlist);
        ((SimpleItemAnimator) albumList.getItemAnimator()).setSupportsChangeAnimations(false);
        mTxtMenuRegain.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        loadPhotos();
    }

    @Override
    public void initView() {

    }

    public void loadPhotos() {
        mProgressBar.setVisibility(View.VISIBLE);
        new PhotoQueryThread(this).start();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens CleanActivity before this screen finishes, and the key still goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, CleanActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_close_layout:
                startActivity(new Intent(this, CleanActivity.class));
                finish();
                break;
            case R.id.blow_menu_all_regain:
                EventTracker.trackEvent(getApplicationContext(), "regain_All_photo");
                loadingDialog.show();
                regainPhotos();
                break;
        }
    }

    private void regainPhotos() {
        new Thread(new TitleClearTask(this)).start();
    }

}
