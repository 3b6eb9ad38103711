/*
 * Shows an album screen with two three-column grids, one of videos and one of pictures, and lets
 * the user switch tabs, pick items, and share, delete or export them. Items come from the
 * AlbumFileModel singleton into picList and videoList, and both are reloaded each time the
 * fragment becomes visible. No field stores the active tab: actions read whether shareLayout is
 * visible, which setTabSelected makes true for the picture tab. The count text's label both shows
 * and decides the mode: onClick compares it with the edit string, and enterSelectionMode and
 * exitSelectionMode rewrite it. Sharing uses the adapters' selected positions as indexes into the
 * lists, while delete and export pass this fragment to callback objects.
 */
package com.quavidex.ubetter.common.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.fragment.callbacks.AlbumPicAdapterListener;
import app.ui.fragment.callbacks.AlbumVideoAdapterListener;
import app.ui.fragment.callbacks.DeletePicsCallback;
import app.ui.fragment.callbacks.DeleteVideosCallback;
import app.ui.fragment.callbacks.ExportPicsConsumer;
import app.ui.fragment.callbacks.ExportVideosConsumer;

import com.quavidex.baselibrary.utils.ToastHelper;
import com.quavidex.baselibrary.widget.RoundShadowLayout;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.MainActivity;
import com.quavidex.ubetter.common.adapter.PicAdapter;
import com.quavidex.ubetter.common.adapter.VideoAdapter;
import com.quavidex.ubetter.common.bean.MediaData;
import com.quavidex.ubetter.common.dialog.DeleteDialogFragment;
import com.quavidex.ubetter.common.model.AlbumFileModel;
import com.quavidex.ubetter.databinding.ActivityGalleryAlbumBinding;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumFragment extends BaseFragment {
    /**
     * Positions in the adapters' selectedPositions are used as indexes into these two lists. They must
     * list items in the same order as the adapters show them.
     */
    public List<MediaData> videoList = new ArrayList<>();
    public List<MediaData> picList = new ArrayList<>();

    /**
     * The adapters are created in initViews. The load methods, exitSelectionMode and onClick all
     * dereference them, so none of these may run before initViews.
     */
    public VideoAdapter videoAdapter;
    public PicAdapter picAdapter;

    /**
     * Each grid's adapter is created, attached and filled before its selectListener is set, so the
     * list data is already in place when the listener objects get this fragment. The final
     * setTabSelected(true) starts on the picture tab. That makes shareLayout visible, which routes
     * the first actions to the picture adapter.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        ((ActivityGalleryAlbumBinding) binding).titleText.setSelected(true);

        //视频内容列表
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        ((ActivityGalleryAlbumBinding) binding).photoList.setLayoutManager(layoutManager);
        videoAdapter = new VideoAdapter(getActivity());
        ((ActivityGalleryAlbumBinding) binding).photoList.setAdapter(videoAdapter);
        // loadVideos writes into videoAdapter.dataList, so it must come after the adapter is
        // created.
        loadVideos();
        videoAdapter.selectListener = new AlbumVideoAdapterListener(this);

        //图片内容列表
        GridLayoutManager albumLayoutManager = new GridLayoutManager(getActivity(), 3);
        ((ActivityGalleryAlbumBinding) binding).albumList.setLayoutManager(albumLayoutManager);
        picAdapter = new PicAdapter(getActivity());
        ((ActivityGalleryAlbumBinding) binding).albumList.setAdapter(picAdapter);
        loadPics();
        picAdapter.selectListener = new AlbumPicAdapterListener(this);

        ((ActivityGalleryAlbumBinding) binding).titleText.setOnClickListener(this);
        ((ActivityGalleryAlbumBinding) binding).emptyText.setOnClickListener(this);
        ((ActivityGalleryAlbumBinding) binding).folderLayout.setOnClickListener(this);
        ((ActivityGalleryAlbumBinding) binding).cameraLayout.setOnClickListener(this);
        ((ActivityGalleryAlbumBinding) binding).previewLayout.setOnClickListener(this);
        ((ActivityGalleryAlbumBinding) binding).countText.setOnClickListener(this);
        ((ActivityGalleryAlbumBinding) binding).shareButton.setOnClickListener(this);
        setTabSelected(true);
    }

     /**
      * Both lists are reloaded each time the fragment becomes visible, so the grids show the
      * model's current files. Hiding the fragment changes nothing.
      */
     @Override
    public void onVisibilityChanged(boolean isVisibility) {
        if(isVisibility){
            loadPics();
            loadVideos();
        }
    }

    // Binds every required view; a missing one fails with its resource name.
    public ActivityGalleryAlbumBinding inflateBinding(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent. The root must be a LinearLayout for the cast when
        // the binding is built.
        View view = inflater.inflate(R.layout.activity_gallery_album, null, false);
        // id holds the id of the lookup in progress. When any lookup returns null, every nested if
        // falls through with id still set, and the throw below names that view. The numeric ids
        // are used as they stand.
        int id = 2131296434;
        ImageView firstImage = (ImageView) view.findViewById(2131296434);
        if (firstImage != null) {
            id = 2131296436;
            ImageView secondImage = (ImageView) view.findViewById(2131296436);
            if (secondImage != null) {
                id = 2131296439;
                ImageView thirdImage = (ImageView) view.findViewById(2131296439);
                if (thirdImage != null) {
                    id = R.id.share_layout;
                    ImageView shareImage = (ImageView) view.findViewById(R.id.share_layout);
                    if (shareImage != null) {
                        id = 2131296473;
                        RoundShadowLayout shadowLayout = (RoundShadowLayout) view.findViewById(2131296473);
                        if (shadowLayout != null) {
                            id = R.id.delete_circle_layout;
                            LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.delete_circle_layout);
                            if (deleteLayout != null) {
                                id = R.id.export_circle_layout;
                                LinearLayout exportLayout = (LinearLayout) view.findViewById(R.id.export_circle_layout);
                                if (exportLayout != null) {
                                    id = 2131296489;
                                    LinearLayout firstLayout = (LinearLayout) view.findViewById(2131296489);
                                    if (firstLayout != null) {
                                        id = R.id.all_check_layout;
                                        LinearLayout allCheckLayout = (LinearLayout) view.findViewById(R.id.all_check_layout);
                                        if (allCheckLayout != null) {
                                            id = 2131296493;
                                            LinearLayout secondLayout = (LinearLayout) view.findViewById(2131296493);
                                            if (secondLayout != null) {
                                                id = 2131296508;
                                                LinearLayout thirdLayout = (LinearLayout) view.findViewById(2131296508);
                                                if (thirdLayout != null) {
                                                    id = 2131296515;
                                                    LinearLayout fourthLayout = (LinearLayout) view.findViewById(2131296515);
                                                    if (fourthLayout != null) {
                                                        id = 2131296516;
                                                        LinearLayout fifthLayout = (LinearLayout) view.findViewById(2131296516);
                                                        if (fifthLayout != null) {
                                                            id = 2131296580;
                                                            RecyclerView firstList = (RecyclerView) view.findViewById(2131296580);
                                                            if (firstList != null) {
                                                                id = 2131296581;
                                                                RecyclerView secondList = (RecyclerView) view.findViewById(2131296581);
                                                                if (secondList != null) {
                                                                    id = R.id.photo;
                                                                    TextView photoText = (TextView) view.findViewById(R.id.photo);
                                                                    if (photoText != null) {
                                                                        id = R.id.select;
                                                                        TextView selectText = (TextView) view.findViewById(R.id.select);
                                                                        if (selectText != null) {
                                                                            id = R.id.video;
                                                                            TextView videoText = (TextView) view.findViewById(R.id.video);
                                                                            if (videoText != null) {
                                                                                id = 2131296718;
                                                                                View firstLine = view.findViewById(2131296718);
                                                                                if (firstLine != null) {
                                                                                    id = 2131296721;
                                                                                    View secondLine = view.findViewById(2131296721);
                                                                                    if (secondLine != null) {
                                                                                        id = R.id.iv_select_all;
                                                                                        ImageView selectAllImage = (ImageView) view.findViewById(R.id.iv_select_all);
                                                                                        if (selectAllImage != null) {
                                                                                            // This is reached only when all twenty-one lookups
                                                                                            // return a view. The arguments after the root must
                                                                                            // keep the constructor's order.
                                                                                            return new ActivityGalleryAlbumBinding((LinearLayout) view,
                                                                                                    firstImage, secondImage, thirdImage, shareImage, shadowLayout,
                                                                                                    deleteLayout, exportLayout, firstLayout, allCheckLayout,
                                                                                                    secondLayout, thirdLayout, fourthLayout, fifthLayout,
                                                                                                    firstList, secondList, photoText, selectText, videoText,
                                                                                                    firstLine, secondLine, selectAllImage);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException itself if the failing id has no
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Replaces picList with the model's current pictures and assigns that same list object to
     * picAdapter.dataList. Positions in the adapter therefore index picList directly. An empty
     * result hides albumList and shows editLayout, and the adapter keeps whatever data it had
     * before.
     */
    public final void loadPics() {
        picList = AlbumFileModel.Holder.INSTANCE.getPictures();
        if (!picList.isEmpty()) {
            if (picList != null) {
                picAdapter.dataList = picList;
                picAdapter.notifyDataSetChanged();
            }
            ((ActivityGalleryAlbumBinding) binding).albumList.setVisibility(View.VISIBLE);
            ((ActivityGalleryAlbumBinding) binding).editLayout.setVisibility(View.GONE);
        } else {
            ((ActivityGalleryAlbumBinding) binding).editLayout.setVisibility(View.VISIBLE);
            ((ActivityGalleryAlbumBinding) binding).albumList.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflateBinding(inflater);
    }

    /**
     * Unlike loadPics, this method does not share the list object with the adapter. It copies the
     * items into the adapter's dataList with clear then addAll, keeping videoList's order so
     * positions still index videoList. An empty result shows emptyLayout, hides photoList and
     * leaves the adapter's old items in place.
     */
    public final void loadVideos() {
        videoList = AlbumFileModel.Holder.INSTANCE.getVideos();
        if (!videoList.isEmpty()) {
            ((ActivityGalleryAlbumBinding) binding).photoList.setVisibility(View.VISIBLE);
            if (videoList != null) {
                videoAdapter.dataList.clear();
                videoAdapter.dataList.addAll(videoList);
                videoAdapter.notifyDataSetChanged();
            }
            ((ActivityGalleryAlbumBinding) binding).emptyLayout.setVisibility(View.GONE);
        } else {
            ((ActivityGalleryAlbumBinding) binding).emptyLayout.setVisibility(View.VISIBLE);
            ((ActivityGalleryAlbumBinding) binding).photoList.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves selection mode for whichever tab is active. It slides the action bar (shadowLayout)
     * away if it is showing, sets the count text back to the edit label, and clears the active
     * adapter's selection. Tab switches call it too. When the bar is already hidden, only the
     * label and the adapter state are reset.
     */
    public void exitSelectionMode() {
        if (((ActivityGalleryAlbumBinding) binding).shadowLayout.getVisibility() == View.VISIBLE) {
            // Moves from its place to 100 pixels below over 300 ms. Absolute TranslateAnimation
            // values are in pixels. The animation does not change the view's real position, which
            // is why the view is set to GONE when it ends.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 100);
            animation.setDuration(300);
            animation.setInterpolator(new LinearInterpolator());
            ((ActivityGalleryAlbumBinding) binding).shadowLayout.startAnimation(animation);
            // The listener is attached right after startAnimation. The animation runs on later
            // frames, so onAnimationEnd still reaches this listener.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((MainActivity) getActivity()).binding.navigationMenu.setVisibility(View.VISIBLE);
                    ((ActivityGalleryAlbumBinding) binding).shadowLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        ((ActivityGalleryAlbumBinding) binding).countText.setText(R.string.my_album_edit);
        ((ActivityGalleryAlbumBinding) binding).countText.setBackgroundResource(R.drawable.bg_select_all_un_selected);
        ((ActivityGalleryAlbumBinding) binding).countText.setTextColor(getActivity().getResources().getColor(R.color.text_color_un_selected));
        // A visible shareLayout means the picture tab is active, so only the picture adapter is
        // reset here. The other adapter keeps its state.
        if (((ActivityGalleryAlbumBinding) binding).shareLayout.getVisibility() == View.VISIBLE) {
            // selectMode is turned off and the grid redrawn before selectAll(false) clears the
            // checks. selectPosition -1 and playPosition 0 are the same reset values used by the
            // select-all branch of onClick.
            picAdapter.selectMode = false;
            picAdapter.notifyDataSetChanged();
            picAdapter.selectAll(false);
            picAdapter.selectPosition = -1;
            picAdapter.playPosition = 0;
        } else {
            videoAdapter.selectMode = false;
            videoAdapter.notifyDataSetChanged();
            videoAdapter.selectAll(false);
            videoAdapter.selectPosition = -1;
            videoAdapter.playPosition = 0;
        }
    }

    /**
     * Sets the count text to the select-all label, which tells onClick to leave selection mode on
     * the next tap. It also resets the select-all icon to unchecked, hides the activity's
     * navigation menu, and slides shadowLayout up from 100 pixels below into place over 300 ms. It
     * does not set any adapter's selectMode; onClick does that before calling it.
     */
    public final void enterSelectionMode() {
        ((ActivityGalleryAlbumBinding) binding).countText.setText(R.string.my_album_select_all);
        ((ActivityGalleryAlbumBinding) binding).countText.setBackgroundResource(R.drawable.bg_select_all_selected);
        ((ActivityGalleryAlbumBinding) binding).countText.setTextColor(getActivity().getResources().getColor(R.color.text_color_selected));
        ((ActivityGalleryAlbumBinding) binding).selectAll.setSelected(false);

        ((ActivityGalleryAlbumBinding) binding).shadowLayout.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).binding.navigationMenu.setVisibility(View.GONE);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 100, 0);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        ((ActivityGalleryAlbumBinding) binding).shadowLayout.startAnimation(animation);
    }

    /**
     * true selects the picture tab: shareLayout shows, galleryLayout hides, and the two tab titles
     * swap their selected state and their sizes of 17 and 13. Other methods read shareLayout's
     * visibility to find the active tab, so this call decides where later share, delete and export
     * actions go.
     */
    public final void setTabSelected(boolean isPictureTab) {
        ((ActivityGalleryAlbumBinding) binding).bottomDivider.setVisibility(isPictureTab ? View.INVISIBLE : View.VISIBLE);
        ((ActivityGalleryAlbumBinding) binding).topDivider.setVisibility(isPictureTab ? View.VISIBLE : View.INVISIBLE);
        ((ActivityGalleryAlbumBinding) binding).galleryLayout.setVisibility(isPictureTab ? View.GONE : View.VISIBLE);
        ((ActivityGalleryAlbumBinding) binding).shareLayout.setVisibility(isPictureTab ? View.VISIBLE : View.GONE);
        ((ActivityGalleryAlbumBinding) binding).emptyText.setSelected(!isPictureTab);
        ((ActivityGalleryAlbumBinding) binding).emptyText.setTextSize(isPictureTab ? 13 : 17);
        ((ActivityGalleryAlbumBinding) binding).titleText.setSelected(isPictureTab);
        ((ActivityGalleryAlbumBinding) binding).titleText.setTextSize(isPictureTab ? 17 : 13);
    }

    /**
     * Dispatches on the tapped view's id. For share, delete and export, the active tab comes from
     * shareLayout's visibility, and each path first stops on an empty selection with a toast for
     * that tab. CheckResult is suppressed because the Disposables from the export subscriptions
     * are not kept.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // setTabSelected runs first, so exitSelectionMode sees the new tab. The adapter it resets
        // is the video one, and the action bar is hidden if it was showing.
        if (v.getId() == R.id.video) {
            setTabSelected(false);
            exitSelectionMode();
        } else if (v.getId() == R.id.select) {
            // The count text's label doubles as the mode flag. The edit label means the user is
            // not yet selecting, so the tap enters selection mode; any other label leaves it.
            if (((ActivityGalleryAlbumBinding) binding).countText.getText().toString().equals(getString(R.string.my_album_edit))) {
                if (((ActivityGalleryAlbumBinding) binding).shareLayout.getVisibility() == View.VISIBLE) {
                    picAdapter.selectMode = true;
                    picAdapter.notifyDataSetChanged();
                } else {
                    videoAdapter.selectMode = true;
                    videoAdapter.notifyDataSetChanged();
                }
                // selectMode is set and the grid redrawn first. enterSelectionMode then changes
                // the label, so the next tap takes the else branch.
                enterSelectionMode();
            } else {
                exitSelectionMode();
            }
        } else if (v.getId() == R.id.photo) {
            setTabSelected(true);
            exitSelectionMode();
        } else if (v.getId() == R.id.share_layout) {
            if(((ActivityGalleryAlbumBinding) binding).shareLayout.getVisibility() == View.VISIBLE){
                // With nothing checked, the action stops here. The code below reads
                // selectedPositions.get(0), so it needs at least one entry.
                if (picAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(context, getString(R.string.export_choice_tips));
                    return;
                }
                // Each selected position indexes picList, so picList must be in the adapter's
                // order. For example, positions [0, 3] send the URIs of items 0 and 3 with
                // ACTION_SEND_MULTIPLE, while a single position [2] sends item 2 with ACTION_SEND.
                Intent intent = new Intent();
                List<Integer> checkedItemsList = picAdapter.selectedPositions;
                if (checkedItemsList.size() > 1) {

                    //向其他应用程序发送多个uri
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < checkedItemsList.size(); i++) {
                        String imageFilePath = picList.get(checkedItemsList.get(i)).getUri();
                        File file = new File(imageFilePath);
                        // getUriForFile builds a content URI for the authority made from the
                        // package name plus ".fileprovider", which must match a FileProvider the
                        // app declares. It throws IllegalArgumentException for a file outside that
                        // provider's configured paths.
                        uris.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file));
                    }
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);//Extra携带参数
                } else {
                    //向其他应用程序发送单个uri
                    String imageFilePath = picList.get(checkedItemsList.get(0)).getUri();
                    File file = new File(imageFilePath);
                    Uri imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                }
                //设置授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //设置分享内容的类型
                intent.setType("image/*");
                //创建分享窗口
                Intent shareIntent = Intent.createChooser(intent, getString(R.string.album_share_window));
                startActivity(shareIntent);
            }else{
                // With nothing checked, the action stops here; the single-item branch reads
                // selectedPositions.get(0).
                if (videoAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(context, getString(R.string.export_video_choice_tips));
                    return;
                }
                Intent intent = new Intent();
                List<Integer> checkedItemsList = videoAdapter.selectedPositions;
                if (checkedItemsList.size() > 1) {

                    //向其他应用程序发送多个uri
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < checkedItemsList.size(); i++) {
                        String videoFilePath = videoList.get(checkedItemsList.get(i)).getUri();
                        File file = new File(videoFilePath);
                        uris.add(FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file));
                    }
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);//Extra携带参数
                } else {
                    //向其他应用程序发送单个uri
                    String videoFilePath = videoList.get(checkedItemsList.get(0)).getUri();
                    File file = new File(videoFilePath);
                    Uri videoUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                }
                //设置授权
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //设置分享内容的类型
                intent.setType("video/*");
                //创建分享窗口
                Intent shareIntent = Intent.createChooser(intent, getString(R.string.album_share_window));
                startActivity(shareIntent);
            }
        } else if (v.getId() == R.id.all_check_layout) {
            // The select-all icon is toggled first, and its new state is passed to the active
            // adapter, so taps alternate between checking and clearing every item. selectPosition
            // and playPosition get the same reset values as in exitSelectionMode.
            ImageView allCheckImage = ((ActivityGalleryAlbumBinding) binding).selectAll;
            allCheckImage.setSelected(!allCheckImage.isSelected());
            if (((ActivityGalleryAlbumBinding) binding).shareLayout.getVisibility() == View.VISIBLE) {
                picAdapter.selectAll(((ActivityGalleryAlbumBinding) binding).selectAll.isSelected());
                picAdapter.selectPosition = -1;
                picAdapter.playPosition = 0;
            } else {
                videoAdapter.selectAll(((ActivityGalleryAlbumBinding) binding).selectAll.isSelected());
                videoAdapter.selectPosition = -1;
                videoAdapter.playPosition = 0;
            }
        } else if (v.getId() == R.id.delete_circle_layout) {
            if(((ActivityGalleryAlbumBinding) binding).shareLayout.getVisibility() == View.VISIBLE){
                if (picAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(context, getString(R.string.export_choice_tips));
                    return;
                }
                // Nothing is deleted in this method. The dialog only gets a title and a callback
                // that holds this fragment.
                DeleteDialogFragment fragment = new DeleteDialogFragment();
                fragment.titleResId = R.string.is_deleting_photo;
                fragment.listener = new DeletePicsCallback(this);
                fragment.showDialog(getActivity().getSupportFragmentManager());
            }else{
                if (videoAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(context, getString(R.string.export_video_choice_tips));
                    return;
                }
                // This is the video counterpart: it uses the video title and a
                // DeleteVideosCallback holding this fragment.
                DeleteDialogFragment fragment = new DeleteDialogFragment();
                fragment.titleResId = R.string.is_deleting_video;
                fragment.listener = new DeleteVideosCallback(this);
                fragment.showDialog(getActivity().getSupportFragmentManager());
            }
        } else if (v.getId() == R.id.export_circle_layout) {
            if(((ActivityGalleryAlbumBinding) binding).shareLayout.getVisibility() == View.VISIBLE){
                if (picAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(context, getString(R.string.export_choice_tips));
                    return;
                }
                // Export first requests both storage permissions. The result is observed on the
                // main thread and handed to ExportPicsConsumer, which holds this fragment.
                new RxPermissions(getActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ExportPicsConsumer(this));
            }else{
                if (videoAdapter.selectedPositions.size() == 0) {
                    ToastHelper.showToast(context, getString(R.string.export_video_choice_tips));
                    return;
                }
                // This is the same permission request for videos, with the result going to
                // ExportVideosConsumer.
                new RxPermissions(getActivity())
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ExportVideosConsumer(this));
            }
        }
    }

}
