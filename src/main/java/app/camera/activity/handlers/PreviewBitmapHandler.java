/*
 * For each incoming byte array, closes the activity's popup window and decodes the whole array
 * (offset 0, full length) into a Bitmap. The Bitmap is then handed to the preview view to display.
 */
package app.camera.activity.handlers;

import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quavidex.ubetter.camera.activity.BaseCameraActivity;

public final class PreviewBitmapHandler implements Consumer<byte[]> {
    public final BaseCameraActivity activity;

    @Override
    public final void accept(byte[] frame) {
        activity.dismissPopupWindow();
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(frame, 0, frame.length);
        activity.previewView.showFrame(decodeByteArray);
    }

    public PreviewBitmapHandler(BaseCameraActivity activity2) {
        this.activity = activity2;
    }
}
