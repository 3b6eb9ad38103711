/*
 * Shows the About screen and turns taps on its rows into actions: the FAQ row opens FAQsActivity,
 * the contact row opens an email app, the version row opens one of two dialogs, and the two
 * agreement rows open PrivacyAgreementActivity. getViewBinding, which overrides BaseFragment,
 * returns the binding built by inflateBinding. initViews then registers this fragment as the click
 * listener on five rows, so onClick gets each tap from them and branches on the view id. The only
 * shared state read is the application's pending update value, which decides which version dialog
 * appears.
 */
package com.quavidex.ubetter.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.ui.fragment.callbacks.OpenStoreCallback;

import com.quavidex.baselibrary.utils.ToastHelper;
import com.quavidex.ubetter.CEyeApplication;
import com.quavidex.ubetter.R;
import com.quavidex.ubetter.common.activity.FAQsActivity;
import com.quavidex.ubetter.common.activity.PrivacyAgreementActivity;
import com.quavidex.ubetter.common.dialog.NewVersionFragment;
import com.quavidex.ubetter.common.dialog.NoNewVersionFragment;
import com.quavidex.ubetter.databinding.FragmentAboutBinding;

public class AboutFragment extends BaseFragment {

    /**
     * The cast assumes binding holds the FragmentAboutBinding built by getViewBinding. Each row
     * reports its taps to this fragment's onClick.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        ((FragmentAboutBinding) binding).version.setOnClickListener(this);
        ((FragmentAboutBinding) binding).privacyAgreement.setOnClickListener(this);
        ((FragmentAboutBinding) binding).faq.setOnClickListener(this);
        ((FragmentAboutBinding) binding).contactUs.setOnClickListener(this);
        ((FragmentAboutBinding) binding).userAgreement.setOnClickListener(this);
    }

    // Binds every required view; a missing one fails with its resource name.
    public FragmentAboutBinding inflateBinding(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent, so the root's XML layout params are not applied
        // here. The root must be a LinearLayout for the cast when the binding is built.
        View view = inflater.inflate(R.layout.fragment_about, null, false);
        // id always holds the id of the lookup in progress. When any lookup returns null, the
        // nested ifs all fall through with id still set, so the error names that view. For
        // example, if faq is missing, id is R.id.faq at the throw.
        int id = R.id.user_agreement;
        LinearLayout userAgreementLayout = (LinearLayout) view.findViewById(R.id.user_agreement);
        if (userAgreementLayout != null) {
            id = R.id.faq;
            LinearLayout faqLayout = (LinearLayout) view.findViewById(R.id.faq);
            if (faqLayout != null) {
                id = R.id.contact_us;
                LinearLayout contactUsLayout = (LinearLayout) view.findViewById(R.id.contact_us);
                if (contactUsLayout != null) {
                    id = R.id.privacy_agreement;
                    LinearLayout privacyAgreementLayout = (LinearLayout) view.findViewById(R.id.privacy_agreement);
                    if (privacyAgreementLayout != null) {
                        id = R.id.version;
                        LinearLayout versionLayout = (LinearLayout) view.findViewById(R.id.version);
                        if (versionLayout != null) {
                            id = 2131296669;
                            TextView firstText = (TextView) view.findViewById(2131296669);
                            if (firstText != null) {
                                id = 2131296684;
                                TextView secondText = (TextView) view.findViewById(2131296684);
                                if (secondText != null) {
                                    id = 2131296685;
                                    TextView thirdText = (TextView) view.findViewById(2131296685);
                                    if (thirdText != null) {
                                        id = 2131296694;
                                        TextView fourthText = (TextView) view.findViewById(2131296694);
                                        if (fourthText != null) {
                                            id = 2131296700;
                                            TextView fifthText = (TextView) view.findViewById(2131296700);
                                            if (fifthText != null) {
                                                // This is reached only when all ten lookups return a
                                                // view. The arguments must stay in the order of the
                                                // binding's constructor.
                                                return new FragmentAboutBinding((LinearLayout) view, userAgreementLayout,
                                                        faqLayout, contactUsLayout, privacyAgreementLayout, versionLayout,
                                                        firstText, secondText, thirdText, fourthText, fifthText);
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
        // getResourceName turns the last tried id into its name for the message. It throws
        // Resources.NotFoundException itself if that id has no resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ViewBinding getViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // container is ignored, so the view is not attached to a parent here.
        return inflateBinding(inflater);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares the tapped view's id with one row. A tap from any other view
        // matches no branch and does nothing.
        if (v.getId() == R.id.faq) {
            // getActivity() is used directly, so this assumes the fragment is still attached when
            // the tap arrives.
            Context activity = getActivity();
            activity.startActivity(new Intent(activity, FAQsActivity.class));
        } else if (v.getId() == R.id.contact_us) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("message/rfc822"); // 设置邮件格式
            intent.setData(Uri.parse("mailto:")); // 只有邮件应用可以处理
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});// 收件人
            // resolveActivity returns null when no installed app can handle the intent. Checking
            // first avoids the ActivityNotFoundException that startActivity would throw, and shows
            // a toast instead.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            } else {
                ToastHelper.showToast(getActivity(), getString(R.string.no_email));
            }
        } else if (v.getId() == R.id.version) {
            // A non-empty pending update value on the application instance selects the new-version
            // dialog. TextUtils.isEmpty treats both null and an empty string as no update.
            String key = CEyeApplication.instance.pendingUpdateFile;
            if (!TextUtils.isEmpty(key)) {
                NewVersionFragment fragment = new NewVersionFragment();
                fragment.show(getActivity().getSupportFragmentManager(), "");
                // show() only commits a fragment transaction, so the dialog is not yet on screen
                // when this callback, holding the fragment and the pending value, is assigned.
                fragment.updateListener = new OpenStoreCallback(this, key);
            } else {
                NoNewVersionFragment fragment = new NoNewVersionFragment();
                fragment.show(getActivity().getSupportFragmentManager(), "");
            }
        } else if (v.getId() == R.id.user_agreement) {
            // Both agreement rows open the same activity and differ only in the int passed: 0 here
            // for the user agreement row, 1 for the privacy row.
            PrivacyAgreementActivity.start(getActivity(), 0);
        } else if (v.getId() == R.id.privacy_agreement) {
            PrivacyAgreementActivity.start(getActivity(), 1);
        }
    }
}
