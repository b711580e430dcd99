/*
 * Handles clicks and long clicks on templates in CameraActivity. A click records an event and
 * makes the template current. It then advances a stored counter that decides whether the
 * long-press tip shows, and sets the title. Position 0 shows a one-time preview and loads the
 * 02.png overlay directly, and other positions go through selectTemplate. A long click opens the
 * preview unconditionally.
 */
package com.dalroro.travelpictorial.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.adapter.ComposeAdapter;
import com.dalroro.travelpictorial.helper.EventTracker;
import com.dalroro.travelpictorial.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class TemplateSelectListener implements ComposeAdapter.OnTemplateActionListener {
    final CameraActivity activity;

    TemplateSelectListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTemplateClick(TemplateModel template, int position) {
        EventTracker.trackEvent(activity.getApplicationContext(),"CCompose_templete"+position);
        activity.currentTemplate = template;
        // A non-empty value stored under the template's name marks it as seen before, and only
        // then does the counter move.
        if(!AppUtils.getString(template.getName(),activity).equals("")){
            String count=AppUtils.getString("切换次数",activity);
            // The counter is skipped if unset and stops advancing at 5. After the increment, 2, 3
            // and 4 show the tip: a stored 1 becomes 2 and shows it, while a stored 4 becomes 5
            // and hides it.
            if(!count.equals("")&&Integer.parseInt(count)<5){
                AppUtils.putString("切换次数",activity,(Integer.parseInt(count)+1)+"");
                int newCount=Integer.parseInt(AppUtils.getString("切换次数",activity));
                if(newCount==2||newCount==3||newCount==4){
                    activity.mLongPressTip.setVisibility(View.VISIBLE);
                    activity.  showLongPressTip();
                }else {
                    activity.mLongPressTip.setVisibility(View.GONE);
                }
            }
        }
        activity.showTitle(template.getName());
        if (position == 0) {
            try {
                // The preview opens only on the first click, because the name is then stored under
                // itself and later checks find it non-empty.
                if(AppUtils.getString(activity.currentTemplate.getName(),activity).equals("")){
                    AppUtils.putString(activity.currentTemplate.getName(),activity,activity.currentTemplate.getName());
                    activity.mLayoutPreview.setVisibility(View.VISIBLE);
                    activity.mTxtTitlePreview.setText(activity.currentTemplate.getName());
                    activity.mTxtContentPreview.setText("\t\t\t\t" + template.getContent());
                    activity.mImgPreview.setImageBitmap(activity. loadAssetBitmap(activity.currentTemplate.getDir(), "01.jpg"));
                }
                InputStream is = activity.getAssets()
                        .open(activity.currentTemplate.getDir() +
                                File.separator + "02.png");
                activity. mImgCompose.setImageDrawable(Drawable.createFromStream(is, null));
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            activity.  selectTemplate(template);
        }
    }

    @Override
    public void onTemplateLongClick(TemplateModel template, int position) {
        activity.mLayoutPreview.setVisibility(View.VISIBLE);
        activity.mTxtTitlePreview.setText(template.getName());
        activity.mTxtContentPreview.setText("\t\t\t\t" + template.getContent());
        activity.mImgPreview.setImageBitmap(activity.loadAssetBitmap(template.getDir(), "01.jpg"));
    }
}
