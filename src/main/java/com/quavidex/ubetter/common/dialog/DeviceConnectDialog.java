/*
 * Bottom-anchored dialog that shows the saved device's SSID and image and lets the user close it
 * or open the system Wi-Fi settings. getViewBinding checks for four views, and initAllMembersData
 * fills them using an index read from MMKV. The animation it starts is kept in animDrawable so
 * that onDestroy can stop it.
 */
package com.quavidex.ubetter.common.dialog;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavidex.ubetter.R;
import com.quavidex.ubetter.databinding.DialogDeviceConnectBinding;
import com.tencent.mmkv.MMKV;

public class DeviceConnectDialog extends BaseDialog implements View.OnClickListener {

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_device_connect, container, false);
        int id;
        // The first view missing in check order is the one named in the exception; a layout that
        // lacks settingsText but has tipText still reports settingsText.
        missingId:
        {
            ImageView imageView = view.findViewById(R.id.deviceImage);
            if (imageView != null) {
                TextView cancelText = view.findViewById(R.id.cancelText);
                if (cancelText != null) {
                    TextView settingsText = view.findViewById(R.id.settingsText);
                    if (settingsText != null) {
                        TextView tipText = view.findViewById(R.id.tipText);
                        if (tipText != null) {
                            return new DialogDeviceConnectBinding((LinearLayout) view, imageView, cancelText, settingsText, tipText);
                        }
                        id = R.id.tipText;
                        break missingId;
                    }
                    id = R.id.settingsText;
                    break missingId;
                }
                id = R.id.cancelText;
                break missingId;
            }
            id = R.id.deviceImage;
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void initAllMembersData(View view, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        ((DialogDeviceConnectBinding) binding).cancelText.setOnClickListener(this);
        ((DialogDeviceConnectBinding) binding).settingsText.setOnClickListener(this);
        //获取保存的设备索引
        String[] ssid = getResources().getStringArray(R.array.device_ssid_list);
        // Both arrays are read with the same index, so their entries must line up position by
        // position and each must hold more than index entries. Index 0 is used when no selection
        // was ever saved.
        TypedArray imageResId = getResources().obtainTypedArray(R.array.device_image_list);
        int index = MMKV.defaultMMKV().decodeInt("KEY_SELECT_DEVICE:", 0);
        ((DialogDeviceConnectBinding) binding).tipText.setText(ssid[index]);
        ((DialogDeviceConnectBinding) binding).deviceImage.setImageResource(imageResId.getResourceId(index, 0));
        // Recycled right after the single lookup; the typed array must not be read after this
        // point.
        imageResId.recycle();
        // The image taken from the typed array must be an AnimationDrawable, otherwise this cast
        // throws.
        animDrawable = (AnimationDrawable) ((DialogDeviceConnectBinding) binding).deviceImage.getDrawable();
        animDrawable.start();
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog first; only the settings button then opens the Wi-Fi
        // settings screen, so cancel needs no branch of its own.
        dismissAllowingStateLoss();
        if (v.getId() == R.id.settingsText) {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initAllMembersData has assigned the
        // drawable.
        if (animDrawable != null && animDrawable.isRunning()) {
            animDrawable.stop();
        }
    }

    public AnimationDrawable animDrawable;
}
