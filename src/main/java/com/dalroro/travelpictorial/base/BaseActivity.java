/*
 * Common base for the app's screens. It hides the system bars on create and resume, reports page
 * start and end to the analytics agent, and lets subclasses pick a gallery image. That image
 * arrives, downscaled to the screen size, through onBitmapReady, and failures arrive through
 * onPickFailed. It also lazily loads three lists of asset-defined models; each comes from an index
 * JSON naming asset folders plus a per-folder config JSON, and each list is cached for the life of
 * the instance. The other helpers read assets, write JPEGs into public picture folders and
 * estimate free memory.
 */
package com.dalroro.travelpictorial.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalroro.magicfilter.util.AppContext;
import com.dalroro.magicfilter.util.DensityUtils;
import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.helper.DeviceUtils;
import com.dalroro.travelpictorial.helper.FileHelper;
import com.dalroro.travelpictorial.helper.SdkVersion;
import com.umeng.analytics.MobclickAgent;

import id.zelory.compressor.Compressor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity{
    /**
     * pickImageFromGallery passes this request code, and onActivityResult matches on it; any other
     * code goes to the superclass.
     */
    public static final int REQUEST_PICK_IMAGE = 0x000b;
    /**
     * These lists are filled on the first call to getTemplates, getComposes or getPasters, and
     * null means not yet loaded. They are never cleared, so a live instance keeps its first
     * result.
     */
    private List<TemplateModel> templateList;
    private List<TemplateModel> composeList;
    private List<TemplateModel> pasterList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SDK 12 to 18 get plain fullscreen with hidden navigation. 19 and later add
        // IMMERSIVE_STICKY, so bars revealed by a swipe hide again on their own. SDK 11 and below
        // get no flags.
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // initView runs before AppContext.context is assigned, so code reached from the first
        // activity's initView cannot rely on that static being set yet.
        initView();
        AppContext.context = this.getApplicationContext();
    }
    /**
     * Makes toolbar the action bar and shows its up arrow, and a tap on that arrow finishes this
     * activity. Call this only after the toolbar exists, because getSupportActionBar is
     * dereferenced at once.
     */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flags are applied again on every resume because the system clears the
        // hide-navigation and fullscreen flags once the user interacts or the activity leaves the
        // screen.
        if(Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        // The page name is the runtime subclass name, so each screen is tracked separately.
        // onPause ends the same name, which keeps each start paired with its end.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void pickImageFromGallery() {
        // Both branches report back under REQUEST_PICK_IMAGE. On 23 and later the pick is filtered
        // by MIME type only, while earlier versions target the external images table directly.
        if(SdkVersion.isSdkAtLeast23()) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } else {
            startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // A missing intent or missing URI means nothing usable was picked, and both are
                // reported through onPickFailed.
                if (data == null) {
                    onPickFailed();
                    break;
                }
                Uri uri = data.getData();

                if (uri == null) {
                    onPickFailed();
                    break;
                }
                // The legacy _data media column holds an absolute file path, which the compressor
                // below needs as a File.
                String[] filePaths = new String[]{"_data"};
                // A provider that gives no cursor, no row or no such column is a failed pick too.
                Cursor cursor = getContentResolver().query(uri, filePaths, null, null, null);
                String filePath = null;
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(filePaths[0]);
                        // columnIndex is -1 when the provider lacks the column. Both checks must
                        // pass before reading, otherwise getString would throw.
                        if (cursor.moveToFirst() && columnIndex >= 0) {
                            filePath = cursor.getString(columnIndex);
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even if reading the
                        // row throws.
                        cursor.close();
                    }
                }
                if (filePath == null) {
                    onPickFailed();
                    break;
                }
                File file = new File(filePath);
                Compressor loader = new Compressor(this);
                // The bounds are the screen size in pixels, so a 4000x3000 photo on a 1080x1920
                // screen is decoded at a reduced size within those limits. A decode failure passes
                // null to onBitmapReady.
                Bitmap bitmap = compressToBitmap(loader.setMaxWidth(DensityUtils.getScreenWidth(this)).setMaxHeight(DensityUtils.getScreenHeight(this)), file);
                onBitmapReady(bitmap);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
    /**
     * These hooks have empty defaults. Subclasses override them to receive the picked, downscaled
     * bitmap or the failure signal.
     */
    protected void onBitmapReady(Bitmap bitmap) {}
    protected void onPickFailed() {}

    /**
     * No-op hooks for subclasses; nothing in this class calls them.
     */
    public void onPageShown() {};
    public void onPageHidden() {};

    /**
     * After the first call this returns the cached list. Each name in template.json is an asset
     * folder whose conf.json is parsed into a TemplateModel. setDir then tags the model with that
     * folder, so later lookups such as loadAssetBitmap can build folder/file paths.
     */
    public List getTemplates() {
        if(templateList != null) return templateList;
        templateList = new ArrayList<>();
        Gson gson = new Gson();
        // The order of names in the index sets the order of the list.
        List<String> nameList = readNameList("template.json");
        for(String template : nameList) {
            TemplateModel conf = gson.fromJson(readAssetText(template+ File.separator+"conf.json"), TemplateModel.class);
            conf.setDir(template);
            templateList.add(conf);
        }
        return templateList;
    }

    /**
     * Same scheme as getTemplates, but indexed by paster.json with a pasf.json per folder, parsed
     * into the same TemplateModel type.
     */
    public List getPasters() {
        if(pasterList != null) return pasterList;
        pasterList = new ArrayList<>();
        Gson gson = new Gson();
        List<String> nameList = readNameList("paster.json");
        for(String template : nameList) {
            TemplateModel conf = gson.fromJson(readAssetText(template+File.separator+"pasf.json"), TemplateModel.class);
            conf.setDir(template);
            pasterList.add(conf);
        }
        return pasterList;
    }

    /**
     * Same scheme as getTemplates, with compose.json as the index and a comf.json per folder.
     */
    public List getComposes() {
        if(composeList != null) return composeList;
        composeList = new ArrayList<>();
        Gson gson = new Gson();
        List<String> nameList = readNameList("compose.json");
        for(String template : nameList) {
            TemplateModel conf = gson.fromJson(readAssetText(template+File.separator+"comf.json"), TemplateModel.class);
            conf.setDir(template);
            composeList.add(conf);
        }
        return composeList;
    }

    /**
     * Expects an object whose name key is an array of strings; for example {"name":["t1","t2"]}
     * gives [t1, t2] in order. Any failure, including a missing key or a non-string element,
     * yields null rather than an empty list.
     */
    public List<String> readNameList(String jsonFile) {
        String conf = FileHelper.readAsset(jsonFile, this);
        List<String> templates = new ArrayList<>();
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(conf);
            JSONArray ar = jobj.getJSONArray("name");
            for (int i =0; i < ar.length(); i++) {
                templates.add((String) ar.get(i));
            }
        } catch (Exception e) {
            templates = null;
        }
        return templates;
    }

    /**
     * Lines are appended without separators, which JSON content tolerates. An open or read error
     * is swallowed, and the method returns whatever was read so far, possibly an empty string.
     */
    private String readAssetText(String fileName) {
        BufferedReader reader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream in = getResources().getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) !=null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
        } finally {
            // Closing the reader also closes the underlying asset stream.
            if(reader != null)
            {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Opens assets/template/asset, matching the folder set on the models. Returns null when the
     * asset cannot be opened or BitmapFactory cannot decode it.
     */
    public Bitmap loadAssetBitmap(String template, String asset) {
        Bitmap bitmap = null;
        try {
            InputStream is = getAssets().open(template + File.separator + asset);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes file within the compressor's bounds. Returns null if it cannot be read.
     */
    public static Bitmap compressToBitmap(Compressor compressor, File file) {
        try {
            return compressor.compressToBitmap(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the whole stream in 1 KB chunks until read returns -1, then closes input, so on a
     * normal return the caller's stream is closed. A read error propagates to the caller.
     */
    public static byte[] readStreamBytes(InputStream input) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n = 0;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
        }
        output.close();
        input.close();
        return output.toByteArray();
    }

    /**
     * Writes a quality-100 JPEG and recycles bm on success. Returns null only if the album folder
     * cannot be created; otherwise the path is returned even when writing fails.
     */
    public String saveBitmapToPictures(Bitmap bm, String fileName) {
        File parent = this.getAppPicturesDir();
        if (parent == null) {
            return null;
        }
        File file = new File(parent.getPath()+ File.separator + fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // bm is recycled only after a successful write. After a normal return the caller must
            // not draw or reuse it, while after a failure it is still usable.
            bm.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return file.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return file.toString();
        }
        return file.getPath();
    }

    /**
     * Writes a quality-100 JPEG into the public DCIM/Camera folder, creating the folder if needed.
     * The return rules match saveBitmapToPictures: null only when the folder cannot be made,
     * otherwise the path even after a write error. bm is recycled only on success.
     */
    public String saveBitmapToCamera(Bitmap bm, String fileName, boolean notify) {
        File cameraPhoto = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if(!cameraPhoto.exists()) {
            if(!cameraPhoto.mkdirs()) {
                return null;
            }
        }
        File file = new File(cameraPhoto.getPath() + File.separator + fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // The media-scanner broadcast goes out only after the stream is flushed and closed, so
            // the scanned file is complete and gallery apps can list it.
            if(notify) {
                Uri uri = Uri.fromFile(file);
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
            }
            bm.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return file.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return file.toString();
        }
        return file.getPath();
    }

    /**
     * Album subfolder under the public Pictures directory, created on demand. It is null when
     * creation fails, which saveBitmapToPictures passes on as a null return.
     */
    public File getAppPicturesDir() {
        File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ExamplePhotoAlbum");
        if(!picturesDir.exists()) {
            if(!picturesDir.mkdirs()) {
                return null;
            }
        }
        return picturesDir;
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses reflection on a device-specific class. It reads that class's static
     * sGestureBoostManager instance and, if present, replaces the instance's mContext field with
     * the given context. This runs only when DeviceUtils reports the feature, and any lookup or
     * access failure is printed and ignored.
     */
    public static void fixGestureBoostContext(Context context) {
        if(DeviceUtils.hasGestureBoost()) {
            try {
                Object gestureBoostManager = null;
                Field mContext = null;
                Class<?> clazz = Class.forName("android.gestureboost.GestureBoostManager");
                Field f = clazz.getDeclaredField("sGestureBoostManager");
                f.setAccessible(true);
                mContext = clazz.getDeclaredField("mContext");
                mContext.setAccessible(true);
                gestureBoostManager = f.get(null);
                if(gestureBoostManager!=null) {
                    mContext.set(gestureBoostManager, context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclass setup hook, called once per onCreate after the system UI flags are applied.
     */
    public abstract void initView();

    /**
     * Reads the first line of /proc/meminfo, expected to be MemTotal in kB, and keeps its digits
     * as the total. It converts available bytes to kB and returns their ratio as a whole percent.
     * For example, 2147483648 bytes available is 2097152 kB, and against a total of 4194304 kB
     * that gives 50. If the file cannot be read, the default of 25 is returned.
     */
    public int getAvailableMemoryPercent() {
        String memTotal = null;
        int percent = 25;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 2048);
            memTotal = localBufferedReader.readLine();
            memTotal = memTotal.substring(memTotal.indexOf("MemTotal:"));
            localBufferedReader.close();
            long total = Integer.parseInt(memTotal.replaceAll("\\D+", ""));
            long avail = getAvailableMemory();
            // avail/1024 is integer division, so any remainder under 1 kB is dropped. The float
            // cast then keeps the fraction until the final cast truncates the percent.
            percent = (int)((float)(avail/1024) / total * 100.0f);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return percent;
    }

    /**
     * availMem is in bytes, which is why the caller divides by 1024 before comparing it with the
     * kB total.
     */
    private long getAvailableMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }
}
