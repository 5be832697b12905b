/*
 * Shows the support tab, with share and contact actions, a remove-ads button and an optional card
 * that promotes another app. onCreateView binds views and listeners in findViews before
 * setupPromotion, which needs the promotion views. The promotion data comes from the App instance
 * and is shown only when the network is connected and that data is not null. The remove-ads button
 * offers a rewarded ad while SharedPreferencesHelper reports the ad watch as expired, and
 * otherwise hides itself.
 */
package lib.screenrecoderdemo.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.IronSourceAdsManager;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.RecorderLib.Constants;
import lib.screenrecoderdemo.Utils.RecorderUtils;
import lib.screenrecoderdemo.Utils.SharedPreferencesHelper;

public class SupportFragment extends Fragment implements View.OnClickListener {
    static Handler HANDLER = new Handler(Looper.getMainLooper());
    AppCompatTextView share_app, support_btn, version_btn, btnProVersion;
    
    // Promotion views
    private MaterialCardView promotionCard;
    private ImageView promotionBanner;
    private ImageView promotionIcon;
    private TextView promotionTitle;
    private TextView promotionDescription;
    private MaterialButton promotionInstall;

    public SupportFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.support_fragment, container, false);
        findViews(view);
        setupPromotion();
        return view;
    }

    private void findViews(View view) {
        share_app = view.findViewById(R.id.share_app);
        support_btn = view.findViewById(R.id.support_btn);
        version_btn = view.findViewById(R.id.version_btn);
        btnProVersion = view.findViewById(R.id.btnProVersion);
        
        // Find promotion views
        promotionCard = view.findViewById(R.id.promotion_card);
        promotionBanner = view.findViewById(R.id.promotion_banner);
        promotionIcon = view.findViewById(R.id.promotion_icon);
        promotionTitle = view.findViewById(R.id.promotion_title);
        promotionDescription = view.findViewById(R.id.promotion_description);
        promotionInstall = view.findViewById(R.id.promotion_install);

        // The app's version name is substituted into the version string resource.
        version_btn.setText(getString(R.string.version, AppUtils.getAppVersionName()));
        share_app.setOnClickListener(this);
        support_btn.setOnClickListener(this);
        version_btn.setOnClickListener(this);
        btnProVersion.setOnClickListener(this);
    }
    
    private void setupPromotion() {
        // With no connection the card is hidden before any promo data is read, so no image loads
        // start.
        if (!NetworkUtils.isConnected()) {
            promotionCard.setVisibility(View.GONE);
            return;
        }
        
        App app = (App) requireActivity().getApplication();
        App.PromoData promo = app.getPromoData();
        
        // When promo data is null, the card keeps whatever visibility the layout gives it.
        if (promo != null) {
            promotionCard.setVisibility(View.VISIBLE);
            promotionTitle.setText(promo.getAppName());
            promotionDescription.setText(promo.getDescription());
            
            // Glide loads the icon and the banner from their URLs without blocking the view
            // creation.
            Glide.with(requireContext())
                .load(promo.getIconUrl())
                .into(promotionIcon);
                
            Glide.with(requireContext())
                .load(promo.getBannerUrl())
                .into(promotionBanner);
                
            promotionInstall.setOnClickListener(v -> {
                // Tries the market: URI first. If no app handles it, ActivityNotFoundException
                // falls back to the web store page for the same package.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, 
                        Uri.parse("market://details?id=" + promo.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" 
                            + promo.getPackageName())));
                }
            });
        }
    }

    public void showMaterialDialog() {
        // While the ad watch is expired, the positive button only starts a rewarded ad tagged
        // REMOVE_ADS, and the dialog itself stores nothing.
        if (SharedPreferencesHelper.INSTANT(requireContext()).isAdWatchExpired()) {
            new MaterialAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.remove_ads_title))
                    .setMessage(getString(R.string.remove_ads_body))
                    .setPositiveButton(getString(R.string.watch_ad), (dialog, which) ->
                            IronSourceAdsManager.getInstance().showRewardedAd(requireActivity(), Constants.REMOVE_ADS))
                    .setNegativeButton(getString(R.string.no_thanks), (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
        } else {
            // Otherwise the pro button is hidden for this view and a long toast is shown.
            btnProVersion.setVisibility(View.GONE);
            ToastUtils.showLong(getString(R.string.aa));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share_app) {
            // Sharing and contacting support both delegate to RecorderUtils with the current
            // context.
            RecorderUtils.INSTANT().share(requireContext());
        } else if (view.getId() == R.id.support_btn) {
            RecorderUtils.INSTANT().email(requireContext());
        } else if (view.getId() == R.id.btnProVersion) {
            showMaterialDialog();
        }
    }
}
