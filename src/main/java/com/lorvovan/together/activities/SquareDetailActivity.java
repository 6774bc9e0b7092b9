/*
 * Shows one topic message with its comments and lets the user comment, like it, open its pictures
 * or open the publisher's profile. onCreate reads the message and its id from the intent, finds
 * the views and wires listeners built from SquareDetail helper classes that are each given this
 * activity, then calls bindMessage and loadComments. Comments flow through fetchComments, which
 * reads a cached JSON page on the first load or posts to the server, parses it into
 * fetchedComments and signals handler with 102 or 107. showComments then merges fetchedComments
 * into comments and the adapter according to loadMode, advances offset and saves the list through
 * CommentCache. Package-visible fields such as loadMode, sendMode, selectedPosition and
 * fetchedComments are the state shared with those helpers.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.CommentAdapter;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.TopicMessage;
import com.lorvovan.together.model.TopicMessageComment;
import com.lorvovan.together.manager.TopicRequest;
import com.lorvovan.together.utils.DateUtils;
import com.lorvovan.together.utils.InputValidator;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.CommentCache;
import com.lorvovan.together.utils.android.EmojiTextUtil;
import com.lorvovan.together.utils.android.ExpressionView;
import com.lorvovan.together.utils.android.LoadMoreFooter;
import com.lorvovan.together.utils.android.MyListView;
import com.lorvovan.together.utils.android.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the back, emoji, input, send, like and avatar views; onClick
 * dispatches on the view id.
 */
public class SquareDetailActivity extends Activity implements View.OnClickListener {

    // 话题名称
    private TextView topicNameView;
    // 头像
    private ImageView avatarView;
    // 发布者
    private TextView publisherNameView;
    // 内容
    private TextView contentView;
    // 图片1
    private ImageView picture1View;
    // 图片2
    private ImageView picture2View;
    // 图片3
    private ImageView picture3View;
    // 发表时间
    private TextView timeView;
    // 评论数量
    TextView commentCountView;
    // 点赞按钮
    private LinearLayout likeButton;
    // 评论内容
    EditText contentEdit;
    // 评论列表
    MyListView commentList;
    // 评论按钮
    TextView sendButton;
    // 返回按钮
    private ImageView backButton;
    // 当前动弹
    TopicMessage topicMessage;
    // 表情按钮
    private ImageView emojiButton;

    /**
     * Created in onCreate before loadComments, since fetchComments reports its outcome only
     * through this handler.
     */
    Handler handler;

    LoadMoreFooter footer;

    ExpressionView expressionView;
    CommentAdapter commentAdapter;

    /**
     * Holds the last parsed page; fetchComments sets it to null when the post returns null, and to
     * a non-empty list whenever it sends 102.
     */
    List<TopicMessageComment> fetchedComments;
    /**
     * The merged comments shown so far, the same list that is saved under the key "Comment" plus
     * topicMessageId.
     */
    List<TopicMessageComment> comments = new ArrayList<>();

    /**
     * Zero means no "topicMsgId" extra was given; onCreate then falls back to the passed message's
     * id.
     */
    int topicMessageId;

    /**
     * Neither field is assigned in this class; removeSelectedComment reads selectedPosition as a
     * position in commentList's adapter.
     */
    TopicMessageComment selectedComment;
    int selectedPosition;

    private final int modeReplace = 1, modeAppend = 2;
    /**
     * Number of comments received so far, sent as the server offset; each showComments adds the
     * page size, and resetOffset returns it to zero.
     */
    int        offset    = 0;
    /**
     * Only while true does fetchComments try the cached JSON first; finishFirstLoad clears it.
     */
    boolean    firstLoad = true;
    /**
     * Chooses how showComments merges a page: 102 sets, 112 replaces after clearing, 111 appends
     * without duplicates. This class never changes it.
     */
    int        loadMode  = 102;
    // 赞的人数
    TextView   likeCountView;
    /**
     * The send mode, set to 5 before each send and changed to 6, anonymous, by switchToAnonymous.
     */
    int sendMode = 5;

