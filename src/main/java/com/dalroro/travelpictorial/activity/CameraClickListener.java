/*
 * Handles clicks on the camera screen's views by view id, reading and writing CameraActivity's
 * package-visible fields directly. The filter and compose buttons share one RecyclerView under the
 * preview. Each button either installs its own adapter and shows the list, or hides the list when
 * its own mode is already open. barMode records which adapter is installed. The shutter and
 * camera-switch buttons disable themselves before starting work, and ShutterEnableTask and
 * SwitchEnableTask turn them back on.
 */
package com.dalroro.travelpictorial.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.dalroro.magicfilter.filter.helper.FilterFactory;
import com.dalroro.travelpictorial.MainActivity;
import com.dalroro.travelpictorial.R;
import com.dalroro.travelpictorial.TemplateModel;
import com.dalroro.travelpictorial.adapter.ComposeAdapter;
import com.dalroro.travelpictorial.adapter.FilterAdapter;
import com.dalroro.travelpictorial.helper.EventTracker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

class CameraClickListener implements View.OnClickListener {
  final CameraActivity activity;

  CameraClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  /**
   * barMode holds the open bar: "" means no bar, "FILTER" means the filter bar and "COM"
   * means the compose bar.
   */
  @Override public void onClick(View v) {
    // Clicks from ids not listed below fall through the switch and do nothing.
    switch (v.getId()) {
      case R.id.notify_back_layout:
        // Back opens MainActivity as a new activity and ends the camera screen.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        break;

      case R.id.notify_change_layout:
        EventTracker.trackEvent(activity.getApplicationContext(), "camera_switch");
        // Disabling first blocks a second switch while one is still running; SwitchEnableTask
        // re-enables the button.
        v.setEnabled(false);
        activity.cameraController.switchCamera();
        break;

      case R.id.btn_camera_shutter:
        EventTracker.trackEvent(activity.getApplicationContext(), "camera_take");
        // Blocks repeat shots until ShutterEnableTask runs, which CameraPictureCallback posts one
        // second after the picture arrives.
        v.setEnabled(false);
        activity.takePhoto();
        break;

      case R.id.btn_camera_filter:
        //点击滤镜按钮，如果此时不是滤镜模式，则打开滤镜模式，并打开模式栏
        if (activity.barMode.equals("") || activity.barMode.equals("COM")) {
          activity.barMode = "FILTER";
          // A fresh adapter starts at position 0, and the renderer and filterPosition are reset to
          // filterTypes[0] to match it. So reopening the bar discards an earlier pick, such as
          // position 3. Coming from "COM", the adapter is simply replaced and the list stays
          // visible.
          activity.filterAdapter = new FilterAdapter(activity, activity.filterTypes, 0);
          activity.mTemplateRecyclerView.setAdapter(activity.filterAdapter);
          activity.filterAdapter.setOnFilterItemListener(activity.filterItemListener);
          activity.mTemplateRecyclerView.setVisibility(View.VISIBLE);
          activity.filterRenderer.setFilter(FilterFactory.createFilter(activity.filterTypes[0]));
          activity.filterPosition = 0;
          // This break matters: barMode is now "FILTER", so falling through would close the bar
          // straight away.
          break;
        }
        //如果此时是过滤模式，则关闭模式，并关闭模式栏
        if (activity.barMode.equals("FILTER")) {
          activity.barMode = "";
          activity.mTemplateRecyclerView.setVisibility(View.GONE);
        }
        break;

      case R.id.btn_camera_compose:
        //同filter
        if (activity.barMode.equals("") || activity.barMode.equals("FILTER")) {
          //开启compose模式
          activity.barMode = "COM";
          // Expects at least one template, because models.get(0) below needs a non-empty list.
          List<TemplateModel> models = activity.getComposes();
          activity.composeAdapter = new ComposeAdapter(models, activity.getApplicationContext());
          activity.composeAdapter.setOnTemplateActionListener(activity.composeItemListener);
          activity.mTemplateRecyclerView.setAdapter(activity.composeAdapter);
          activity.mTemplateRecyclerView.setVisibility(View.VISIBLE);

          activity.currentTemplate = models.get(0);
          try {
            // Shows the first template's 02.png from assets as the overlay. On an IOException the
            // stack trace is printed and the overlay keeps its previous image.
            InputStream is = activity.getAssets()
                .open(activity.currentTemplate.getDir() + File.separator + "02.png");
            Drawable d = Drawable.createFromStream(is, null);
            is.close();
            activity.mImgCompose.setImageDrawable(d);
          } catch (IOException e) {
            e.printStackTrace();
          }
          // This break matters: barMode is now "COM", so falling through would close the bar.
          break;
        }
        //关闭
        if (activity.barMode.equals("COM")) {
          activity.barMode = "";
          activity.mTemplateRecyclerView.setVisibility(View.GONE);
        }
        break;

      case R.id.camera_compose_img:
        // Tapping the overlay closes whichever bar is open; the overlay image itself is left as it
        // is.
        activity.barMode = "";
        activity.mTemplateRecyclerView.setVisibility(View.GONE);
        break;

      case R.id.camera_preview_compose:
        // Only hides the preview layout; barMode and the list are untouched.
        activity.mLayoutPreview.setVisibility(View.GONE);
        break;

      // CameraActivity.onRequestPermissionsResult opens TakeVideoActivity unless this is denied.
      case R.id.take_video:
        // The request completes asynchronously and its answer returns under code 101.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 101);
        break;
    }
  }
}
