/*
 * Collects the gallery album screen's views into one holder whose fields cannot be reassigned. A
 * caller locates each view, passes them all to the constructor in its fixed order, and then reads
 * the public fields instead of searching the tree again. The binding only stores references and
 * shows, hides or fills nothing, so visibility changes and list setup happen in the code that uses
 * it. getRoot returns the LinearLayout root for the host to install.
 */
package com.quavidex.ubetter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quavidex.baselibrary.widget.RoundShadowLayout;

/**
 * A view binding class for the layout at {@code R.layout.activity_gallery_album}.
 */
public final class ActivityGalleryAlbumBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RoundShadowLayout shadowLayout;

    /**
     * The share button (R.id.share_layout).
     */
    @NonNull
    public final ImageView shareButton;

    /**
     * The select-all icon in the bottom bar; selected while every item is checked.
     */
    @NonNull
    public final ImageView selectAll;

    @NonNull
    public final LinearLayout folderLayout;

    @NonNull
    public final LinearLayout previewLayout;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final LinearLayout cameraLayout;

    @NonNull
    public final LinearLayout galleryLayout;

    @NonNull
    public final LinearLayout editLayout;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final RecyclerView albumList;

    @NonNull
    public final RecyclerView photoList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    /**
     * Many parameters share a type: six LinearLayouts follow rootView, five ImageViews are spread
     * through the list, plus two RecyclerViews and three TextViews. A caller that swaps two
     * same-typed arguments still compiles but binds the wrong view, so keep the argument order
     * exactly as declared.
     */
    public ActivityGalleryAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
                                       @NonNull ImageView folderToggle, @NonNull ImageView preview,
                                       @NonNull ImageView editToggle,
                                       @NonNull RoundShadowLayout shadowLayout,
                                       @NonNull LinearLayout folderLayout,
                                       @NonNull LinearLayout previewLayout,
                                       @NonNull LinearLayout shareLayout,
                                       @NonNull LinearLayout cameraLayout,
                                       @NonNull LinearLayout bottomActions,
                                       @NonNull LinearLayout galleryLayout, @NonNull LinearLayout editLayout,
                                       @NonNull LinearLayout emptyLayout,
                                       @NonNull RecyclerView albumList, @NonNull RecyclerView photoList,
                                       @NonNull TextView titleText, @NonNull TextView countText,
                                       @NonNull TextView emptyText, @NonNull View topDivider,
                                       @NonNull View bottomDivider, @NonNull ImageView selectAll) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.shadowLayout = shadowLayout;
        // shareButton is filled from the fifth argument, editToggle, so the view meant for this
        // field has to be passed in that position.
        this.shareButton = editToggle;
        // selectAll is taken from the last parameter, even though its field is declared near the
        // top of the class.
        this.selectAll = selectAll;
        this.folderLayout = folderLayout;
        this.previewLayout = previewLayout;
        this.shareLayout = shareLayout;
        this.cameraLayout = cameraLayout;
        this.galleryLayout = galleryLayout;
        this.editLayout = editLayout;
        this.emptyLayout = emptyLayout;
        // albumList and photoList are both RecyclerViews and sit next to each other in the
        // parameter list, so the compiler cannot catch them being swapped.
        this.albumList = albumList;
        this.photoList = photoList;
        // titleText, countText and emptyText are consecutive TextView parameters, and topDivider
        // and bottomDivider are consecutive Views. Their order here must match the caller's order.
        this.titleText = titleText;
        this.countText = countText;
        this.emptyText = emptyText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the root LinearLayout from the first constructor argument.
        return rootView;
    }

}
