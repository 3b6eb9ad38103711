package com.quavidex.ubetter.camera.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import java.io.FileOutputStream;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShotTmp {
    @Test
    public void shot() throws Exception {
        CameraFixture.up();
        try {
            EarCameraActivity ear = CameraFixture.openEar(CameraFixture.connect());
            for (int i = 0; i < 2; i++) {
                CameraFixture.run(1000);
                ear.previewView.setRotationAngle(-1);
                Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                android.view.View root = ear.getWindow().getDecorView();
                root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, 1073741824), android.view.View.MeasureSpec.makeMeasureSpec(1920, 1073741824));
                root.layout(0, 0, 1080, 1920);
                root.draw(new Canvas(b));
                try (FileOutputStream out = new FileOutputStream("/tmp/camscreen-shot" + i + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
                ear.previewView.showFrame(ear.previewView.cacheBitmap);
            }
            CameraFixture.closeAll();
        } finally { CameraFixture.down(); }
    }
}
