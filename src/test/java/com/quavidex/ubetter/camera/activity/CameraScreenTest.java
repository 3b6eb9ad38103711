package com.quavidex.ubetter.camera.activity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Base of the camera screens' tests: the stand-in runs for the class, the screens close after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class CameraScreenTest {

    @BeforeClass
    public static void camera() throws Exception {
        CameraFixture.up();
    }

    @After
    public void leave() {
        CameraFixture.closeAll();
    }

    @AfterClass
    public static void cameraOff() throws Exception {
        CameraFixture.down();
    }
}
