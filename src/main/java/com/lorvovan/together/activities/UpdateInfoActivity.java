/*
 * Lets the signed-in user edit nickname, birthday, signature and a gallery of up to eight avatar
 * pictures, starting from ContextUtil.currentUser. onCreate fills the fields, creates
 * UpdateInfoHandler and starts UpdateInfoRefreshThread; loadAvatars, saveAvatars and cacheUserInfo
 * report back by posting numbered messages to that handler. The avatars list is the working copy
 * that refreshAvatarViews draws. originalAvatars is the snapshot that saveAvatars compares it with
 * to find deletions. The save button, the cancel button and the back key each compare the edit
 * fields with the user and check avatarChanged, then either close at once or save or ask whether
 * to save.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvovan.together.R;
import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.Avatar;
import com.lorvovan.together.model.User;
import com.lorvovan.together.api.AvatarApi;
import com.lorvovan.together.manager.UserService;
import com.lorvovan.together.utils.FileUtils;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.ResourceUtil;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.InputLengthFilter;
import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 该Activity负责处理个人信息查看和个人信息的修改
 */
public class UpdateInfoActivity extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate to ContextUtil.currentUser; the save, cancel and back paths and saveInfo all
     * judge "unchanged" by comparing the edit fields with this object.
     */
    User user;

    /**
     * Filled by saveInfo: when the field text equals the user's stored value that value is kept,
     * otherwise the typed text is used.
     */
    String birthday;
    String name;
    String description;

    Handler handler;

    private TextView saveButton;
    private ImageView cancelButton;
    private EditText nameEdit;
    private EditText birthdayEdit;
    private EditText descriptionEdit;
    ConfirmDialog loadingDialog;
    Intent resultIntent;

    /**
     * Date string from the "dateString" extra of a request-0 result. onResume copies it into
     * birthdayEdit, because an activity result is delivered before the activity resumes.
     */
    private String pickedDate;
    String originalBirthday;

    int dialogStyle = 2;

    // 头像列表
    List<ImageView> avatarViews;
    /**
     * Working list shown in the gallery; the entry at index 0 is the picture saveAvatars makes the
     * profile head.
     */
    List<Avatar> avatars;
    /**
     * Separate copy taken at the end of a successful loadAvatars; saveAvatars deletes on the
     * server each entry that is no longer in avatars.
     */
    List<Avatar> originalAvatars;
    /**
     * Picture chosen as the new head; if it is still null at save time, saveAvatars takes
     * avatars.get(0).
     */
    Avatar primaryAvatar;
    /**
     * Set when a picture is added or when markAvatarChanged is called. While true, the save,
     * cancel and back paths treat the screen as edited even if every text field matches.
     */
    boolean avatarChanged = false;
    /**
     * Makes the first loadAvatars call read the local "myAvatar" cache; every later call fetches
     * from UserService instead.
     */
    boolean firstLoad = true;

    /**
     * 显示保存信息的弹框
     */
    private void showSaveDialog() {
        // Builds a two-button dialog asking whether to save before leaving; the chosen button is
        // handled by UpdateInfoActionListener.
        ConfirmDialog dialog = new ConfirmDialog(2, this);
        dialog.setMessage("退出，是否保存信息？");
        dialog.setPositiveButton("保存");
        dialog.setNegativeButton("不保存");
        dialog.setModeSelectListener(new UpdateInfoActionListener(this));
    }

    /**
     * 添加图片（头像）到画廊
     */
    final void refreshAvatarViews() {
        // Fills the eight slots in avatarViews, which loadAvatars must have built: one avatar per
        // slot up to eight, then an add tile in the slot after the last avatar if there is room.
        // Example: with 3 avatars, slots 0 to 2 show pictures and slot 3 becomes the add tile;
        // with 8, i reaches 7 and no add tile appears; with none, slot 0 alone is the add tile.
        String[] avatarUrls = new String[avatars.size()];
        for (int i = 0; i < avatars.size() && i < 8; i++) {
            ImageView picImage = avatarViews.get(i);
            avatarUrls[i] = avatars.get(i).getAvatar();
            Avatar avatar = avatars.get(i);
            picImage.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayAvatar(avatar.getAvatar(), picImage);
            // Each tile's click listener gets its avatar, its index and the shared URL array, and
            // its long-press listener is bound with the same index.
            picImage.setOnClickListener(
                    new AvatarClickListener(this, avatar, i, avatarUrls));
            picImage.setOnLongClickListener(
                    new AvatarLongClickListener(this, i));
            // The check i < 7 keeps i + 1 inside the eight slots.
            if (i == avatars.size() - 1 && i < 7) {
                ImageView picNext = avatarViews.get(i + 1);
                picNext.setVisibility(View.VISIBLE);
                picNext.setImageDrawable(ResourceUtil.getDrawable(R.drawable.tianjia));
                picNext.setOnClickListener(new PicPickerClickListener(this));
            }
        }
        if (avatars.size() == 0) {
            ImageView picNext = avatarViews.get(0);
            picNext.setVisibility(View.VISIBLE);
            picNext.setImageDrawable(ResourceUtil.getDrawable(R.drawable.tianjia));
            // The empty gallery uses PicPickerButtonListener, while the add tile that follows
            // existing pictures uses PicPickerClickListener.
            picNext.setOnClickListener(new PicPickerButtonListener(this));
        }
    }

    /**
     * 读取头像列表：首次读取本地缓存，之后重新获取
     */
    static void loadAvatars(UpdateInfoActivity activity) {
        if (activity.firstLoad) {
            // On the first call, the list comes from the JSON cached under "myAvatar" in
            // ContextUtil.preferences.
            activity.avatars = JsonUtil.parseList(ContextUtil.preferences.getString("myAvatar", null), Avatar.class);
            activity.firstLoad = false;
        } else {
            activity.avatars = UserService.getInstance().getAvatarList();
        }
        // The views, reordering, cache write and snapshot are set up only when a list was
        // obtained. Otherwise the cached list is read again, the handler gets a different message,
        // and avatarViews and originalAvatars are not set.
        if (activity.avatars != null) {
            activity.avatarViews = new ArrayList<>();
            activity.avatarViews.add((ImageView) activity.findViewById(R.id.info_head1));
            activity.avatarViews.add((ImageView) activity.findViewById(R.id.info_head2));
            activity.avatarViews.add((ImageView) activity.findViewById(R.id.info_head3));
            activity.avatarViews.add((ImageView) activity.findViewById(R.id.info_head4));
            activity.avatarViews.add((ImageView) activity.findViewById(R.id.info_head5));
            activity.avatarViews.add((ImageView) activity.findViewById(R.id.info_head6));
            activity.avatarViews.add((ImageView) activity.findViewById(R.id.info_head7));
            activity.avatarViews.add((ImageView) activity.findViewById(R.id.info_head8));
            // 把当前头像移到列表首位
            Avatar avatar = new Avatar(0, activity.user.getHead());
            for (int i = 0; i < activity.avatars.size(); i++) {
                if (activity.avatars.contains(avatar)) {
                    avatar.setId(activity.avatars.get(activity.avatars.indexOf(avatar)).getId());
                    activity.avatars.remove(avatar);
                    activity.avatars.add(0, avatar);
                }
            }
            // Writes the reordered list back so the next first load starts with the head in front.
            CommentCache.save("myAvatar", activity.avatars);
            // Copied into a new list so later edits to avatars leave the snapshot unchanged.
            activity.originalAvatars = new ArrayList<>();
            activity.originalAvatars.addAll(activity.avatars);
            activity.handler.sendEmptyMessage(3);
            return;
        }
        activity.avatars = JsonUtil.parseList(ContextUtil.preferences.getString("myAvatar", null), Avatar.class);
        activity.handler.sendEmptyMessage(4);
    }

    /**
     * 提交图片的删除、上传及头像设置，全部上传成功时返回true
     */
    static boolean saveAvatars(UpdateInfoActivity activity) {
        // 删除已移除的图片
        for (int i = 0; i < activity.originalAvatars.size(); i++) {
            // Each original picture missing from the edited list, as judged by Avatar.equals, is
            // deleted on the server by its id through AvatarApi.post. Example: original [A, B, C]
            // and edited [C, D] deletes A and B.
            if (!activity.avatars.contains(activity.originalAvatars.get(i))) {
                int id = activity.originalAvatars.get(i).getId();
                AvatarApi.post("http://203.0.113.10/user/d_ua.act", new String[]{"userAvatar.id"},
                        new String[]{String.valueOf(id)});
            }
        }
        // Stays true only if every upload in the loop below returns a response.
        boolean success = true;
        // 上传新添加的图片
        for (int i = 0; i < activity.avatars.size() && i < 8; i++) {
            Avatar avatar = activity.avatars.get(i);
            // Only avatars with non-empty base64 data are uploaded; all others are left as they
            // are.
            if (avatar.getBase64String() != null && !"".equals(avatar.getBase64String())) {
                String localAvatar = avatar.getAvatar();
                String base64String = avatar.getBase64String();
                // A null response marks the save as failed, but the loop carries on with the
                // remaining pictures.
                String response = AvatarApi.uploadAvatar(base64String);
                if (response != null) {
                    // The first avatar in the response supplies the server name, which the local
                    // file in StoragePaths.imageDir is renamed to. It also supplies the server id,
                    // stored on the avatar so it can later be set as head or deleted.
                    FileUtils.renameFile(StoragePaths.imageDir, localAvatar,
                            JsonUtil.parseList(response, Avatar.class).get(0).getAvatar());
                    avatar.setId(JsonUtil.parseList(response, Avatar.class).get(0).getId());
                } else {
                    success = false;
                }
            }
        }
        // 首位图片与当前头像不同时设为头像
        if (activity.avatars.size() > 0 && !activity.user.getHead().equals(activity.avatars.get(0).getAvatar())) {
            if (activity.primaryAvatar == null) {
                activity.primaryAvatar = activity.avatars.get(0);
            }
            if (UserService.getInstance().updateAvatarId(activity.primaryAvatar.getId())) {
                activity.handler.sendEmptyMessage(7);
                ContextUtil.currentUser.setHead(activity.primaryAvatar.getAvatar());
            } else {
                activity.handler.sendEmptyMessage(8);
            }
        }
        // The cache is rewritten only after every upload succeeded; on any failure the handler
        // gets its own message instead.
        if (success) {
            CommentCache.save("myAvatar", activity.avatars);
        }
        if (!success) {
            activity.handler.sendEmptyMessage(6);
        }
        return success;
    }

    /**
     * Called from outside the activity to flag a gallery edit, so that leaving the screen asks
     * about saving.
     */
    static void markAvatarChanged(UpdateInfoActivity activity) {
        activity.avatarChanged = true;
    }

    /**
     * 更新用户信息
     */
    public final void saveInfo() {
        // Each of the three fields resolves to the stored value when unchanged, otherwise to the
        // typed text.
        if (birthdayEdit.getText().toString().equals(user.getBirthday())) {
            birthday = user.getBirthday();
        } else {
            birthday = birthdayEdit.getText().toString();
        }
        if (nameEdit.getText().toString().equals(user.getName())) {
            name = user.getName();
        } else {
            // Two reserved names and an empty name are refused. The loading dialog is dismissed,
            // the field is cleared and refocused with the keyboard shown, and no save thread
            // starts; loadingDialog must therefore already exist when this runs.
            if ("加一客服".equals(nameEdit.getText().toString()) ||
                    "加一小秘书".equals(nameEdit.getText().toString()) ||
                    "".equals(nameEdit.getText().toString())) {
                loadingDialog.dismiss();
                nameEdit.setText("");
                nameEdit.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) nameEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(nameEdit, 0);
                ToastUtil.show(this, "名字不对哦，亲", 2000);
                return;
            } else {
                name = nameEdit.getText().toString();
            }
        }
        if (descriptionEdit.getText().toString().equals(user.getDescription())) {
            description = user.getDescription();
        } else {
            description = descriptionEdit.getText().toString();
        }
        // True when all three text fields match the user, meaning only the avatars can have
        // changed; SaveProfileThread receives this flag.
        boolean profileUnchanged = nameEdit.getText().toString().equals(
                user.getName())
                && birthdayEdit.getText().toString().equals(
                user.getBirthday())
                && descriptionEdit.getText().toString().equals(
                user.getDescription());
        new SaveProfileThread(this, profileUnchanged).start();
    }

    /**
     * 图片设置弹框
     */
    public final void showAvatarMenu(int index) {
        // Two-button menu for the picture at the given index; AvatarActionListener handles the
        // choice with that index.
        ConfirmDialog dialog = new ConfirmDialog(2, this);
        dialog.setPositiveButton("设为头像");
        dialog.setNegativeButton("删除该图片");
        dialog.setModeSelectListener(new AvatarActionListener(this, index));
    }

    /**
     * 缓存用户信息
     */
    public final void cacheUserInfo() {
        try {
            // Writes the session user under "userInfo_from_login", the key UserInfoActivity reads
            // when this screen returns, and refreshes ContextUtil.currentUserId as a string. If
            // this throws, the trace is printed and the handler gets no message.
            CommentCache.save("userInfo_from_login", ContextUtil.currentUser);
            ContextUtil.currentUserId = ContextUtil.currentUser.getId() + "";
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示提交中弹框
     */
    public final void showLoadingDialog() {
        // Kept in loadingDialog so saveInfo can dismiss it; the back key can cancel it, but a
        // touch outside cannot.
        loadingDialog = new ConfirmDialog(UpdateInfoActivity.this,
                "个人信息修改", "正在提交申请，请稍候...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK results are handled: request 3 adds a picture and request 0 returns a
        // birthday.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // 添加图片
                    case 3:
                        String serverPath = data.getStringExtra("pic");
                        String localPath = data.getStringExtra("path");
                        // A result without "pic" is ignored. Otherwise the picture is appended
                        // with id 0 and its local path, and the gallery is redrawn so it takes the
                        // next slot.
                        if (serverPath != null) {
                            avatarChanged = true;
                            Avatar avatar = new Avatar(0, serverPath,
                                    localPath);
                            avatars.add(avatar);
                            refreshAvatarViews();
                        }
                        break;
                    case 0:
                        // Only stored here; onResume puts it on screen.
                        pickedDate = data.getStringExtra("dateString");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // 保存
        if (v.equals(saveButton)) {
            // When nothing was edited, the keyboard is hidden and the screen closes without saving
            // and without setting a result.
            if (!avatarChanged
                    && nameEdit.getText().toString().equals(user.getName())
                    && birthdayEdit.getText().toString().equals(
                    user.getBirthday())
                    && descriptionEdit.getText().toString().equals(
                    user.getDescription())) {
                // 隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(
                        nameEdit.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(
                        descriptionEdit.getWindowToken(), 0);
                finish();
                return;
            }

            // 隐藏软键盘
            inputMethodManager
                    .hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(descriptionEdit
                    .getWindowToken(), 0);

            // The dialog must be created before saveInfo, which dismisses it when a name is
            // refused.
            showLoadingDialog();
            saveInfo();
            // "isSave" makes UserInfoActivity drop its avatar fragment when it handles this
            // result, so that tab is rebuilt.
            resultIntent.putExtra("isSave", true);

            setResult(Activity.RESULT_OK, resultIntent);
        } else if (v.equals(cancelButton)) {
            // Uses the same unchanged test as the save path, but a changed screen asks through
            // showSaveDialog instead of saving.
            if (nameEdit.getText().toString().equals(user.getName())
                    && birthdayEdit.getText().toString().equals(
                    user.getBirthday())
                    && descriptionEdit.getText().toString().equals(
                    user.getDescription())
                    && !avatarChanged) {
                // 隐藏软键盘
                inputMethodManager.hideSoftInputFromWindow(
                        nameEdit.getWindowToken(), 0);
                inputMethodManager.hideSoftInputFromWindow(descriptionEdit
                        .getWindowToken(), 0);
                finish();
                return;
            }

            // 隐藏软键盘
            inputMethodManager
                    .hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(descriptionEdit
                    .getWindowToken(), 0);
            showSaveDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);

        // MobclickAgent runs in debug mode with automatic activity timing off; the page is tracked
        // by name in onResume and onPause instead.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);

        // 初始化模型
        user = ContextUtil.currentUser;

        // 初始化默认返回意图
        resultIntent = new Intent();

        // 初始化UI
        saveButton = (TextView) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);
        cancelButton = (ImageView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.nickname);
        // 设置最大字符数为12
        nameEdit.setFilters(new InputFilter[]{new InputLengthFilter(this, 12)});
        nameEdit.setText(user.getName());

        birthdayEdit = (EditText) findViewById(R.id.birthday);
        birthdayEdit.setText(user.getBirthday());
        originalBirthday = user.getBirthday();

        descriptionEdit = (EditText) findViewById(R.id.description_info);
        descriptionEdit.setText(user.getDescription());

        // 设置输入类型为不可编辑
        birthdayEdit.setInputType(InputType.TYPE_NULL);

        // 为生日设置监听
        birthdayEdit.setOnFocusChangeListener(
                new BirthdayFocusListener(UpdateInfoActivity.this));

        // The handler is assigned before UpdateInfoRefreshThread is started, so the field is
        // already set when that thread runs.
        handler = new UpdateInfoHandler(UpdateInfoActivity.this);
        new UpdateInfoRefreshThread(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken here, so the screen stays while the save dialog asks.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (nameEdit.getText().toString().equals(user.getName())
                    && birthdayEdit.getText().toString().equals(
                    user.getBirthday())
                    && descriptionEdit.getText().toString().equals(
                    user.getDescription())
                    && !avatarChanged) {
                // Nothing edited, so the screen closes; returning true below keeps the default
                // back handling from also running.
                finish();
            } else {
                showSaveDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改个人信息");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 设置生日
        if (!"".equals(pickedDate) && pickedDate != null) {
            birthdayEdit.setText(pickedDate);
        }
        birthdayEdit.clearFocus();

        MobclickAgent.onPageStart("修改个人信息");
        MobclickAgent.onResume(this);
    }

}
