/*
 * Tests the album tab of MainActivity with three JPEGs in the app's external Pictures dir and two
 * videos in its Movies dir, both created before the main screen starts. The picture list and the
 * video list each open their own viewer, and each has a select mode used for sharing, deleting and
 * exporting. Rows are reached through a helper that forces a layout of the RecyclerView, and
 * dialogs and toasts are checked after the main looper has run.
 */
package com.quavidex.ubetter.common.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.quavidex.ubetter.AppStart;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.activity.MediaActivity;
import com.quavidex.ubetter.common.activity.VideoActivity;
import com.quavidex.ubetter.common.dialog.DeleteDialogFragment;
import com.quavidex.ubetter.databinding.ActivityGalleryAlbumBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/** The album tab of MainActivity with three pictures and two videos in the app's dirs. */
@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {
    private Application app;
    /**
     * Index i is given a modified time i minutes before now, so index 0 is always the newest file.
     */
    private File[] pictures = new File[3];
    private File[] videos = new File[2];
    private MainActivity main;
    private AlbumFragment album;
    private ActivityGalleryAlbumBinding view;

    @Before
    public void openAlbumTab() throws Exception {
        app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            pictures[i] = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pic" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(pictures[i])) {
                // An 8×8 bitmap compressed to JPEG is a real image file, so the viewer below can
                // decode it into a drawable.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            pictures[i].setLastModified(now - i * 60_000L);
        }
        for (int i = 0; i < 2; i++) {
            videos[i] = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video" + i + ".mp4");
            // The last byte differs by index, so the two videos have different contents and the
            // export test can tell which one was copied.
            Files.write(videos[i].toPath(), new byte[]{1, 2, 3, (byte) i});
            videos[i].setLastModified(now - i * 60_000L);
        }
        main = AppStart.main();
        main.binding.albumTab.performClick();
        ShadowLooper.idleMainLooper();
        // The album fragment is added under its class name as the tag.
        album = (AlbumFragment) main.getSupportFragmentManager().findFragmentByTag(AlbumFragment.class.getName());
        // The binding field is cast to the album layout's binding type to reach its views.
        view = (ActivityGalleryAlbumBinding) album.binding;
    }

    /**
     * A RecyclerView creates no view holders until it has been measured and laid out, so the list
     * is given an exact 1080×1920 size first; without this, the holder lookup returns null.
     */
    private View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsBothDirs_pictureOpensViewer_videoOpensPlayer() {
        // The album list shows the three pictures and no videos.
        assertEquals(3, view.albumList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.shareLayout.getVisibility());

        item(view.albumList, 1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaActivity.class.getName(), viewer.getComponent().getClassName());
        MediaActivity media = AppStart.open(MediaActivity.class, viewer).get();
        // Tapping position 1 opens the pager on that same index among all three pictures.
        assertEquals(1, media.binding.picViewPager.getCurrentItem());
        assertEquals(3, media.pagerAdapter.getCount());
        // instantiateItem returns the page's fragment for index 1, so its PhotoView can be checked
        // for a loaded image.
        PhotoView photo = ((ImageFragment) media.pagerAdapter.instantiateItem(media.binding.picViewPager, 1)).binding.photoView;
        assertNotNull(photo.getDrawable());

        // The click on emptyText switches the tab to the video list inside galleryLayout.
        view.emptyText.performClick();
        assertEquals(View.VISIBLE, view.galleryLayout.getVisibility());
        assertEquals(2, view.photoList.getAdapter().getItemCount());
        item(view.photoList, 0).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        // Position 0 holds videos[0], the newest file, and the player receives its absolute path
        // parsed as a Uri.
        assertEquals(Uri.parse(videos[0].getAbsolutePath()), player.getParcelableExtra("EXTRA_VIDEO_URI"));
    }

    @Test
    public void longPressSelectAllShareThenDelete_emptiesPictureTab() {
        // A finger held on the picture past the long-press time, then lifted.
        View first = item(view.albumList, 0);
        long down = SystemClock.uptimeMillis();
        first.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Holds the touch for the tap timeout plus the long-press timeout plus a 100 ms margin, so
        // the view's long-press callback fires before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        first.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(album.picAdapter.selectMode);
        // A long press enters select mode with the pressed row already selected.
        assertEquals(1, album.picAdapter.selectedCount);
        assertEquals(1, album.picAdapter.selectedPositions.size());
        assertEquals(View.VISIBLE, view.shadowLayout.getVisibility());
        view.cameraLayout.performClick(); // select all
        assertEquals(3, album.picAdapter.selectedPositions.size());

        view.shareButton.performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Sharing starts a chooser; the real send intent is wrapped in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(3, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        // Every selected picture is shared as a content Uri from the app's FileProvider authority,
        // not as a file path.
        assertEquals("com.quavidex.ubetter.fileprovider", uris.get(0).getAuthority());

        view.folderLayout.performClick(); // delete
        ShadowLooper.idleMainLooper();
        DeleteDialogFragment dialog = (DeleteDialogFragment) main.getSupportFragmentManager().findFragmentByTag("DeleteDialogFragment");
        // A click on the dialog's messageText view confirms the delete.
        dialog.requireView().findViewById(R.id.messageText).performClick();
        ShadowLooper.idleMainLooper();
        for (File picture : pictures) {
            assertFalse(picture.exists());
        }
        // With every picture deleted, the tab swaps the list for the empty layout.
        assertEquals(View.VISIBLE, view.editLayout.getVisibility());
        assertEquals(View.GONE, view.albumList.getVisibility());
    }

    @Test
    public void exportOneVideo_copiesIntoSharedMovies() throws Exception {
        // Export writes to shared media storage, so both storage permissions are granted first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The bytes written to the first new Movies entry (Robolectric's media provider gives it id 1).
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), written);
        view.emptyText.performClick();
        view.countText.performClick(); // select mode
        // In select mode a tap selects instead of playing, and position 1 is videos[1].
        item(view.photoList, 1).performClick();
        view.previewLayout.performClick(); // export
        ShadowLooper.idleMainLooper();
        // The success toast takes the app folder name as its format argument.
        assertEquals(app.getString(R.string.export_video_success, "uBetter"), ShadowToast.getTextOfLatestToast());
        // Finishing the export leaves select mode.
        assertFalse(album.videoAdapter.selectMode);

        // The copy is listed once the export has cleared IS_PENDING.
        AppStart.await(() -> {
            try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=? AND " + MediaStore.MediaColumns.IS_PENDING + "=0",
                    new String[]{"video1.mp4", "Movies/uBetter"}, null)) {
                return c != null && c.moveToFirst();
            }
        }, 5);
        // The registered stream must hold exactly the bytes of the source video.
        assertArrayEquals(Files.readAllBytes(videos[1].toPath()), written.toByteArray());
    }

    @Test
    public void deleteWithNothingChosen_toastsAndShowsNoDialog() {
        view.countText.performClick(); // select mode
        view.folderLayout.performClick();
        ShadowLooper.idleMainLooper();
        // With select mode on but no row chosen, the delete button only shows the choose-first
        // toast and the files stay.
        assertEquals(app.getString(R.string.export_choice_tips), ShadowToast.getTextOfLatestToast());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("DeleteDialogFragment"));
        assertTrue(pictures[0].exists());
    }
}
