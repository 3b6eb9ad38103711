/*
 * Switches between the home and album tabs and checks how their fragments are handled. Each
 * fragment is found by its class name as tag, is hidden rather than replaced, and is reused when
 * its tab returns. The test then checks the back-twice exit against its two-second wall-clock
 * window.
 */
package com.quavidex.ubetter.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.fragment.AlbumFragment;
import com.quavidex.ubetter.common.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The tabs keep their fragments; back twice within 2 s exits. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void pressBack(MainActivity main) {
        // Only the key-down event is sent, and the screen treats it as one back press.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsKeepTheirFragments_backTwiceExits() throws InterruptedException {
        MainActivity main = AppStart.main();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        assertTrue(home.isVisible());
        assertTrue(main.findViewById(R.id.home_tab).isSelected());

        main.findViewById(R.id.album_tab).performClick();
        ShadowLooper.idleMainLooper();
        Fragment album = main.getSupportFragmentManager().findFragmentByTag(AlbumFragment.class.getName());
        assertTrue(album.isVisible());
        assertTrue(home.isHidden());
        assertTrue(main.findViewById(R.id.album_tab).isSelected());
        assertFalse(main.findViewById(R.id.home_tab).isSelected());

        main.findViewById(R.id.home_tab).performClick();
        ShadowLooper.idleMainLooper();
        // assertSame proves the home fragment was kept and not rebuilt.
        assertSame(home, main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()));
        assertTrue(home.isVisible());
        assertTrue(album.isHidden());
        // 0 is the home tab's index.
        assertEquals(0, main.currentTab);

        pressBack(main);
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The window is measured on the wall clock.
        Thread.sleep(2100);
        // At 2100 ms the window has passed, so this press counts as a first one again and only
        // shows a second toast.
        pressBack(main);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This press falls within two seconds of the previous one, so the screen closes.
        pressBack(main);
        assertTrue(main.isFinishing());
    }
}
