/*
 * Lists the device's images grouped by media-store bucket, with the buckets in a vertical list and
 * the chosen bucket's paths in a three-column grid. loadFolders builds the shared folders list
 * once in onCreate. selectFolder marks one folder, stores it in currentFolder and hands its path
 * list to the photo adapter. selectPhoto then reads from currentFolder, so a folder must be
 * selected before any photo can be tapped. Index 0 of every path list is an empty placeholder that
 * stands for the camera tile. The "type" extra decides where a picked photo goes.
 */
package com.dalroro.travelpictorial.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.adapter.FolderListAdapter;
import com.dalroro.travelpictorial.adapter.PhotoListAdapter;
import com.dalroro.travelpictorial.base.BaseActivity;
import com.dalroro.travelpictorial.data.ImageFolderBean;
import com.dalroro.travelpictorial.helper.ImagePathChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择照片：左侧相册列表，右侧所选相册的照片。由 start() 打开时把照片交给画中画或贴纸编辑，
 * 否则把 "PhotoList" 和 "Index" 作为结果返回。
 */
public class PhotoSelectorActivity extends BaseActivity {

    /**
     * Built once by loadFolders; selectFolder indexes into it by adapter position.
     */
    private List<ImageFolderBean> folders;
    /**
     * Set only by selectFolder, so it stays null when the media store returns no images.
     */
    private ImageFolderBean currentFolder;
    private FolderListAdapter folderAdapter;
    private PhotoListAdapter photoAdapter;

    /**
     * type is "Homepip" (画中画) or "Homepaster" (贴纸).
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        // Read back in selectPhoto; any other value, or a launch without this extra, makes the
        // screen return a result instead.
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);

        folders = loadFolders();
        folderAdapter = new FolderListAdapter(this, folders);
        folderAdapter.setOnRecyclerViewItemClickListener((view, position) -> selectFolder(position));
        RecyclerView folderList = (RecyclerView) findViewById(R.id.rv_folders);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        folderList.setAdapter(folderAdapter);

        // Starts empty; selectFolder fills it through updatePaths.
        photoAdapter = new PhotoListAdapter(this, new ArrayList<String>());
        photoAdapter.setOnRecyclerViewItemClickListener((view, position) -> selectPhoto(position));
        RecyclerView photoList = (RecyclerView) findViewById(R.id.rv_photos);
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        photoList.setAdapter(photoAdapter);

        // With no images there is no folder to select, and the photo grid stays empty.
        if (!folders.isEmpty()) {
            selectFolder(0);
        }
    }

    @Override
    public void initView() {
    }

    /**
     * 按 bucket_display_name 分组，最新的在前；每个相册的第 0 项是相机格的占位
     */
    private List<ImageFolderBean> loadFolders() {
        // LinkedHashMap keeps buckets in the order their first image arrives, which with the
        // date-descending sort puts the folder holding the newest image first.
        Map<String, ImageFolderBean> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor yields an empty folder list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 1 is BUCKET_DISPLAY_NAME and column 0 is DATA, following the projection
                // order.
                String bucket = cursor.getString(1);
                if (!buckets.containsKey(bucket)) {
                    // The empty string is the placeholder at index 0, wrapped in an ArrayList so
                    // paths can be appended; for example, a bucket with two images ends as ["",
                    // newer, older].
                    buckets.put(bucket, new ImageFolderBean(bucket, new ArrayList<>(Collections.singletonList(""))));
                }
                buckets.get(bucket).getImagePaths().add(cursor.getString(0));
            }
            cursor.close();
        }
        return new ArrayList<>(buckets.values());
    }

    private void selectFolder(int position) {
        // Every flag is cleared first so only the chosen folder shows as selected.
        for (ImageFolderBean folder : folders) {
            folder.setSelected(false);
        }
        currentFolder = folders.get(position);
        currentFolder.setSelected(true);
        folderAdapter.notifyDataSetChanged();
        photoAdapter.updatePaths(currentFolder.getImagePaths());
    }

    private void selectPhoto(int position) {
        // 第 0 项是相机格：打开相机
        if (position == 0) {
            startActivity(new Intent(this, CameraActivity.class));
            return;
        }
        // Indexes the same list the grid shows, so position 1 is the first real photo.
        String path = currentFolder.getImagePaths().get(position);
        ImagePathChecker.addPath(path);
        String type = getIntent().getStringExtra("type");
        if ("Homepip".equals(type)) {
            // The same path is passed as both images.
            PhotoProcessingActivity.launchWithImages(this, path, path);
        } else if ("Homepaster".equals(type)) {
            PhotoPasterActivity.start(this, path, 0);
        } else {
            Intent data = new Intent();
            // The copied list still holds the placeholder at index 0, so Index equals the grid
            // position and the first photo is at 1.
            data.putStringArrayListExtra("PhotoList", new ArrayList<>(currentFolder.getImagePaths()));
            data.putExtra("Index", position);
            setResult(RESULT_OK, data);
        }
        // Finishing here covers all three branches; only the camera tile returned earlier and
        // leaves this screen open.
        finish();
    }
}
