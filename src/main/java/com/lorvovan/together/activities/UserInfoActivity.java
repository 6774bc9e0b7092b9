/*
 * Shows the signed-in user's profile header (avatar, name, gender, birthday labels, signature and
 * id) and two tabs, a dynamic list and an avatar list, each in its own fragment container. The
 * edit button opens UpdateInfoActivity with request code 8. When that returns OK, the user is
 * reloaded from the "userInfo_from_login" preference, the header is refilled and MineFragment is
 * rebound. A saved edit also drops the avatar fragment so it is rebuilt the next time that tab is
 * opened.
 */
package com.lorvovan.together.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.fragment.InfoAvaFragment;
import com.lorvovan.together.fragment.InfoDynFragment;
import com.lorvovan.together.fragment.MineFragment;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.JsonUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户信息界面
 */
public class UserInfoActivity extends FragmentActivity implements
        View.OnClickListener {
    private ImageView backButton;
    private User user;
    private ProgressBar loadingBar;
    private LinearLayout contentLayout;
    private ImageView avatarView;
    private ImageView genderView;
    private TextView nameView;
    private TextView descriptionView;
    private TextView birthdayView;
    private ImageView editButton;
    private TextView idView;
    private TextView ageView;

    private ImageView dynTabView;
    private ImageView avaTabView;

    private final int pageCount = 5;

    private InfoDynFragment dynFragment;
    private InfoAvaFragment avaFragment;
    private FrameLayout dynContainer;
    private FrameLayout avaContainer;

    /**
     * 填充个人信息
     */
    private void populateInfo() {
        // Swaps the progress bar for the content and fills every header view from user.
        loadingBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        ImageLoaderHelper.displayAvatar(user.getHead(), avatarView);
        nameView.setText(user.getName());
        if (user.getSex()) {
            genderView.setImageResource(R.drawable.male_normal);
        } else {
            genderView.setImageResource(R.drawable.female_normal);
        }
        // The two birthday views are set only for a non-empty birthday: birthdayView gets
        // DateUtils.getAge and ageView gets DateUtils.getMonthLabel of the same string.
        if (!"".equals(user.getBirthday())) {
            birthdayView.setText(DateUtils.getAge(user.getBirthday()));
            ageView.setText(DateUtils.getMonthLabel(user.getBirthday()));
        }

        // The text is cleared first so an earlier signature does not stay. A null signature leaves
        // it blank, and an empty one shows the default slogan.
        StringBuilder stringBuilder = new StringBuilder();
        descriptionView.setText(stringBuilder);

        if (user.getDescription() != null) {
            stringBuilder.append(user.getDescription());
            descriptionView.setText(stringBuilder);
        }
        // 签名为空时显示默认签名
        if ("".equals(user.getDescription())) {
            descriptionView.setText(stringBuilder.append("加一，加一种生活"));
        }

        // The numeric id is turned into text by concatenation with an empty string.
        idView.setText(user.getId() + "");

    }

    /**
     * Index 1 shows the dynamic tab and any other value shows the avatar tab. Each fragment is
     * created and committed into its container only while its field is null; later switches just
     * toggle which container is visible, so an existing fragment is reused.
     */
    private void showTab(int index) {
        if (index == 1) {
            if (dynFragment == null) {
                dynFragment = new InfoDynFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.inforootFragmentActDynList, dynFragment).commit();
            }
            dynContainer.setVisibility(View.VISIBLE);
            avaContainer.setVisibility(View.GONE);
        } else {
            if (avaFragment == null) {
                // The fragment is built with the head at creation time, which is why
                // onActivityResult clears avaFragment after a save.
                avaFragment = new InfoAvaFragment(user.getHead());
                getSupportFragmentManager().beginTransaction().replace(R.id.inforootFragmentAvaList, avaFragment).commit();
            }
            dynContainer.setVisibility(View.GONE);
            avaContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 8 is the one onClick uses to start UpdateInfoActivity.
                case 8:
                    // 从SharedPreference中获取最新信息
                    String userInfo = ContextUtil.preferences.getString("userInfo_from_login", null);
                    if (userInfo != null) {
                        user = JsonUtil.parseObject(userInfo, User.class);
                    }

                    if (user != null) {
                        populateInfo();
                        MineFragment.instance.bindUser(user);
                        // Defaults to false, so without the "isSave" extra the avatar fragment
                        // stays in place.
                        boolean isSave = data.getBooleanExtra("isSave", false);
                        if (isSave) {
                            avaFragment = null;
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutUserInfoActBack:
                finish();
                break;
            case R.id.layoutInfoFragmentMainEdit:
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, UpdateInfoActivity.class);
                startActivityForResult(intent, 8);
                break;
            case R.id.ximageInfoFragmentDynTab:
                // The tab images are swapped to mark the chosen tab before its container is shown.
                dynTabView.setImageResource(R.drawable.mydynb);
                avaTabView.setImageResource(R.drawable.myphotos);
                showTab(1);
                break;
            case R.id.ximageInfoFragmentAvaTab:
                dynTabView.setImageResource(R.drawable.mydyn);
                avaTabView.setImageResource(R.drawable.myphotosa);
                showTab(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);

        // Starts from the session user, so populateInfo can fill the header in onCreate without
        // loading anything.
        user = ContextUtil.currentUser;

        // 获取控件的引用
        loadingBar = (ProgressBar) findViewById(R.id.progressUserInfoActLoading);
        contentLayout = (LinearLayout) findViewById(R.id.layoutUserInfoActContent);

        backButton = (ImageView) findViewById(R.id.layoutUserInfoActBack);
        backButton.setOnClickListener(this);

        avatarView = (ImageView) findViewById(R.id.ximageInfoFragmentMainAvatar);
        avatarView.setOnClickListener(this);

        nameView = (TextView) findViewById(R.id.textInfoFragmentMainName);

        genderView = (ImageView) findViewById(R.id.ximageInfoFragmentMainGender);

        descriptionView = (TextView) findViewById(R.id.textInfoFragmentMainSignature);

        birthdayView = (TextView) findViewById(R.id.textInfoFragmentMainStandard);

        editButton = (ImageView) findViewById(R.id.layoutInfoFragmentMainEdit);
        editButton.setOnClickListener(this);

        idView = (TextView) findViewById(R.id.textInfoFragmentMainId);

        ageView = (TextView) findViewById(R.id.textInfoFragmentMainAge);

        dynTabView = (ImageView) findViewById(R.id.ximageInfoFragmentDynTab);
        avaTabView = (ImageView) findViewById(R.id.ximageInfoFragmentAvaTab);

        dynTabView.setOnClickListener(this);
        avaTabView.setOnClickListener(this);

        dynContainer = (FrameLayout) findViewById(R.id.inforootFragmentActDynList);
        avaContainer = (FrameLayout) findViewById(R.id.inforootFragmentAvaList);

        populateInfo();

        // The screen opens on the dynamic tab, so only that fragment is created at first.
        showTab(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is tracked by name here and in onResume, since automatic activity timing is
        // turned off in onCreate.
        MobclickAgent.onPageEnd("用户个人信息");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("用户个人信息");
        MobclickAgent.onResume(this);
    }

}