    // 绑定到UI层
    final void bindMessage() {
        // Does nothing without a message, so a screen opened with only an id shows no message
        // fields here.
        if (topicMessage != null) {
            if (topicMessage.getPublishTime() != null) {
                timeView.setText(DateUtils.formatTimeAgo(topicMessage.getPublishTime()));
            }
            likeCountView.setText(topicMessage.getLikeNum() + "");
            commentCountView.setText(topicMessage.getComNum() + "");
            if (topicMessage.getContent() != null) {
                contentView.setText(EmojiTextUtil.convert(getApplicationContext(), TextUtil.clean(
                        topicMessage.getContent())));
            }
            // Anonymous messages never pass the publisher's head to the avatar loader and show a
            // fixed anonymous name in place of the publisher's name.
            if (topicMessage.isAnonymous()) {
                ImageLoaderHelper.displayAvatar("", avatarView);
            } else if (topicMessage.getPublisher() != null) {
                ImageLoaderHelper
                        .displayAvatar(topicMessage.getPublisher().getHead(), avatarView);
            }
            if (topicMessage.isAnonymous()) {
                publisherNameView.setText("匿名用户");
            } else if (topicMessage.getPublisher() != null) {
                publisherNameView.setText(topicMessage.getPublisher().getName());
            }
            if (topicMessage.getTopic() != null &&
                    topicMessage.getTopic().getName() != null) {
                topicNameView.setText(topicMessage.getTopic().getName());
            }

            // A picture view is shown and made clickable only when its URL is non-null and
            // non-empty; this method never hides one, and in this class it runs only from
            // onCreate.
            if (topicMessage.getPicture1() != null &&
                    !"".equals(topicMessage.getPicture1())) {
                picture1View.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayTopicThumb(topicMessage.getPicture1(), picture1View);
                picture1View.setOnClickListener(new SquareDetailPic1ClickListener(this));
            }
            if (topicMessage.getPicture2() != null &&
                    !"".equals(topicMessage.getPicture2())) {
                picture2View.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayTopicThumb(topicMessage.getPicture2(), picture2View);
                picture2View.setOnClickListener(new SquareDetailPic2ClickListener(this));
            }
            if (topicMessage.getPicture3() != null &&
                    !"".equals(topicMessage.getPicture3())) {
                picture3View.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayTopicThumb(topicMessage.getPicture3(), picture3View);
                picture3View.setOnClickListener(new SquareDetailPic3ClickListener(this));
            }

            // 匿名评论提示
            if (topicMessage != null && topicMessage.getTopic() != null &&
                    topicMessage.getTopic().getId() == 3) {
                // Only topic id 3 offers the long-press on send, which is where the hint points
                // the user.
                contentEdit.setHint("长按发送可匿名发出");
                sendButton.setOnLongClickListener(
                        new SquareDetailVibrateListener(this));
            }

            // This switch runs after the plain name assignment above, so ids 1, 2 and 3 always get
            // their fixed titles, and other ids keep the server name or fall back to a default
            // title.
            if (topicMessage.getTopic() != null) {
                switch (topicMessage.getTopic().getId()) {
                    case 1:
                        topicNameView.setText("吃什么");
                        break;
                    case 2:
                        topicNameView.setText("去哪儿");
                        break;
                    case 3:
                        topicNameView.setText("匿名吧");
                        break;
                    default:
                        if (topicMessage.getTopic().getName() != null) {
                            topicNameView.setText(topicMessage.getTopic().getName());
                        } else {
                            topicNameView.setText("主题活动");
                        }
                        break;
                }
            }
        }

    }

    // 将新取得的评论并入列表并缓存
    void showComments() {
        // With 102 comments becomes the same list object as fetchedComments, so later appends to
        // comments also change fetchedComments.
        if (loadMode == 102) {
            comments = fetchedComments;
        } else if (loadMode == 112) {
            comments.clear();
            commentAdapter.clear();
            commentList.setSelection(0);
            comments = fetchedComments;
        } else if (loadMode == 111) {
            // Drops from the new page every comment already held, tested with
            // TopicMessageComment's equals; for example, comments A,B and a page B,C leave the
            // page as C and comments as A,B,C.
            for (TopicMessageComment comment : comments) {
                if (fetchedComments.contains(comment)) {
                    fetchedComments.remove(comment);
                }
            }
            comments.addAll(fetchedComments);
        }
        // Offset grows by the page size after duplicates are removed; in the example above it
        // rises by 1, not 2.
        offset += fetchedComments.size();
        for (TopicMessageComment comment : fetchedComments) {
            commentAdapter.add(comment);
        }
        // The count label is rewritten only when the adapter holds more rows than getComNum
        // reports.
        if (topicMessage != null && topicMessage.getComNum() < commentAdapter.getCount()) {
            commentCountView.setText("" + topicMessage.getComNum());
        }
        // Saved under the same key string that fetchComments reads on a first load, so a reopened
        // screen can start from this list.
        CommentCache.save("Comment" + topicMessageId, comments);
        commentAdapter.notifyDataSetChanged();
    }

    // 评论的加载和绑定
    final void loadComments() {
        new SquareDetailLoadThread(this).start();

    }

