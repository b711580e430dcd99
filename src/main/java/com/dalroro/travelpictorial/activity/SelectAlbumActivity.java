/*
 * Lets the user choose to replace either the foreground or the background image, picks a photo
 * through PhotoSelectorActivity, and hands the chosen path back to whoever started this screen. A
 * tap on either option launches the selector with the same request code and records the choice in
 * replacedImage. onActivityResult then reads the selector's list and index, puts the path and that
 * tag into a result Intent, sets result code replaceResultCode and finishes. The boolean extra
 * "isshowbg" decides whether the background option is shown.
 */
package com.dalroro.travelpictorial.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.base.BaseActivity;

import java.util.ArrayList;

public class SelectAlbumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both options use this code, so onActivityResult cannot tell them apart by request code;
     * replacedImage carries that difference.
     */
    private static final int photoRequestCode = 100;

    @BindView(R.id.txt_front)
    TextView mTxtFrontFilter;
    @BindView(R.id.txt_bg)
    TextView mTxtBgFilter;
    @BindView(R.id.button)
    Button mBtnCancel;

    private final int frontCode = 100001;
    private final int replaceResultCode = 100002;//前景图或背景图
    private ArrayList<String> photoList= new ArrayList<>();
    /**
     * Set to "FRONT" or "BG" by onClick and returned under the "BGORFRONT" extra.
     */
    private String replacedImage="";//前景或背景

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selete_albun);
        ButterKnife.bind(this);

        mTxtFrontFilter.setOnClickListener(this);
        mTxtBgFilter.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);

        // With "isshowbg" true, only the foreground row stays visible, whatever "source" holds;
        // with it false or absent, both rows are labelled and shown.
        boolean isShowBg = getIntent().getBooleanExtra("isshowbg",false);
        if(isShowBg){
            String source = getIntent().getStringExtra("source");
            if(source!=null){
                mTxtFrontFilter.setText("替换前景图");
                mTxtBgFilter.setVisibility(View.GONE);
            }else {
                mTxtFrontFilter.setText("替换前景图");
                mTxtBgFilter.setVisibility(View.GONE);
            }
        }else {
            mTxtFrontFilter.setText("替换前景图");
            mTxtBgFilter.setText("替换背景图");
        }

    }


    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_front:
                startActivityForResult(new Intent(this, PhotoSelectorActivity.class), photoRequestCode);
                // replacedImage is set after the selector is launched; that is fine because it is
                // read only in onActivityResult, which runs later.
                replacedImage = "FRONT";
                break;
            case R.id.txt_bg:
                startActivityForResult(new Intent(this, PhotoSelectorActivity.class), photoRequestCode);
                replacedImage = "BG";
                break;
            // Cancel finishes without setResult, so the caller receives RESULT_CANCELED and no
            // extras.
            case R.id.button:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case photoRequestCode:
                // Any other result code leaves this screen open, so the user can pick an option
                // again.
                if (resultCode == RESULT_OK) {
                    photoList = data.getStringArrayListExtra("PhotoList");
                    // Precondition: the selector returns both "PhotoList" and an "Index" inside
                    // its range; the path at that position is the one sent back.
                    int index = data.getIntExtra("Index", -1);
                    Log.i("选择图片", "收到了返回信息" + photoList.get(index) + "......." + index);
                    Intent intent = new Intent();
                    intent.putExtra("Photopath",photoList.get(index));
                    intent.putExtra("BGORFRONT",replacedImage);
                    // Callers match on replaceResultCode (100002) rather than RESULT_OK.
                    setResult(replaceResultCode,intent);
                    finish();
                }
                break;
        }

    }
}
