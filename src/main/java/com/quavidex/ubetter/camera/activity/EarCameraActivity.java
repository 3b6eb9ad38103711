/*
 * Runs the ear camera screen. It builds the view binding by hand, gives the base activity its
 * MJPEG preview view, and turns base-class callbacks for battery, tips, recording state and mirror
 * into changes on the bound views. Clicks come into onClick, which checks the shared connected,
 * busy and recording flags from the base class before it calls the base toggle, capture or
 * recording methods. The two size tabs share currentTab, so a second tap on the same tab flips it
 * and a tap on the other tab selects that one. A check button starts frame capture and opens a
 * CheckDialog that reports back to this activity.
 */
package com.quavidex.ubetter.camera.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.camera.activity.handlers.EarCheckDialogListener;

import com.quavidex.ubetter.camera.dialog.CheckDialog;
import com.quavidex.ubetter.camera.widget.MJPEGView;
import com.quavidex.ubetter.databinding.ActivityEarCameraBinding;

/**
 * Ear camera screen on top of {@link BaseCameraActivity}.
 */
public class EarCameraActivity extends BaseCameraActivity {

    /** Index of the first size tab. */
    public static final int STATE_IDLE = 0;

    /** Selected size tab: -1 none, 0 first tab, 1 second tab. */
    public int currentTab = -1;