    // 发送评论(未输入判断)
    final void sendComment() {
        // Only an exactly empty text is rejected here; text with spaces alone goes on to
        // InputValidator.
        if ("".equals(contentEdit.getText().toString())) {
            ToastUtil
                    .show(getApplicationContext(), "说点什么呗", Toast.LENGTH_SHORT);
        } else {
            // init runs before every isValid call; when isValid is false nothing in this method
            // tells the user.
            InputValidator.init();
            if (InputValidator.isValid(contentEdit.getText().toString())) {
                // The button is disabled and relabeled before the thread starts, so a second tap
                // can't start a second send; nothing in this class restores it.
                sendButton.setClickable(false);
                sendButton.setText("发送中...");
                // 发送评论
                new SquareDetailCommentThread(this).start();
            }
        }

    }

    // 之后的加载不再读取缓存
    void finishFirstLoad() {
        firstLoad = false;
    }

    // 删除选中的评论并更新评论数与缓存
    void removeSelectedComment() {
        // The item comes from commentList's own adapter, so selectedPosition must be a position in
        // that list, header rows included, not an index into comments.
        TopicMessageComment item =
                (TopicMessageComment) commentList.getAdapter().getItem(selectedPosition);
        comments.remove(item);
        commentAdapter.remove(item);
        commentAdapter.notifyDataSetChanged();
        // Assumes topicMessage is non-null; the count label follows the decremented value.
        topicMessage.setComNum(topicMessage.getComNum() - 1);
        commentCountView.setText("" + topicMessage.getComNum());
        CommentCache.save("Comment" + topicMessageId, comments);
        // Also lowers a static counter on SquareActivity.
        SquareActivity.pendingCommentCount--;
    }

    void switchToAnonymous() {
        sendMode = 6;
    }

    // 滚动到评论
    void scrollToComments() {
        // Positions the list at the first row after its headers, which is the first comment.
        commentList.setSelection(commentList.getHeaderViewsCount());
    }

    void resetOffset() {
        offset = 0;
    }

    // 首次加载先读缓存，缓存为空时从服务器获取一页评论
    void fetchComments() {
        TopicRequest service = TopicRequest.getInstance();
        String json;
        // After the first load the cache is skipped, so paging and reloads always go to the
        // server.
        if (firstLoad) {
            json = ContextUtil.preferences.getString("Comment" + topicMessageId, null);
        } else {
            json = null;
        }
        // A missing cache or an empty cached array both fall through to the server request, which
        // asks for 10 comments from the current offset.
        if (json == null || json.equals("[]")) {
            json = service.api.post("http://203.0.113.10/topic/l_tmc_btm.act",
                    new String[]{"topicMessage.id", "offset", "pageSize"},
                    new String[]{String.valueOf(topicMessageId),
                            String.valueOf(offset), "10"});
        }
        // A null response gives a null list; parsing is done here, before the handler is
        // signalled.
        fetchedComments = json != null
                ? JsonUtil.parseList(json, TopicMessageComment.class) : null;
        // An empty or null page sends 107 in place of 102, so showComments's work is tied to 102
        // only when there is data.
        if (fetchedComments != null && fetchedComments.size() > 0) {
            handler.sendEmptyMessage(102);
        } else {
            handler.sendEmptyMessage(107);
        }
    }

    // 供重载调用
    public final void reloadList() {
        commentList.beginRefresh();// shows the header and reloads, so a new comment appears
        // The footer is reset after the refresh begins, so paging can resume from the reloaded
        // list.
        footer.reset();
    }

