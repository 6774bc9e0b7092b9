/*
 * Shows an activity's picture wall in a grid and lets the activity's owner, or a joined member
 * within the allowed window, edit three picture slots of their own. onCreate reads the Activ and
 * the join flag from the intent, wires the views, decides edit rights and starts ApicLoadThread.
 * Each loaded page passes through applyLoadedPics into allPics, the adapter, the per-field arrays
 * and CommentCache under the key "apic" plus the activity id. Edits collect in newPics and are
 * measured against originalPics; commitChanges deletes removed pictures and only then uploads
 * pictures still carrying base64 data. Static helpers take the screen as a parameter instead of
 * using this.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.ActiPicAdapter;
import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.ActiPic;
import com.lorvovan.together.model.Activ;
import com.lorvovan.together.api.BaseApi;
import com.lorvovan.together.manager.ActiPicManager;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.FileUtils;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.StringUtil;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.ConfirmDialog;
import com.lorvovan.together.utils.android.PullToRefreshView;
import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ApicActivity extends Activity implements View.OnClickListener {

    /**
     * Assigned in onCreate just before the first load starts, so it refers to the most recently
     * created screen.
     */
    public static ApicActivity instance;

    Activ activity;
    /**
     * Only read in uploadNewPictures, where true lets a submit go ahead even when newPics matches
     * originalPics.
     */
    boolean uploading;
    boolean isOwner;

    /**
     * Pictures in the three edit slots, in slot order; one picked in this screen carries base64
     * data until commitChanges uploads it and clears that data.
     */
    List<ActiPic> newPics;
    /**
     * Baseline for commitChanges: any entry here that newPics no longer contains is deleted on the
     * server.
     */
    List<ActiPic> originalPics;
    /**
     * The most recent page; applyLoadedPics merges it and updateCommentAndLikes indexes by its
     * size.
     */
    List<ActiPic> loadedPics;
    /**
     * Everything on the wall; this list is what goes into CommentCache.
     */
    List<ActiPic> allPics;

    ActiPicAdapter adapter;
    ConfirmDialog loadingDialog;
    PullToRefreshView refreshView;
    ImageView topicIcon;
    TextView uploadButton;
    LinearLayout picContainer;
    LinearLayout editPanel;
    RelativeLayout previewPanel;
    RelativeLayout contentPanel;
    ProgressBar progressBar;
    private ImageView backButton;
    private ImageView submitButton;
    private RelativeLayout refreshButton;
    private TextView titleView;
    private TextView myPicsButton;
    private ImageView topicBackground;
    GridView gridView;

    private List<ImageView> picViews;
    private List<TextView> picDescViews;

    /**
     * Parallel arrays that share loadedPics' indexes and are rebuilt on each applyLoadedPics call,
     * so they describe only the latest page.
     */
    int[] comNums;
    public int[] likeNums;
    int[] userIds;
    int[] picIds;
    String[] userHeads;
    String[] actPictures;
    String[] uploadTimes;
    String[] introductions;
    String[] userNames;

    /**
     * Running total of loaded pictures, set back to zero by resetPicCount.
     */
    int picCount;
    private final int maxPics = 9;
    private boolean isJoined = false;
    boolean hasMore = true;
    boolean canLoadMore = true;
    /**
     * Selects how applyLoadedPics merges a page: 102 for the first load, 112 to replace
     * everything, 111 to append.
     */
    int requestMode = 102;

    Handler handler = new ApicHandler(this);
    AdapterView.OnItemClickListener itemClickListener = new ApicItemClickListener(this);
    AdapterView.OnItemLongClickListener itemLongClickListener = new ApicItemLongClickListener(
            this);

    /**
     * 删除被移除的图片，再上传新添加的图片（最多三张）
     */
    static boolean commitChanges(ApicActivity apic) {
        // A failed delete clears both flags and skips every upload; a failed upload clears only
        // success.
        boolean allDeleted = true;
        boolean success = true;
        // Membership uses ActiPic.equals; the first delete that fails stops the loop, and later
        // removals are not attempted.
        for (int i = 0; i < apic.originalPics.size(); i++) {
            if (!apic.newPics.contains(apic.originalPics.get(i))
                    && !ActiPicManager.getInstance().deletePic(apic.originalPics.get(i).getId())) {
                allDeleted = false;
                success = false;
                break;
            }
        }
        // The owner may also delete other pictures. A picture of allPics that the adapter no longer
        // holds and that is not in originalPics has been removed from the wall and is deleted on the server.
        if (apic.isOwner) {
            for (int i = 0; i < apic.allPics.size(); i++) {
                if (apic.adapter.getPosition(apic.allPics.get(i)) < 0
                        && !apic.originalPics.contains(apic.allPics.get(i))
                        && !ActiPicManager.getInstance().deletePic(apic.allPics.get(i).getId())) {
                    allDeleted = false;
                    success = false;
                    break;
                }
            }
        }
        if (allDeleted) {
            // The i <= 2 bound limits uploads to the first three slots: with four entries only
            // indexes 0, 1 and 2 are checked.
            for (int i = 0; i < apic.newPics.size() && i <= 2; i++) {
                ActiPic pic = apic.newPics.get(i);
                // 只有带 base64 数据的是尚未上传的图片
                if (pic.getBase64String() != null && !"".equals(pic.getBase64String())) {
                    int id = apic.activity.getId();
                    // Sends the activity id, the image data and the introduction as the three form
                    // fields, paired by position in the two arrays.
                    String result = BaseApi.post("http://203.0.113.1/act/a_ap.act",
                            new String[]{"activity.id", "base64Image.imageString", "activityPicture.introduction"},
                            new String[]{"" + id, pic.getBase64String(), pic.getIntroduction()});
                    if (StringUtil.isSuccess(result)) {
                        // The first parsed entry is the stored picture; the local file is renamed
                        // from the local name to the server's name, so the cached image matches
                        // the name the picture now carries.
                        ActiPic uploaded = JsonUtil.parseList(result, ActiPic.class).get(0);
                        FileUtils.renameFile(StoragePaths.imageDir, pic.getActPicture(), uploaded.getActPicture());
                        pic.setActPicture(uploaded.getActPicture());
                        pic.setId(uploaded.getId());
                        // Clearing the data makes the check above skip this picture on any later
                        // commit.
                        pic.setBase64String("");
                    } else {
                        // The base64 data stays in place, so the next commit sends this picture
                        // again.
                        success = false;
                    }
                }
            }
        }
        return success;
    }

    /**
     * 展示可编辑的三个图片
     */
    final void refreshPictureViews() {
        // Every slot is reset first, so users who fail the rights check below see only
        // placeholders.
        for (ImageView i : picViews) {
            i.setImageResource(R.drawable.add_pic);
        }
        for (TextView i : picDescViews) {
            i.setVisibility(View.GONE);
        }

        // Only the owner, or a member of an activity that is not closed and ran at most three days
        // ago, gets the edit slots. Everyone else returns here with the slots in their reset state.
        if ((isJoined && !activity.isClosed() && !DateUtils.isOlderThanThreeDays(activity.getRunTime())) || isOwner) {
            picContainer.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        // A filled slot shows its thumbnail and description and responds only to long press with
        // its index; an empty slot responds only to a click that adds a picture.
        for (int i = 0; i < 3; i++) {
            ImageView iv = picViews.get(i);
            if (i < newPics.size()) {
                ActiPic p = newPics.get(i);
                ImageLoaderHelper.displayActivityThumb(p.getActPicture(), iv);
                picDescViews.get(i).setVisibility(View.VISIBLE);
                if (p.getIntroduction() != null
                        && !"".equals(p.getIntroduction())) {
                    picDescViews.get(i).setText(p.getIntroduction());
                }
                iv.setOnLongClickListener(new PicLongClickListener(this, i));
                iv.setOnClickListener(null);
            } else {
                iv.setImageResource(R.drawable.add_pic);
                iv.setOnLongClickListener(null);
                iv.setOnClickListener(new ApicAddPicListener(this));
            }
        }
    }

    /**
     * 把新加载的图片放入列表和缓存
     */
    static void applyLoadedPics(ApicActivity apic) {
        // Cleared on every merge, whatever the mode.
        apic.hasMore = false;
        if (apic.requestMode == 102) {
            // Assigns the same list object, not a copy, so allPics and loadedPics stay one list
            // until loadedPics is replaced.
            apic.allPics = apic.loadedPics;
        } else if (apic.requestMode == 112) {
            // The old entries leave the adapter and the list, and the grid scrolls to the top
            // before the new page takes their place.
            apic.adapter.clear();
            apic.allPics.clear();
            apic.gridView.setSelection(0);
            apic.allPics = apic.loadedPics;
        } else if (apic.requestMode == 111) {
            // A picture already on the wall is removed from both list and adapter before the page
            // is appended, so it moves to the end instead of appearing twice.
            for (ActiPic pic : apic.loadedPics) {
                if (apic.allPics.contains(pic)) {
                    apic.allPics.remove(pic);
                    apic.adapter.remove(pic);
                }
            }
            apic.allPics.addAll(apic.loadedPics);
        }
        // Accumulates across pages: a page of 12 after a reset gives 12, and a following page of 8
        // gives 20.
        apic.picCount += apic.loadedPics.size();
        apic.actPictures = new String[apic.loadedPics.size()];
        apic.userNames = new String[apic.loadedPics.size()];
        apic.introductions = new String[apic.loadedPics.size()];
        apic.uploadTimes = new String[apic.loadedPics.size()];
        apic.userHeads = new String[apic.loadedPics.size()];
        apic.userIds = new int[apic.loadedPics.size()];
        apic.picIds = new int[apic.loadedPics.size()];
        apic.likeNums = new int[apic.loadedPics.size()];
        apic.comNums = new int[apic.loadedPics.size()];
        for (int i = 0; i < apic.loadedPics.size(); i++) {
            apic.actPictures[i] = apic.loadedPics.get(i).getActPicture();
            // Each loaded picture must have a user, because its name, head and id are read here.
            apic.userNames[i] = apic.loadedPics.get(i).getUser().getName();
            apic.introductions[i] = apic.loadedPics.get(i).getIntroduction();
            apic.uploadTimes[i] = apic.loadedPics.get(i).getUploadTime();
            apic.userHeads[i] = apic.loadedPics.get(i).getUser().getHead();
            apic.userIds[i] = apic.loadedPics.get(i).getUser().getId();
            apic.picIds[i] = apic.loadedPics.get(i).getId();
            apic.likeNums[i] = apic.loadedPics.get(i).getLikeNum_ap();
            apic.comNums[i] = apic.loadedPics.get(i).getComNum();
        }
        // The adapter is cleared only in mode 112; in the other modes the page is appended to
        // whatever it already shows.
        for (ActiPic pic : apic.loadedPics) {
            apic.adapter.add(pic);
        }
        // Saves the whole wall, not just this page, under the per-activity key.
        CommentCache.save("apic" + apic.activity.getId(), apic.allPics);
        // Swaps the loading spinner for the content once the first merge completes.
        apic.progressBar.setVisibility(View.GONE);
        apic.contentPanel.setVisibility(View.VISIBLE);
        apic.refreshView.setVisibility(View.VISIBLE);
    }

    /**
     * 上传图片
     */
    private void uploadNewPictures() {
        // 没有改动
        if ((newPics == null || newPics.equals(originalPics)) && !uploading) {
            // List.equals compares element by element, so reordered or edited slots count as a
            // change.
            ToastUtil.show(getApplicationContext(), "没有改动哦",
                    Toast.LENGTH_SHORT);
            return;
        }
        // The dialog is built before the commit thread starts, and the user may cancel it, but not
        // by touching outside it.
        loadingDialog = new ConfirmDialog(ApicActivity.this, "活动相片上传",
                "正在提交，请稍候...");
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        new ApicCommitThread(this).start();
    }

    /**
     * 关闭编辑面板，回到预览面板
     */
    final void showPreviewPanel() {
        editPanel.setVisibility(View.GONE);
        uploadButton.setVisibility(View.GONE);
        picContainer.setVisibility(View.GONE);
        previewPanel.setVisibility(View.VISIBLE);
    }

    static void resetPicCount(ApicActivity apic) {
        apic.picCount = 0;
    }

    static void startSyncThread(ApicActivity apic) {
        new ApicFetchThread(apic).start();
    }

    /**
     * 打开编辑面板
     */
    static void showEditPanel(ApicActivity apic) {
        apic.editPanel.setVisibility(View.VISIBLE);
        apic.uploadButton.setVisibility(View.VISIBLE);
        apic.picContainer.setVisibility(View.VISIBLE);
        apic.previewPanel.setVisibility(View.GONE);
    }

    static void disableLoadMore(ApicActivity apic) {
        apic.canLoadMore = false;
    }

    /**
     * 弹出删除确认
     */
    public final void askDeletePicture(final int position) {
        ConfirmDialog cd = new ConfirmDialog(ApicActivity.this, false);
        cd.showMessage("确定删除图片？");
        // The dialog only runs the callback on confirm; the grid position is passed through
        // unchanged.
        cd.setOnConfirmListener(new ApicRemoveItemCallback(this, position));
    }

    /**
     * 弹出删除确认
     */
    public final void confirmDeletePicture(final int position) {
        ConfirmDialog cd = new ConfirmDialog(ApicActivity.this, false);
        cd.showMessage("确认删除图片？");
        // Same prompt flow as askDeletePicture, but confirming runs ApicRemoveActiPicCallback
        // instead.
        cd.setOnConfirmListener(new ApicRemoveActiPicCallback(this, position));
    }

    /**
     * @param comNums  新的评论数量
     * @param likeNums 新的点赞数量
     */
    public final void updateCommentAndLikes(int[] comNums, int[] likeNums) {
        // Precondition: both arrays have at least loadedPics.size() entries, and positions 0
        // onward in the adapter and allPics line up with them.
        for (int i = 0; i < loadedPics.size(); i++) {
            adapter.getItem(i).setComNum(comNums[i]);
            allPics.get(i).setComNum(comNums[i]);
            adapter.getItem(i).setLikeNum_ap(likeNums[i]);
            allPics.get(i).setLikeNum_ap(likeNums[i]);
        }
        // The arrays are kept by reference, so later changes by the caller show through here.
        this.likeNums = likeNums;
        this.comNums = comNums;
        adapter.notifyDataSetChanged();

        // Re-saves the cache so the new counts survive a reload from CommentCache.
        CommentCache.save("apic" + activity.getId(), allPics);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 returns a picked image with its local name and base64 data.
        if (RESULT_OK == resultCode) {
            // Only request code 4 is handled; results with any other code or any non-OK result are
            // ignored.
            switch (requestCode) {
                case 4:
                    String imgLocalPath = data.getStringExtra("imgName");
                    String base64String = data.getStringExtra("base64String");
                    // A result without a local name adds nothing and opens no dialog.
                    if (imgLocalPath != null) {
                        // Starts with an empty introduction; the base64 data marks this picture
                        // for upload in commitChanges.
                        newPics.add(new ActiPic(imgLocalPath, base64String, ""));
                        refreshPictureViews();

                        // This prompt opens after the slot is redrawn, and ApicIntroCallback
                        // receives the dialog so it can read what was typed.
                        final ConfirmDialog dialog = new ConfirmDialog(
                                ApicActivity.this, true);
                        dialog.setHint("描述一下吧，取消则无描述");
                        dialog.setOnConfirmListener(new ApicIntroCallback(this, dialog));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open edit panel, and only leaves the screen when no edit panel is
        // showing.
        if (editPanel.getVisibility() == View.VISIBLE) {
            showPreviewPanel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tapping the edit panel's own background closes it.
            case R.id.photos_activity_edit_panel:
                showPreviewPanel();
                break;

            case R.id.delete_activity_apic:
                finish();
                break;

            // The edit button and the submit image both submit the current slots.
            case R.id.activ_pic_edit_btn:
                uploadNewPictures();
                break;

            case R.id.delete_pic_btn:
                uploadNewPictures();
                break;

            case R.id.topic_imageview:
                // Opens the first slot's picture full size, and does nothing when no slot is
                // filled.
                if (newPics != null && newPics.size() > 0) {
                    Intent goToPic = new Intent();
                    goToPic.putExtra("picPath", newPics.get(0).getActPicture());
                    goToPic.setClass(getApplicationContext(),
                            showPicActivities.class);

                    startActivity(goToPic);
                }
                break;

            case R.id.join_btn:
                // Only a joined member or the owner can start this refresh.
                if (isJoined || isOwner) {
                    (new ApicRefreshThread(this)).start();
                }
                break;
            // This title bar control starts the pull-to-refresh action by code.
            case R.id.titlebar_back:
                refreshView.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apic);

        Intent intent = getIntent();
        // The intent must carry an Activ under "activ"; without it the next lines fail on a null
        // value.
        activity = (Activ) intent.getSerializableExtra("activ");
        // Owner only when a user is logged in, the activity has a user and their ids are equal.
        if (ContextUtil.currentUser != null && activity.getUser() != null
                && ContextUtil.currentUser.getId() == activity.getUser()
                .getId()) {
            isOwner = true;
        }
        isJoined = intent.getBooleanExtra("isJoin", false);

        // The lists exist before any view or thread runs, so later code can use them without null
        // checks.
        loadedPics = new ArrayList<ActiPic>();
        allPics = new ArrayList<ActiPic>();
        originalPics = new ArrayList<ActiPic>();
        newPics = new ArrayList<ActiPic>();

        adapter = new ActiPicAdapter(getApplicationContext());

        topicIcon = (ImageView) findViewById(R.id.topic_imageview);
        topicIcon.setOnClickListener(this);
        refreshButton = (RelativeLayout) findViewById(R.id.titlebar_back);
        refreshButton.setOnClickListener(this);
        previewPanel = (RelativeLayout) findViewById(R.id.activitplume_topic);
        titleView = (TextView) findViewById(R.id.myplume_titletext);
        titleView.setText(activity.getName());

        myPicsButton = (TextView) findViewById(R.id.join_btn);
        myPicsButton.setOnClickListener(this);

        uploadButton = (TextView) findViewById(R.id.activ_pic_edit_btn);
        uploadButton.setOnClickListener(this);

        editPanel = (LinearLayout) findViewById(R.id.photos_activity_edit_panel);
        editPanel.setOnClickListener(this);

        topicBackground = (ImageView) findViewById(R.id.myplume_titlecontent);

        // Topic ids 1, 2 and 3 pick their own theme, any other id gets the generic theme, and a
        // missing topic keeps the layout's defaults.
        if (activity.getTopic() != null) {
            switch (activity.getTopic().getId()) {
                case 1:
                    topicBackground.setBackgroundResource(R.drawable.topic_bg_love);
                    topicIcon.setImageResource(R.drawable.topic_love);
                    break;
                case 2:
                    topicBackground.setBackgroundResource(R.drawable.topic_bg_wander);
                    topicIcon.setImageResource(R.drawable.topic_wander);
                    break;
                case 3:
                    topicBackground.setBackgroundResource(R.drawable.topic_bg_party);
                    topicIcon.setImageResource(R.drawable.topic_party);
                    break;

                default:
                    topicBackground
                            .setBackgroundResource(R.drawable.topic_bg_other);
                    topicIcon.setImageResource(R.drawable.topic_other);
                    break;
            }
        }

        refreshView = (PullToRefreshView) findViewById(R.id.myplume_pulllistview);
        refreshView
                .setOnHeaderRefreshListener(new ApicRefreshCallback(this));
        refreshView.setOnFooterRefreshListener(new ApicLoadMoreCallback(this));

        picContainer = (LinearLayout) findViewById(R.id.pic_container);
        contentPanel = (RelativeLayout) findViewById(R.id.apic_content_layout);
        progressBar = (ProgressBar) findViewById(R.id.loading_activty_progress);

        backButton = (ImageView) findViewById(R.id.delete_activity_apic);
        backButton.setOnClickListener(this);
        submitButton = (ImageView) findViewById(R.id.delete_pic_btn);
        submitButton.setOnClickListener(this);

        // Order matters: refreshPictureViews pairs slot i with picViews and picDescViews at index
        // i, for i from 0 to 2.
        picViews = new ArrayList<ImageView>();
        picViews.add((ImageView) findViewById(R.id.preview_pic_1));
        picViews.add((ImageView) findViewById(R.id.preview_pic_2));
        picViews.add((ImageView) findViewById(R.id.preview_pic_3));

        picDescViews = new ArrayList<TextView>();
        picDescViews.add((TextView) findViewById(R.id.preview_pic_desc_1));
        picDescViews.add((TextView) findViewById(R.id.preview_pic_desc_2));
        picDescViews.add((TextView) findViewById(R.id.preview_pic_desc_3));

        gridView = (GridView) findViewById(R.id.activ_picture_gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        // Only the owner gets long-press actions on grid items.
        if (isOwner) {
            gridView.setOnItemLongClickListener(itemLongClickListener);
        }

        // Same rights rule as refreshPictureViews; otherwise the first reason that applies is
        // shown, checking membership, then a closed activity, then age.
        if ((isJoined && !activity.isClosed() && !DateUtils.isOlderThanThreeDays(activity.getRunTime())) || isOwner) {
            submitButton.setVisibility(View.VISIBLE);
        } else if (!isJoined) {
            picContainer.setVisibility(View.GONE);
            ToastUtil.show(getApplicationContext(), "参加该活动即可分享相片了哦", Toast.LENGTH_LONG);
        } else if (activity.isClosed()) {
            ToastUtil.show(getApplicationContext(), "活动被取消了,不能修改回忆了", Toast.LENGTH_LONG);
        } else if (DateUtils.isOlderThanThreeDays(activity.getRunTime())) {
            ToastUtil.show(getApplicationContext(), "超过三天了，不能修改回忆了哦", Toast.LENGTH_LONG);
        }

        // Set before the load thread starts, so the screen is published before any loaded data
        // reaches it.
        instance = this;
        new ApicLoadThread(this).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and pause pair with the page start and resume calls in onResume.
        MobclickAgent.onPageEnd("照片墙");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("照片墙");
        MobclickAgent.onResume(this);
    }
}
