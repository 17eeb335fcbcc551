/*
 * Hosts two swipeable tabs, image statuses and video statuses, backed by a pager adapter that
 * builds one fragment per position. On creation it starts ads, asks for storage permissions if
 * either read or write is missing, wires the gallery and settings buttons, and links the pager and
 * tab strip in both directions. The settings button opens a dialog whose switch stores the NOTIFY
 * preference and starts or stops StatusService to match.
 */
package com.zennelor.statusdownloader.free.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.zennelor.statusdownloader.free.R;
import com.zennelor.statusdownloader.free.fragments.ImageStatusFragment;
import com.zennelor.statusdownloader.free.fragments.VideoStatusFragment;
import com.zennelor.statusdownloader.free.services.StatusService;
import com.zennelor.statusdownloader.free.utils.AdsHandling;
import com.zennelor.statusdownloader.free.utils.AnimationTranslate;

public class StatusTabActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    AdView adView;
    ImageView galleryBtn, settingBtn;
    ImageStatusFragment imageFragment;
    VideoStatusFragment videoFragment;
    SharedPreferences pref;
    AlertDialog mdialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_tab);
        try {
            // Any failure from the ad helper is swallowed, so the rest of the screen setup still
            // runs.
            AdsHandling.getInstance().showAds();
        } catch (Exception e) {
        }
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Both permissions are requested together whenever either one is missing, with request
        // code 0; the request is asynchronous, so the setup below continues without waiting for
        // the user's answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        galleryBtn = findViewById(R.id.gallery_btn);
        settingBtn = findViewById(R.id.setting_btn);
        // Opens the gallery screen, then applies the forward transition from AnimationTranslate.
        galleryBtn.setOnClickListener(view -> {
            startActivity(new Intent(StatusTabActivity.this, GalleryActivity.class));
            AnimationTranslate.nextAnimation(StatusTabActivity.this);
        });
        settingBtn.setOnClickListener(view -> {
            createDialog();
        });

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Page swipes move the tab indicator and tab taps move the pager; both listeners are
        // needed to keep the two in step.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        tabLayout.setSelectedTabIndicatorColor(Color.BLACK);


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Builds a fresh dialog on each call: the switch starts from the stored NOTIFY value,
     * defaulting to false, and mdialog is replaced so the save button closes the dialog just
     * shown.
     */
    private void createDialog() {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_notification, null);
        Switch notify_btn = view.findViewById(R.id.switch_btn);
        notify_btn.setChecked(pref.getBoolean("NOTIFY", false));
        notify_btn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // commit writes synchronously, so the flag is stored before the service is
                    // started or stopped. Turning the switch on starts StatusService; turning it
                    // off stops it.
                    pref.edit().putBoolean("NOTIFY", isChecked).commit();
                    if (!isChecked) {
                        stopService(new Intent(StatusTabActivity.this, StatusService.class));
                    } else {
                        startService(new Intent(StatusTabActivity.this, StatusService.class));
                    }

                }
        );

        TextView bt_save = view.findViewById(R.id.bt_save);
        bt_save.setOnClickListener(view1 -> mdialog.dismiss());

        dialogBuilder.setView(view);
        mdialog = dialogBuilder.create();
        // Touches outside the dialog don't close it, so the save button is the way out; cancelable
        // is left at its default, so the back key can still cancel it.
        mdialog.setCanceledOnTouchOutside(false);
        mdialog.show();


    }


    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment stored for a position, and
     * reuses that fragment afterwards.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds both fragments and stores them in the activity's fields, so the
            // fields hold whichever pair was built last. Position 0 gets the image fragment, 1 the
            // video fragment, and any other value falls back to images.
            imageFragment = new ImageStatusFragment();
            videoFragment = new VideoStatusFragment();
            if (position == 0) {
                return imageFragment;
            } else if (position == 1) {
                return videoFragment;
            }
            return imageFragment;
        }

        @Override
        public int getCount() {
            // Two pages, positions 0 and 1, matching the two cases in getItem.
            return 2;
        }

    }


    @Override
    public void onBackPressed() {
        // super finishes the activity first, and then the backward transition from
        // AnimationTranslate is applied.
        super.onBackPressed();
        AnimationTranslate.previousAnimation(this);
    }
}
