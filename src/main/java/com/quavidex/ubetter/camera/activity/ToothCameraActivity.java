/*
 * Runs the tooth camera screen in the same way as the ear screen, but with a smaller layout that
 * has no check or mirror views. inflateBinding checks each required view in turn. The base
 * activity draws into the MJPEG view that this class returns, and calls back with battery, tip and
 * recording changes, which land on the bound views. onClick checks the shared connected, busy and
 * recording flags from the base class before it calls base actions, and the two size tabs use
 * currentTab to decide whether a tap flips or selects.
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

import com.quavidex.ubetter.camera.widget.MJPEGView;
import com.quavidex.ubetter.databinding.ActivityToothCameraBinding;

/**
 * Tooth camera screen on top of {@link BaseCameraActivity}.
 */
public class ToothCameraActivity extends BaseCameraActivity {

    /** Index of the first size tab. */
    public static final int STATE_IDLE = 0;

    /** Selected size tab: -1 none, 0 first tab, 1 second tab. */
    public int currentTab = -1;

    @Override
    public ViewBinding inflateBinding() {
        // Inflated without a parent, so the root itself becomes the binding's FrameLayout root.
        View view = getLayoutInflater().inflate(2131492908, null, false);
        // id of the view that is checked next, reported when it is missing
        int missingId = 2131296431;
        // missingId always holds the id being looked up next, so a null result leaves it pointing
        // at the first missing view. For example, if only the record view is absent, its id is the
        // one reported.
        ImageView ivBack = (ImageView) view.findViewById(2131296431);
        if (ivBack != null) {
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
                                                            // Built only when all thirteen lookups succeeded.
                                                            return new ActivityToothCameraBinding((FrameLayout) view,
                                                                    ivBack, ivRecord, llLocked, llStopRecord, llBattery,
                                                                    flCapture, llRecording, tvTab1, tvTipRecording,
                                                                    tvTip, tvTab0, mjpegView, llAdjust);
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
        // Any failed lookup ends here with an exception that names the resource, never a partial
        // binding.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public MJPEGView createPreviewView() {
        // Needs binding to hold an ActivityToothCameraBinding, or the cast fails.
        return ((ActivityToothCameraBinding) binding).mjpegView;
    }

    @Override
    public void initData() {
        mPreviewRotation = true;
        mLowZoomEnabled = true;
        // This screen also turns on the base circle mode, along with preview rotation and low
        // zoom.
        mCircleEnabled = true;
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

    @Override
    public void setMirrorUi(final boolean state) {
        // not used here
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
     * Shows the mark at 10 or below and removes it above that. For example, 3 gives VISIBLE and 50
     * gives GONE.
     */
    @Override
    public void setBattery(final int battery) {
        ((ActivityToothCameraBinding) binding).ivBatterySex.setVisibility(battery <= 10 ? View.VISIBLE : View.GONE);
    }

    /**
     * Both tip views get the same text.
     */
    @Override
    public void showTip(final String tip) {
        ((ActivityToothCameraBinding) binding).tvTip.setText(tip);
        ((ActivityToothCameraBinding) binding).tvTipRecording.setText(tip);
    }

    @Override
    public void updateRecordingUi(final boolean recording) {
        // Starting clears both timers to 00:00. Stopping hides the recording layout but keeps its
        // space, and removes the locked layout entirely.
        if (recording) {
            ((ActivityToothCameraBinding) binding).tvTip.setText("00:00");
            ((ActivityToothCameraBinding) binding).tvTipRecording.setText("00:00");
            ((ActivityToothCameraBinding) binding).ivRecord.setSelected(true);
            ((ActivityToothCameraBinding) binding).llRecording.setVisibility(View.VISIBLE);
        } else {
            ((ActivityToothCameraBinding) binding).ivRecord.setSelected(false);
            ((ActivityToothCameraBinding) binding).llRecording.setVisibility(View.INVISIBLE);
            ((ActivityToothCameraBinding) binding).llLocked.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBatteryChanged(final int type, final int newCount) {
        // Toasts once per drop to zero while connected. Zero followed by zero is silent, because
        // mLastCount is already zero.
        if (newCount == 0 && mLastCount != 0 && connected) {
            showToastDialog(getString(2131755225));
        }
        // Stored on every update, so the next call compares against the latest count.
        mLastCount = newCount;
        // The count is the camera's battery level, which the low-battery mark shows.
        battery = newCount;
        setBattery(battery);
    }

    // ===================== UI events =====================

    @Override
    public void onClick(final View v) {
        // Back is handled before the connection check, so it still works when disconnected or
        // busy.
        if (v.getId() == 2131296431) {
            handleBack();
            return;
        }
        if (!connected || busy) {
            return;
        }
        // Only one view id toggles the lock on this screen. The toast appears only when it turns
        // on.
        if (v.getId() == 2131296444) {
            locked = !locked;
            if (locked) {
                showToastDialogRes(2131755237);
            }
            return;
        }
        // Record and stop-record are checked before the recording guard, so they still work during
        // a recording.
        if (v.getId() == 2131296469 || v.getId() == 2131296485) {
            startRecording();
            return;
        }
        // Every action below is blocked while recording.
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
            // Landscape requests portrait, and any other orientation requests landscape.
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
            final ActivityToothCameraBinding toothBinding = (ActivityToothCameraBinding) binding;
            // A repeated tap on tab 0 flips its selection. A tap that switches from another tab,
            // or from -1, selects it.
            if (currentTab == STATE_IDLE) {
                toothBinding.tvTab0.setSelected(!toothBinding.tvTab0.isSelected());
            } else {
                toothBinding.tvTab0.setSelected(true);
            }
            // The adjust panel is visible only when the tapped tab is left unselected. Clearing
            // tab 1 keeps at most one tab selected.
            toothBinding.llAdjust.setVisibility(!toothBinding.tvTab0.isSelected() ? View.VISIBLE : View.INVISIBLE);
            toothBinding.tvTab1.setSelected(false);
            currentTab = STATE_IDLE;
            // The zoom toggle runs on every tab 0 tap, whatever the new selection is.
            toggleZoom();
        } else if (v.getId() == 2131296686) {
            final ActivityToothCameraBinding toothBinding = (ActivityToothCameraBinding) binding;
            // Same rule for tab 1: flip it when already current, otherwise select it.
            if (currentTab == 1) {
                toothBinding.tvTab1.setSelected(!toothBinding.tvTab1.isSelected());
            } else {
                toothBinding.tvTab1.setSelected(true);
            }
            toothBinding.llAdjust.setVisibility(!toothBinding.tvTab1.isSelected() ? View.VISIBLE : View.INVISIBLE);
            toothBinding.tvTab0.setSelected(false);
            currentTab = 1;
            // Each tab 1 tap calls toggleLowZoom, which pairs tab 1 with the low-zoom toggle.
            toggleLowZoom();
        }
    }

}