    // 点击空白区域收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is checked, so a drag starting inside the input area never closes
        // the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            boolean isInsideEdit = false;
            if (v != null && v instanceof EditText) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                // The hit box widens the EditText: 10 pixels plus the emoji button width to the
                // left, 400 to the right, and the emoji panel height plus 5 below. For an EditText
                // at 100,1500 sized 500 by 80, a 60-wide button and a 0-high panel, the box is x
                // 30 to 930 and y 1500 to 1585.
                int left = location[0] - emojiButton.getWidth() - 10,
                        top = location[1],
                        bottom = top + v.getHeight() + expressionView.getHeight() + 5,
                        right = left + v.getWidth() + 400;
                if (ev.getX() > left && ev.getX() < right
                        && ev.getY() > top && ev.getY() < bottom) {
                    // 在输入区域内
                    isInsideEdit = true;
                }
            } else {
                // 焦点不在输入框上时不处理
                isInsideEdit = true;
            }
            // Touches inside the box, or with focus off any EditText, leave the keyboard and emoji
            // panel as they are.
            if (isInsideEdit) {
                // 点击EditText的事件，忽略它。
            } else {
                // 点击其他内容收起键盘
                if (v != null) {
                    IBinder token = v.getWindowToken();
                    if (token != null) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getSystemService(
                                        Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager
                                .hideSoftInputFromWindow(token,
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // The emoji panel is hidden on any outside tap, even when there is no window
                // token.
                expressionView.setVisibility(View.GONE);
            }

        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open emoji panel; the next one leaves the screen.
        if (expressionView.getVisibility() == View.VISIBLE) {
            expressionView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.commentEmojiButton:
                // The keyboard is hidden before the panel is shown, so the two don't cover the
                // screen together.
                if (expressionView.getVisibility() == View.GONE) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(
                                    Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager
                            .hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                    expressionView.setVisibility(View.VISIBLE);
                } else {
                    expressionView.setVisibility(View.GONE);
                }
                break;
            case R.id.editText:
                // 点击输入框时收起表情面板
                expressionView.setVisibility(View.GONE);
                break;
            case R.id.SendButton:
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                inputMethodManager
                        .hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
                // Each send starts with send mode 5. switchToAnonymous sets 6 during a send.
                sendMode = 5;
                // sendMode is reset first, so an anonymous choice never carries over into the next
                // send.
                sendComment();
                break;
            case R.id.likeButton:

                // 点赞动画
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.like_click);
                // The animation starts on the UI thread before the like thread runs.
                likeButton.startAnimation(animation);
                // 开启点赞线程
                new SquareDetailLikeThread(this).start();
                break;
            case R.id.avatarView:
                // Tapping the avatar opens no profile while the message or its publisher is
                // missing, for publisher id -10, or for the logged-in user; a visitor gets the
                // profile.
                if (topicMessage == null || topicMessage.getPublisher() == null
                        || topicMessage.getPublisher().getId() == -10 ||
                        ContextUtil.currentUser != null && topicMessage.getPublisher().getId() ==
                                ContextUtil.currentUser.getId()) {
                    break;
                }
                // The profile screen gets the publisher id under the extra key "id".
                Intent intent = new Intent();
                intent.putExtra("id", topicMessage.getPublisher().getId());
                intent.setClass(getApplicationContext(), FriendInfoActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_detail);

        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);

        // 获得从其他页面传来的动弹（列表页）
        // Obtain the topic message from activity intent.
        topicMessageId = getIntent().getIntExtra("topicMsgId", 0);
        topicMessage = (TopicMessage) getIntent().getSerializableExtra("topicMsg");
        // An explicit non-zero id wins; the passed message's id is used only when no id came with
        // the intent.
        if (topicMessageId == 0 && topicMessage != null) {
            topicMessageId = topicMessage.getId();
        }

        // Created before the views and listeners, so any message posted after loadComments has a
        // handler.
        handler = new SquareDetailHandler(this);

        likeButton = (LinearLayout) findViewById(R.id.likeButton);
        likeButton.setOnClickListener(this);

        picture1View = (ImageView) findViewById(R.id.pictureView1);
        picture2View = (ImageView) findViewById(R.id.pictureView2);
        picture3View = (ImageView) findViewById(R.id.pictureView3);

        avatarView = (ImageView) findViewById(R.id.avatarView);
        avatarView.setOnClickListener(this);

        contentView = (TextView) findViewById(R.id.AlertsView);
        publisherNameView = (TextView) findViewById(R.id.publisherName);

        timeView = (TextView) findViewById(R.id.timeView);

        likeCountView = (TextView) findViewById(R.id.likeCountView);
        commentCountView = (TextView) findViewById(R.id.commentCountView);

        backButton = (ImageView) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        sendButton = (TextView) findViewById(R.id.SendButton);
        sendButton.setOnClickListener(this);

        contentEdit = (EditText) findViewById(R.id.editText);
        topicNameView = (TextView) findViewById(R.id.topicNameTextView);
        commentList = (MyListView) findViewById(R.id.commentList);

        emojiButton = (ImageView) findViewById(R.id.commentEmojiButton);
        emojiButton.setOnClickListener(this);

        expressionView = (ExpressionView) findViewById(R.id.expressionView);
        expressionView.setEditText(contentEdit);
        expressionView.init();

        contentEdit.setOnClickListener(this);
        contentEdit.setOnFocusChangeListener(new SquareDetailFocusListener(this));

        // The footer gets its click listener below; this method doesn't attach it to the list.
        footer = new LoadMoreFooter(this);
        commentAdapter = new CommentAdapter(this);
        commentList.setAdapter(commentAdapter);
        commentList.setOnItemClickListener(new SquareDetailCommentClickListener(this));
        commentList.setOnItemLongClickListener(
                new SquareDetailCommentLongClickListener(this));
        commentList.setonRefreshListener(new SquareDetailReloadCallback(this));
        footer.setOnClickListener(new SquareDetailLoadMoreClickListener(this));

        // Binding runs after every view is found, since bindMessage writes to most of them without
        // null checks.
        bindMessage();
        loadComments();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计页面停留时长
        MobclickAgent.onPageEnd("广场详情页");
        // onPageEnd is called before onPause, the reverse of the order in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计页面停留时长
        MobclickAgent.onPageStart("广场详情页");
        // Page tracking is paired with onPause and runs on every return to this screen.
        MobclickAgent.onResume(this);
    }
}
