/*
 * Shows a checkable photo list with a select-all toggle and a bottom menu to delete or restore the
 * checked photos. loadPhotos shows a progress bar and starts PhotoLoadThread. Deleting gathers the
 * checked photos into photosToDelete and asks for confirmation before DeleteConfirmListener takes
 * over. Restoring gathers them into photosToRegain and starts ClearMediaTitleRunnable on a new
 * thread behind a loading dialog. An empty selection shows a tip dialog that a Timer task
 * dismisses after one second, and both back and close return to CleanActivity.
 */
package com.dalroro.travelpictorial.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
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
import com.dalroro.travelpictorial.helper.TipDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DeletePictrueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.blow_menu)
    RelativeLayout mBlowMenu;
    @BindView(R.id.notify_close)
    ImageView mBackImg;
    @BindView(R.id.without_flage_txt)
    TextView mTxtWithout;
    @BindView(R.id.txt_notify_change)
    TextView mTxtSelect;
    @BindView(R.id.notify_close_layout)
    RelativeLayout mLayoutClose;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.blow_menu_delate)
    TextView mTxtMenuDelete;
    @BindView(R.id.blow_menu_regain)
    TextView mTxtMenuRegain;

    /**
     * The select-all toggle does nothing while adapter is null.
     */
    AlbumAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Every selection loop walks this list by index and calls notifyItemChanged(i) with that same
     * index, so its order has to match the adapter's.
     */
    List<Photo> photos = new ArrayList<>();
    /**
     * Filled from the checked photos each time the delete or restore button is pressed; the delete
     * button empties photosToDelete first.
     */
    List<Photo> photosToDelete = new ArrayList<>();
    List<Photo> photosToRegain = new ArrayList<>();
    public List<String> paths;

    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    LoadingDialog regainProgressDialog;
    LoadingDialog deleteProgressDialog;
    TipDialog deleteTipDialog;
    TipDialog regainTipDialog;

    /**
     * Built with this activity as its argument; the annotation silences the lint warning about
     * Handler leaks.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new DeleteHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_card_activity_main);
        ButterKnife.bind(this);


        // All four dialogs are built once with setCancelable(false) and reused: the loading
        // dialogs stay up while work runs, and the tip dialogs are closed by Timer tasks.
        regainProgressDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("恢复中...")
                .setCancelable(false)
                .create();

        deleteProgressDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setMessage("删除中...")
                .setCancelable(false)
                .create();

        deleteTipDialog = new TipDialog.TipDialogBuilder(this)
                .setMessage("请选中要删除的照片")
                .setCancelable(false)
                .create();

        regainTipDialog = new TipDialog.TipDialogBuilder(this)
                .setMessage("请选中要恢复的照片")
                .setCancelable(false)
                .create();

        recyclerView = (RecyclerView) findViewById(R.id.ablum_rlist);
        // Turning off change animations stops each notifyItemChanged call from the select toggle
        // from cross-fading the item.
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        mLayoutClose.setOnClickListener(this);
        mTxtSelect.setOnClickListener(this);
        mTxtMenuDelete.setOnClickListener(this);
        mTxtMenuRegain.setOnClickListener(this);

        loadPhotos();
    }

    @Override
    public void initView() {
    }

    public void loadPhotos() {
        // The progress bar is shown before PhotoLoadThread starts, so the load runs while the bar
        // is visible.
        mProgressBar.setVisibility(View.VISIBLE);
        new PhotoLoadThread(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to CleanActivity and finishes this screen; the event still reaches
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, CleanActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.notify_close_layout:
                Intent intent = new Intent(this, CleanActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.txt_notify_change:
                // If the adapter reports any unchecked photo, everything is checked; otherwise the
                // label decides, with "全不选" unchecking all and "全选" checking all. For example,
                // with 2 of 5 unchecked, the first branch checks all 5 and sets the label to
                // "全不选".
                if (adapter != null) {
                    if (adapter.uncheckedPhotos.size() > 0) {
                        for (int i = 0; i < photos.size(); i++) {
                            photos.get(i).setCheck(true);
                            adapter.notifyItemChanged(i);
                        }
                        // Only this branch clears uncheckedPhotos; the label-driven branches leave
                        // it as it is.
                        adapter.uncheckedPhotos.clear();
                        mTxtSelect.setText("全不选");
                    } else if (mTxtSelect.getText().equals("全不选")) {
                        for (int i = 0; i < photos.size(); i++) {
                            photos.get(i).setCheck(false);
                            adapter.notifyItemChanged(i);
                        }
                        mTxtSelect.setText("全选");
                    } else if (mTxtSelect.getText().equals("全选")) {
                        for (int i = 0; i < photos.size(); i++) {
                            photos.get(i).setCheck(true);
                            adapter.notifyItemChanged(i);
                        }
                        mTxtSelect.setText("全不选");
                    }
                }
                break;

            case R.id.blow_menu_delate:
                EventTracker.trackEvent(getApplicationContext(), "delete_photo");
                photosToDelete.clear();
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).isCheck()) {
                        photosToDelete.add(photos.get(i));
                    }

                }

                // With at least one checked photo, a confirm dialog hands over to
                // DeleteConfirmListener; with none, the tip is shown for 1000 ms.
                if (photosToDelete != null && photosToDelete.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.icon_del);
                    builder.setTitle("删除");
                    builder.setMessage("要删除选中的所有图片?");
                    builder.setPositiveButton("确定", new DeleteConfirmListener(this));
                    builder.setNegativeButton("关闭", new DialogDismissListener(this));
                    builder.show();
                } else {
                    deleteTipDialog.show();
                    // Each press creates a new Timer, which runs the dismiss task on its own
                    // background thread after 1000 ms.
                    new Timer().schedule(new DismissDeleteDialogTask(this), 1000);
                }
                break;

            case R.id.blow_menu_regain:
                EventTracker.trackEvent(getApplicationContext(), "regain_photo");
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).isCheck()) {
                        photosToRegain.add(photos.get(i));
                    }
                }

                // Restoring starts at once, with no confirmation, behind the non-cancelable
                // loading dialog.
                if (photosToRegain.size() > 0) {
                    regainProgressDialog.show();
                    regainPhotos();
                } else {
                    regainTipDialog.show();
                    new Timer().schedule(new DismissRegainDialogTask(this), 1000);
                }

                break;
        }
    }

    private void regainPhotos() {
        // Each call runs ClearMediaTitleRunnable on a new thread, so the work stays off the UI
        // thread.
        new Thread(new ClearMediaTitleRunnable(this)).start();
    }

    /**
     * Deletion follows the same pattern: every call starts DeleteMediaRunnable on its own new
     * thread.
     */
    final void deletePhotos() {
        new Thread(new DeleteMediaRunnable(this)).start();
    }


}
