/*
 * Runs a card-sorting screen for the device's photos. A CardSlidePanel shows the cards, and
 * recordOperation pushes each sorting step onto history as a ManageLater entry so that the recall
 * button can undo the latest step. An undo resets that photo's MediaStore TITLE and rebuilds
 * pendingItems with a query that skips rows titled "delete" or "love". It then refreshes the panel
 * adapter, the counters and the badges. The delete and love buttons act on touch release: each
 * opens its list screen and finishes this one, while the back key and back button return to
 * MainActivity.
 */
package com.dalroro.travelpictorial.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.RoundImageView;
import com.dalroro.travelpictorial.base.BaseActivity;
import com.dalroro.travelpictorial.data.CardDataItem;
import com.dalroro.travelpictorial.data.ManageLater;
import com.dalroro.travelpictorial.helper.AppPreferences;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.travelpictorial.utils.AppUtils;
import com.stone.card.library.CardSlidePanel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the recall, back, love and delete layouts, and as the touch
 * listener for the love and delete layouts.
 */
public class CleanActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.image_slide_panel)
    CardSlidePanel slidePanel;
    @BindView(R.id.clean_data_txt)
    TextView mShowTime;
    @BindView(R.id.clean_num_txt)
    TextView mShowNum;
    @BindView(R.id.clean_finish_txt)
    RelativeLayout mCleanfinish;
    @BindView(R.id.dot)
    TextView mTxtDot;
    @BindView(R.id.notify_back)
    ImageView mBtnBack;
    @BindView(R.id.notify_back_layout)
    RelativeLayout mBtnBacklayout;
    @BindView(R.id.left_delete)
    ImageView mBtnLeftDelete;
    @BindView(R.id.right_love)
    ImageView mBtnRightLove;
    @BindView(R.id.delete_badgenum)
    TextView mDeleteBadgeNum;
    @BindView(R.id.left_delete_txt_num)
    TextView mDeleteTxtNum;
    @BindView(R.id.love_num_txt)
    TextView mLoveTxtNum;
    @BindView(R.id.notify_change_layout)
    RelativeLayout mBtnRecalllayout;
    @BindView(R.id.layout_love)
    RelativeLayout mLayoutLove;
    @BindView(R.id.layout_delete)
    RelativeLayout mLayoutDelete;

    /**
     * swipeCount and shownIndex are both reset to 0 whenever a step is undone.
     */
    int swipeCount = 0;
    int shownIndex = 0;
    /**
     * Compared with loveItems.size() + deleteItems.size() to tell whether every photo has been
     * sorted; for example 10 kept + 30 deleted of 40 means all are sorted.
     */
    int totalCount;
    /**
     * Rebuilt during an undo from MediaStore rows whose title is neither "delete" nor "love";
     * recordOperation reads it by card position.
     */
    List<CardDataItem> pendingItems = new ArrayList<>();
    List<CardDataItem> deleteItems = new ArrayList<>();
    List<CardDataItem> loveItems = new ArrayList<>();

    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    PhotoView previewImage;
    AppCompatDialog previewDialog;
    /**
     * Undo stack: onClick only ever reads and removes the last entry.
     */
    private List<ManageLater> history = new ArrayList<>();
    private boolean recallVisible = false;
    /**
     * Cleared while onClick rebuilds pendingItems, so a recall press is ignored until the rebuild
     * has finished.
     */
    private boolean ready = true;
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_main);
        ButterKnife.bind(this);

        mBtnRecalllayout.setOnClickListener(this);
        mBtnBacklayout.setOnClickListener(this);
        mLayoutLove.setOnClickListener(this);
        mLayoutDelete.setOnClickListener(this);

        mLayoutLove.setOnTouchListener(this);
        mLayoutDelete.setOnTouchListener(this);

        // A full-screen black preview dialog is built once here and reused for every card, and a
        // touch outside it cancels it.
        previewDialog = new AppCompatDialog(this, R.style.edit_AlertDialog_style);
        previewDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        previewDialog.setContentView(R.layout.preview_dialog);
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        previewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewImage = (PhotoView) previewDialog.findViewById(R.id.preview_dialog_img);

        previewDialog.setCanceledOnTouchOutside(true);
        previewImage.setOnClickListener(new CleanDialogClickListener(this));

        cardSwitchListener = new CleanCardSlideListener(this);

        slidePanel.setCardSwitchListener(cardSwitchListener);
        slidePanel.setAdapter(new CleanCardAdapter(this));

        // A Handler created on the main thread posts to its queue, so with a delay of 0 the three
        // tasks run after onCreate returns, in the order they are posted.
        new Handler().postDelayed(new LoveImageLoadTask(this), 0);
        new Handler().postDelayed(new DeleteImageLoadTask(this), 0);
        new Handler().postDelayed(new ImageScanRunnable(this), 0);

        // 判断是不是第一次进入，
        if (AppPreferences.getInstance(this).isCleanFirst()) {
            // View.post holds the hint launch until the love layout is attached; it is queued only
            // when the preference reports a first visit.
            mLayoutLove.post(new HintLaunchRunnable(this));
        }
    }

    @Override
    public void initView() {
    }

    /**
     * 修改多媒体数据库
     *
     * @param path
     */
    public void updateImageTitle(String path, String newTitle) {
        // Sets TITLE on every external image row whose DATA column equals path. Any exception is
        // printed and swallowed, so the caller carries on as if the update worked.
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = CleanActivity.this.getContentResolver();
            String where = MediaStore.Images.Media.DATA + "=?";
            //要修改的内容
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, newTitle);
            resolver.update(uri, values, where, new String[]{path});
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }

    }

    /**
     * Pushes one undo entry holding the card at position in pendingItems, its type and the
     * position. onClick undoes type 0 from deleteItems and type 1 from loveItems, and position
     * must be a valid pendingItems index at call time.
     */
    void recordOperation(int position, int type) {
        ManageLater ml = new ManageLater();
        ml.cardDataItem = pendingItems.get(position);
        ml.type = type;
        ml.index = position;
        history.add(ml);
    }

    /**
     * Opens this screen from any activity without finishing the caller.
     */
    public static void startCleanActivity(Activity activity) {
        Intent intent = new Intent(activity, CleanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes this screen; the key event is still passed to
        // super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_back_layout:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.notify_change_layout:
                EventTracker.trackEvent(getApplicationContext(), "clean_backoutbtn");
                // An undo runs only when there is a step to undo and no rebuild is under way.
                if (history != null && history.size() > 0 && ready) {
                    recallVisible = true;

                    swipeCount = 0;
                    shownIndex = 0;
                    // If every photo had been sorted (for example 25 + 15 of 40), the finish view
                    // was showing; undoing one step brings the panel back.
                    if (loveItems.size() + deleteItems.size() == totalCount) {
                        slidePanel.setVisibility(View.VISIBLE);
                        mCleanfinish.setVisibility(View.GONE);
                    }

                    // Type 0 is undone from the delete list and type 1 from the love list; any
                    // other type only triggers the reload below.
                    if (history.get(history.size() - 1).type == 0) {

                        // Giving the photo a title other than "delete" or "love" lets the query
                        // below list it again.
                        updateImageTitle(history.get(history.size() - 1).cardDataItem.imagePath, "标题");

                        deleteItems.remove(history.get(history.size() - 1).cardDataItem);
                        if (deleteItems.size() == 0) {
                            mDeleteBadgeNum.setVisibility(View.GONE);
                            mDeleteTxtNum.setText("左滑删除");
                        } else {
                            // The badge shows the count up to 99 and dots from 100 on; for example
                            // 120 gives the dots, while the label still reads 120.
                            if (deleteItems.size() <= 99) {
                                mDeleteBadgeNum.setText(Integer.toString(deleteItems.size()));
                            } else {
                                mDeleteBadgeNum.setText("···");
                            }
                            mDeleteTxtNum.setText(Integer.toString(deleteItems.size()) + "张可以删除");
                        }
                    } else if (history.get(history.size() - 1).type == 1) {

                        updateImageTitle(history.get(history.size() - 1).cardDataItem.imagePath, "标题");

                        loveItems.remove(history.get(history.size() - 1).cardDataItem);
                        // When nothing is left in the kept list, the love icon, label text and
                        // label color go back to their empty state.
                        if (loveItems.size() == 0) {
                            mLoveTxtNum.setText("右滑留下");
                            mBtnRightLove.setImageResource(R.mipmap.love1);
                            mLoveTxtNum.setTextColor(Color.parseColor("#707070"));
                        } else {
                            mLoveTxtNum.setText(Integer.toString(loveItems.size()) + "张已留下");
                        }
                    }

                    // pendingItems is rebuilt from scratch, so the undone photo and all other
                    // unsorted photos match MediaStore again.
                    pendingItems.clear();
                    ready = false;
                    // 通过ContentResolver获取ContentProvider的query方法查询手机中所有图片
                    String[] selectionArgs = new String[]{"delete", "love"};
                    // Rows titled "delete" or "love" are left out, and the rest come newest first
                    // by DATE_TAKEN.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            null,
                            MediaStore.Images.Media.TITLE + "!=? and " + MediaStore.Images.Media.TITLE + "!=?",
                            selectionArgs,
                            MediaStore.Images.Media.DATE_TAKEN + " DESC ");

                    if (cursor != null) {
                        CardDataItem cardDataItem;
                        while (cursor.moveToNext()) {
                            String path = cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.Images.Media.DATA));

                            String filename = cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));

                            String filetime = cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));

                            // 根据路径获取文件
                            if (path.endsWith(".jpg") || path.endsWith(".png")
                                    || path.endsWith(".jpeg") || path.endsWith(".gif")) {
                                // Only paths ending in lower-case .jpg, .png, .jpeg or .gif whose
                                // file still exists become cards, because endsWith is
                                // case-sensitive.
                                File file = new File(path);
                                if (!file.exists()) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                            cardDataItem = new CardDataItem();
                            cardDataItem.imagePath = path;
                            cardDataItem.displayName = filename;
                            cardDataItem.time = filetime;
                            pendingItems.add(cardDataItem);
                        }
                        cursor.close();
                    }

                    ready = true;

                    // The adapter is notified only after the list is complete, so the panel
                    // redraws from the full rebuilt pendingItems.
                    slidePanel.getAdapter().notifyDataSetChanged();

                    mTxtDot.setText("·");
                    // Reads sorted over total; for example 3 kept + 2 deleted of 40 gives "5/40".
                    mShowNum.setText(loveItems.size() + deleteItems.size() + "/" + totalCount);
                    // The date comes from the step being undone, so it has to be read before that
                    // entry is popped from history.
                    mShowTime.setText(AppUtils.formatDate(history.get(history.size() - 1).cardDataItem.time));
                    history.remove(history.size() - 1);

                    // When the stack is empty the recall button is hidden.
                    if (history.size() == 0) {
                        mBtnRecalllayout.setVisibility(View.GONE);
                        recallVisible = false;
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.layout_delete:
                EventTracker.trackEvent(getApplicationContext(), "clean_deletebtn");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mBtnLeftDelete.setImageResource(R.mipmap.down_delete);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mBtnLeftDelete.setImageResource(R.mipmap.delete1);
                    Intent in = new Intent(this, DeletePictrueActivity.class);
                    startActivity(in);
                    finish();
                }
                break;
            case R.id.layout_love:
                EventTracker.trackEvent(getApplicationContext(), "clean_lovebtn");
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mBtnRightLove.setImageResource(R.mipmap.down_love);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release the love icon turns red if anything has been kept, and otherwise
                    // shows the plain icon.
                    if (loveItems.size() > 0) {
                        mBtnRightLove.setImageResource(R.mipmap.red_love);
                    } else {
                        mBtnRightLove.setImageResource(R.mipmap.love1);
                    }
                    Intent in = new Intent(this, LovePictrueActivity.class);
                    startActivity(in);
                    finish();
                }
                break;
        }
        return true;
    }

    /**
     * Holds one card's views; tapping the image goes to PreviewClickListener, which receives both
     * this holder and the activity.
     */
    class CardViewHolder {
        RoundImageView cardImage;
        ImageView loveIcon;
        ImageView deleteIcon;

        public CardViewHolder(View view) {
            cardImage = (RoundImageView) view.findViewById(R.id.card_image_view);
            cardImage.setOnClickListener(new PreviewClickListener(this, CleanActivity.this));
            loveIcon = (ImageView) view.findViewById(R.id.iv_love);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_del);
        }

        @SuppressLint("NewApi")
        public CardViewHolder setAlpha(View v, float alpha) {
            // View.setAlpha exists from API 11 on. Older devices get a zero-length AlphaAnimation
            // with fillAfter so the alpha stays applied, and the holder is returned for chaining.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                v.setAlpha(alpha);
            } else {
                AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
                alphaAnimation.setDuration(0);
                alphaAnimation.setFillAfter(true);
                v.startAnimation(alphaAnimation);
            }
            return this;
        }


        public void loadImage(final CardDataItem cardDataItem) {
            // Glide is bound to the application context, so requests are not tied to this
            // activity's lifecycle. DiskCacheStrategy.NONE skips the disk cache, so each bind
            // decodes the file again.
            com.bumptech.glide.Glide.with(CleanActivity.this.getApplicationContext())
                    .load(cardDataItem.imagePath)
                    .placeholder(R.mipmap.ic_launcher)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .into(cardImage);
        }
    }
}