    @Override
    public ViewBinding inflateBinding() {
        // Inflates with no parent and without attaching, so the root becomes the binding's root
        // view and is cast to FrameLayout when the binding is built.
        View view = getLayoutInflater().inflate(2131492897, null, false);
        // id of the view that is checked next, reported when it is missing
        int missingId = 2131296431;
        // Each required view is looked up in a fixed order, and missingId is moved forward just
        // before each lookup. When a lookup fails, missingId still holds that view's id, so the
        // exception below names the first missing view. For example, if the back view is found but
        // the check view is not, the check view's id is reported.
        ImageView ivBack = (ImageView) view.findViewById(2131296431);
        if (ivBack != null) {
            missingId = 2131296433;
            ImageView ivCheck = (ImageView) view.findViewById(2131296433);
            if (ivCheck != null) {
                missingId = 2131296447;
                ImageView ivMirror = (ImageView) view.findViewById(2131296447);
                if (ivMirror != null) {
                    missingId = 2131296469;
                    ImageView ivRecord = (ImageView) view.findViewById(2131296469);
                    if (ivRecord != null) {
                        missingId = 2131296473;
                        LinearLayout llLocked = (LinearLayout) view.findViewById(2131296473);
                        if (llLocked != null) {
                            missingId = 2131296485;
                            LinearLayout llStopRecord = (LinearLayout) view.findViewById(2131296485);
                            if (llStopRecord != null) {
                                missingId = 2131296486;
                                LinearLayout llBattery = (LinearLayout) view.findViewById(2131296486);
                                if (llBattery != null) {
                                    missingId = 2131296488;
                                    FrameLayout flCapture = (FrameLayout) view.findViewById(2131296488);
                                    if (flCapture != null) {
                                        missingId = 2131296497;
                                        LinearLayout llRecording = (LinearLayout) view.findViewById(2131296497);
                                        if (llRecording != null) {
                                            missingId = 2131296686;
                                            TextView tvTab1 = (TextView) view.findViewById(2131296686);
                                            if (tvTab1 != null) {
                                                missingId = 2131296689;
                                                TextView tvTipRecording = (TextView) view.findViewById(2131296689);
                                                if (tvTipRecording != null) {
                                                    missingId = 2131296696;
                                                    TextView tvTip = (TextView) view.findViewById(2131296696);
                                                    if (tvTip != null) {
                                                        missingId = 2131296704;
                                                        TextView tvTab0 = (TextView) view.findViewById(2131296704);
                                                        if (tvTab0 != null) {
                                                            missingId = 2131296713;
                                                            MJPEGView mjpegView = (MJPEGView) view.findViewById(2131296713);
                                                            if (mjpegView != null) {
                                                                missingId = 2131296715;
                                                                View llAdjust = view.findViewById(2131296715);
                                                                if (llAdjust != null) {
                                                                    // Only reached when all fifteen lookups returned
                                                                    // non-null, so no field of the binding is null.
                                                                    return new ActivityEarCameraBinding((FrameLayout) view,
                                                                            ivBack, ivCheck, ivMirror, ivRecord, llLocked,
                                                                            llStopRecord, llBattery, flCapture, llRecording,
                                                                            tvTab1, tvTipRecording, tvTip, tvTab0,
                                                                            mjpegView, llAdjust);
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
        // Falls through to here from any failed lookup and throws, so inflateBinding never returns
        // null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public MJPEGView createPreviewView() {
        // Casts the base binding field to this screen's binding type, so it only works once
        // binding holds an ActivityEarCameraBinding.
        return ((ActivityEarCameraBinding) binding).mjpegView;
    }

    @Override
    public void initData() {
        // Turns on preview rotation and the low-zoom mode in the base class. The circle mode is
        // left off here.
        mPreviewRotation = true;
        mLowZoomEnabled = true;
    }

    @Override
    public void onViewReady(final Bundle savedInstanceState) {
        // not used here
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        // not used here
    }

    @Override
    public void saveExtraState(final Bundle outState) {
        // not used here
    }

    /**
     * The mirror button's selected state follows the mirror flag, so its look matches the current
     * setting.
     */
    @Override
    public void setMirrorUi(final boolean state) {
        ((ActivityEarCameraBinding) binding).ivMirror.setSelected(state);
    }

    @Override
    public void setLocked(final boolean state) {
        // not used here
    }

    @Override
    public void setEffect(final int effect) {
        // not used here
    }

    @Override
    public void setRoundUi(final boolean round) {
        // not used here
    }

    @Override
    public void setZoomUi(final int zoom) {
        // not used here
    }

    @Override
    public void setRotationUi(final boolean rotated) {
        // not used here
    }

    /**
     * The low-battery mark shows at 10 or below and is removed from layout above that. For
     * example, 10 gives VISIBLE and 11 gives GONE.
     */
    @Override
    public void setBattery(final int battery) {
        ((ActivityEarCameraBinding) binding).ivBatterySex.setVisibility(battery <= 10 ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the same text to both tip views so they always match.
     */
    @Override
    public void showTip(final String tip) {
        ((ActivityEarCameraBinding) binding).tvTip.setText(tip);
        ((ActivityEarCameraBinding) binding).tvTipRecording.setText(tip);
    }

    @Override
    public void updateRecordingUi(final boolean recording) {
        // Starting resets both timer texts to 00:00 and shows the recording layout. Stopping uses
        // INVISIBLE for it, so it keeps its space, but GONE for the locked layout, which then
        // takes no space.
        if (recording) {
            ((ActivityEarCameraBinding) binding).tvTip.setText("00:00");
            ((ActivityEarCameraBinding) binding).tvTipRecording.setText("00:00");
            ((ActivityEarCameraBinding) binding).ivRecord.setSelected(true);
            ((ActivityEarCameraBinding) binding).llRecording.setVisibility(View.VISIBLE);
        } else {
            ((ActivityEarCameraBinding) binding).ivRecord.setSelected(false);
            ((ActivityEarCameraBinding) binding).llRecording.setVisibility(View.INVISIBLE);
            ((ActivityEarCameraBinding) binding).llLocked.setVisibility(View.GONE);
        }
    }

    /**
     * type is not used. The count toasts on a drop to zero and sets the low-battery mark.
     */
    @Override
    public void onBatteryChanged(final int type, final int newCount) {
        // Shows the toast only when the count drops from non-zero to zero while connected. For
        // example, 5 then 0 shows it, and 0 then 0 does not.
        if (newCount == 0 && mLastCount != 0 && connected) {
            showToastDialog(getString(2131755225));
        }
        // Updated on every call, even when no toast is shown, so a repeated zero does not show the
        // toast again.
        mLastCount = newCount;
        // The count is the camera's battery level, which the low-battery mark shows.
        battery = newCount;
        setBattery(battery);
    }

    // ===================== UI events =====================

    @Override
    public void onClick(final View v) {
        // Back works in every state, even when not connected or while busy.
        if (v.getId() == 2131296431) {
            handleBack();
            return;
        }
        // Every action after this point needs a connection and no busy operation.
        if (!connected || busy) {
            return;
        }
        // Two view ids toggle the lock. A toast appears only when the lock turns on, not when it
        // turns off.
        if (v.getId() == 2131296444 || v.getId() == 2131296468) {
            locked = !locked;
            if (locked) {
                showToastDialogRes(2131755237);
            }
            return;
        }
        // The record button and the stop-record layout both go to startRecording. This check comes
        // before the recording guard, so both still work while recording.
        if (v.getId() == 2131296469 || v.getId() == 2131296485) {
            startRecording();
            return;
        }
        // While recording, all the rotation, zoom, orientation, mirror, capture, tab and check
        // actions below are ignored.
        if (recording) {
            return;
        }
        if (v.getId() == 2131296438) {
            toggleRotation();
        } else if (v.getId() == 2131296442) {
            toggleZoom();
        } else if (v.getId() == 2131296448) {
            toggleLowZoom();
        } else if (v.getId() == 2131296449) {
            // Landscape requests portrait. Any other orientation requests landscape.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v.getId() == 2131296447) {
            toggleMirror();
        } else if (v.getId() == 2131296488) {
            takePicture();
        } else if (v.getId() == 2131296430) {
            // no action
        } else if (v.getId() == 2131296704) {
            final ActivityEarCameraBinding earBinding = (ActivityEarCameraBinding) binding;
            // If tab 0 is already current, a tap flips its selection. Otherwise it becomes
            // selected. From currentTab -1, the first tap selects it and the second deselects it.
            if (currentTab == STATE_IDLE) {
                earBinding.tvTab0.setSelected(!earBinding.tvTab0.isSelected());
            } else {
                earBinding.tvTab0.setSelected(true);
            }
            // The adjust panel shows only while the tapped tab ends up unselected. The other tab
            // is cleared, so at most one tab is selected at a time.
            earBinding.llAdjust.setVisibility(!earBinding.tvTab0.isSelected() ? View.VISIBLE : View.INVISIBLE);
            earBinding.tvTab1.setSelected(false);
            currentTab = STATE_IDLE;
            // toggleZoom runs on every tab 0 tap, whether that tap selects or deselects the tab.
            toggleZoom();
        } else if (v.getId() == 2131296686) {
            final ActivityEarCameraBinding earBinding = (ActivityEarCameraBinding) binding;
            // Same flip-or-select rule as tab 0, keyed on currentTab being 1.
            if (currentTab == 1) {
                earBinding.tvTab1.setSelected(!earBinding.tvTab1.isSelected());
            } else {
                earBinding.tvTab1.setSelected(true);
            }
            earBinding.llAdjust.setVisibility(!earBinding.tvTab1.isSelected() ? View.VISIBLE : View.INVISIBLE);
            earBinding.tvTab0.setSelected(false);
            currentTab = 1;
            // Tab 1 drives the low-zoom toggle the same way tab 0 drives the zoom toggle.
            toggleLowZoom();
        } else if (v.getId() == 2131296433) {
            // From now on MjpegStreamTask keeps each received frame in capturedFrame, which the
            // dialog's confirm hands to CheckActivity.
            capturing = true;
            // The listener is set before the dialog is shown, so a confirm or cancel always
            // reaches this activity through EarCheckDialogListener.
            final CheckDialog dialog = new CheckDialog();
            dialog.onCheckDialogListener = new EarCheckDialogListener(this);
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onResume() {
        // Only the base class resume runs. Nothing specific to this screen happens here.
        super.onResume();
    }

}
