package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class PreviewBitmapHandler implements Consumer {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(Object obj) {
        BaseCameraActivity activity2 = this.activity;
        byte[] bArr = (byte[]) obj;
        // Each frame hides the popup. decodeByteArray returns null for bytes it cannot decode, and
        // showFrame receives that value as is.
        activity2.dismissPopupWindow();
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
        activity2.previewView.showFrame(decodeByteArray);
    }

    public PreviewBitmapHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
