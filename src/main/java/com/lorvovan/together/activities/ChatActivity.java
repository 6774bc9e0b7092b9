/*
 * Runs a one-to-one chat with the friend whose id, name and avatar come in the starting intent.
 * onCreate copies them into static fields, registers a receiver for message broadcasts aimed at
 * this friend and a second one for "checkOpenfire", and opens a Smack Chat to the friend's JID
 * that every outgoing text and image goes through. The message list is the one held in
 * ContextUtil.messageCache under the friend id, so the adapter shows whatever is added to that
 * cached list. Helper classes (handler, receivers, listeners, callbacks) each get this activity.
 * notifyChatUpdated runs on back, the back button, onStop and onDestroy, and onResume/onStop
 * switch ContextUtil.notificationsEnabled off and on around the visible period.
 */
package com.lorvovan.together.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvovan.together.R;
import com.lorvovan.together.adapter.ChatMessage;
import com.lorvovan.together.adapter.MessageAdapter;
import com.lorvovan.together.api.db.ChatRecordDao;
import com.lorvovan.together.api.db.NewMsgDao;
import com.lorvovan.together.api.db.UserDb;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.manager.NotificationHelper;
import com.lorvovan.together.utils.TextUtil;
import com.lorvovan.together.utils.android.ExpressionView;
import com.lorvovan.together.utils.android.MyListView;
import com.lorvovan.together.utils.android.RecordButton;
import com.lorvovan.together.utils.android.ToastUtil;
import com.lorvovan.together.xmpp.XmppAuth;
import com.lorvovan.together.xmpp.XmppManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class ChatActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so all instances share them: onCreate overwrites them from the intent and onDestroy
     * resets them to 0 and empty strings. A value of -10 (the fixed first contact in
     * ContactsActivity) turns off images and the voice toggle.
     */
    public static int friendId;
    public static String friendName = "", friendHead = "";
    /**
     * Built from friendId by XmppAuth.toJid in onCreate and used only to create the chat.
     */
    private String jid;
    ImageView sendButton;
    private ImageView backButton, pictureButton, expressionButton;
    EditText inputEdit;
    private TextView titleText;
    MessageAdapter messageAdapter;
    MyListView messageList;
    /**
     * Created once in onCreate with a null listener, so this object only sends; incoming messages
     * arrive through messageReceiver instead.
     */
    Chat chat;
    ChatRecordDao chatStore;
    private NewMsgDao messageStore;
    private UserDb userStore;
    private RecordButton recordButton;
    /**
     * Same list object as the one in ContextUtil.messageCache for this friend, so entries added to
     * the cache appear after notifyDataSetChanged.
     */
    private List<ChatMessage> messages;
    ProgressBar progressBar;
    ExpressionView expressionView;
    private ChatMessageReceiver messageReceiver;
    private ChatConnectionReceiver statusReceiver;
    Handler uiHandler;

    public ChatActivity() {
        // The handler is built in the constructor, so it already exists before onCreate wires up
        // any helper that may post to it.
        uiHandler = new ChatHandler(this);
    }

    /**
     * Filters the typed text through TextUtil.filter and sends it through chat. The input box is
     * cleared only after a successful send, so the text stays in place when offline or when
     * sendMessage throws; nothing is appended to messages here.
     */
    final void sendTextMessage() {
        String content = inputEdit.getText().toString();
        content = TextUtil.filter(content);
        // Offline: the text is kept and the progress bar is shown as a connecting indicator until
        // onResume sees a login.
        if (!XmppManager.isLoggedIn()) {
            ToastUtil.show(this, "网络不稳定...请稍后重试", Toast.LENGTH_SHORT);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Text that filters down to empty is not sent and the box is left as typed.
            if (content.length() > 0) {
                try {
                    chat.sendMessage(content);
                    inputEdit.setText("");
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears unread messages for this friend, updates the badge through MainActivity.instance
     * while the main screen is there, broadcasts "ChatNewMsg" and cancels notifications. Back,
     * the back button, onStop and onDestroy all call it, so one exit can run it more than once.
     */
    private void notifyChatUpdated() {
        messageStore.clearUnread(0, "" + friendId);
        if (MainActivity.instance != null)
            MainActivity.instance.updateUnreadBadge();
        ContextUtil.getInstance().sendBroadcast(new Intent("ChatNewMsg"));
        NotificationHelper.cancelAll();
    }

    /**
     * On each ACTION_DOWN while an EditText has focus, builds a box around the input, widened left
     * by both button widths plus 10, right by 400 and down by the emoji panel height plus 5.
     * Example: input at (150, 900), 500x80, buttons 48 wide each, panel height 0: left = 150 - 106
     * = 44, right = 44 + 500 + 400 = 944, bottom = 900 + 80 + 0 + 5 = 985. A tap at y = 950 keeps
     * the keyboard; a tap at y = 500 hides both keyboard and panel.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            boolean isShouldHideInput = false;
            if (view != null && (view instanceof EditText)) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int left = location[0];
                left -= pictureButton.getWidth() + expressionButton.getWidth() + 10;
                int top = location[1];
                int bottom = top + view.getHeight() + expressionView.getHeight() + 5;
                int right = left + view.getWidth() + 400;
                if (event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom) {
                    // 点击EditText的事件，忽略它。
                    isShouldHideInput = false;
                } else {
                    isShouldHideInput = true;
                }
            }
            if (isShouldHideInput) {
                // view is non-null here, because the flag can only become true inside the null
                // check above.
                IBinder windowToken = view.getWindowToken();
                if (windowToken != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                expressionView.setVisibility(View.GONE);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the tap.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            String base64String;
            String imgName;
            Message message;
            // Request code 3 is the one used when onClick starts PicSrcPickerActivity.
            switch (requestCode) {
                case 3:
                    imgName = data.getStringExtra("imgName");
                    base64String = data.getStringExtra("base64String");
                    // Only imgName is checked; base64String is sent as whatever the picker
                    // returned.
                    if (imgName != null) {
                        try {
                            if (!XmppManager.isLoggedIn()) {
                                ToastUtil.show(this, "您的网络不稳定，请稍候重试", Toast.LENGTH_SHORT);
                            } else {
                                // An image goes out as one Smack Message whose body is the file
                                // name and whose "imgData" property carries the Base64 text. Any
                                // failure is only printed and the user gets no message.
                                message = new Message();
                                // 传递BASE64编码过的图片
                                message.setProperty("imgData", base64String);
                                // 设置图片名
                                message.setBody(imgName);
                                chat.sendMessage(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes the emoji panel; the next one clears unread state and
        // leaves.
        if (expressionView.getVisibility() == View.VISIBLE) {
            expressionView.setVisibility(View.GONE);
        } else {
            notifyChatUpdated();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.button_expression:
                if (expressionView.getVisibility() == View.GONE) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    expressionView.setVisibility(View.VISIBLE);
                } else {
                    expressionView.setVisibility(View.GONE);
                }
                // 从语音模式切回文字输入
                if (inputEdit.getVisibility() == View.GONE && friendId != -10) {
                    inputEdit.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.GONE);
                    if ("".equals(inputEdit.getText().toString())) {
                        sendButton.setImageResource(R.drawable.press_talk_selector);
                        break;
                    }
                    sendButton.setImageResource(R.drawable.send_selector);
                }
                break;
            case R.id.button_back:
                notifyChatUpdated();
                finish();
                break;
            case R.id.button_pic:
                // 3 表示相互关注
                if (friendId != -10 && userStore.getFriendship(friendId) == 3) {
                    intent = new Intent();
                    intent.setClass(this, PicSrcPickerActivity.class);
                    startActivityForResult(intent, 3);
                    break;
                }
                if (friendId == -10) {
                    ToastUtil.show(getApplicationContext(), "说一下就好了嘛，图个什么", Toast.LENGTH_SHORT);
                    break;
                }
                if (userStore.getFriendship(friendId) != 3)
                    ToastUtil.show(getApplicationContext(), "相互关注才能发送图片", Toast.LENGTH_SHORT);
                break;
            // The send button has three roles. With text it sends. With an empty box in text mode
            // it switches to voice recording, if the friendship is 3. With an empty box in voice
            // mode it switches back to text. For friend -10 an empty box does nothing.
            case R.id.button_send:
                String content = inputEdit.getText().toString();
                if (!"".equals(content)) {
                    sendTextMessage();
                } else if (recordButton.getVisibility() == View.GONE && friendId != -10) {
                    if (userStore.getFriendship(friendId) != 3) {
                        ToastUtil.show(getApplicationContext(), "相互关注才能发送语音", Toast.LENGTH_SHORT);
                    } else {
                        inputEdit.setVisibility(View.GONE);
                        recordButton.setVisibility(View.VISIBLE);
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                                InputMethodManager.RESULT_UNCHANGED_SHOWN);
                        sendButton.setImageResource(R.drawable.press_key_selector);
                    }
                } else if (inputEdit.getVisibility() == View.GONE && friendId != -10) {
                    inputEdit.setVisibility(View.VISIBLE);
                    recordButton.setVisibility(View.GONE);
                    sendButton.setImageResource(R.drawable.press_talk_selector);
                }
                break;
            case R.id.edit_chat_msg:
                expressionView.setVisibility(View.GONE);
                // Selecting the position equal to the item count scrolls the list to its last
                // message.
                messageList.setSelection(messageAdapter.getCount());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        MobclickAgent.setDebugMode( true );
        MobclickAgent.openActivityDurationTrack(false);
        chatStore = ChatRecordDao.getInstance(getApplicationContext());
        messageStore = NewMsgDao.getInstance(getApplicationContext());
        userStore = UserDb.getInstance(getApplicationContext());
        // A missing extra gives friend id 0.
        friendId = getIntent().getIntExtra("friendId", 0);
        friendName = getIntent().getStringExtra("friendName");
        friendHead = getIntent().getStringExtra("friendHead");
        jid = XmppAuth.toJid("" + friendId);

        messageReceiver = new ChatMessageReceiver(this);
        IntentFilter intentFilter = new IntentFilter(
                "com.tarena.xmpp.chat.up.message.action");
        // The filter needs the action and also a data URI with scheme "xmpp" and authority equal
        // to the friend id (any port), so broadcasts meant for other friends never reach this
        // screen.
        intentFilter.addDataScheme("xmpp");
        intentFilter.addDataAuthority("" + friendId, null);
        registerReceiver(messageReceiver, intentFilter);

        if (ContextUtil.messageCache.get("" + friendId) == null) {
            chatStore.loadMessages(friendId);
        }
        chat = XmppManager.getConnection().getChatManager().createChat(jid, null);
        messages = ContextUtil.messageCache.get("" + friendId);
        if (messages == null) {
            messages = new ArrayList<ChatMessage>();
            ContextUtil.messageCache.put("" + friendId, messages);
        }

        backButton = (ImageView) findViewById(R.id.button_back);

        sendButton = (ImageView) findViewById(R.id.button_send);
        // Friend -10 never gets the voice toggle, so its button shows the send icon from the
        // start.
        if (friendId == -10)
            sendButton.setImageResource(R.drawable.send_selector);

        pictureButton = (ImageView) findViewById(R.id.button_pic);
        expressionButton = (ImageView) findViewById(R.id.button_expression);
        titleText = (TextView) findViewById(R.id.title_name);
        progressBar = (ProgressBar) findViewById(R.id.loadingProgress);

        titleText.setText(friendName);
        inputEdit = (EditText) findViewById(R.id.edit_chat_msg);
        messageList = (MyListView) findViewById(R.id.message_list);
        expressionView = (ExpressionView) findViewById(R.id.view_expression);
        expressionView.setEditText(inputEdit);
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnFocusChangeListener(new ChatFocusListener(this));
        inputEdit.setOnEditorActionListener(new ChatEditorActionListener(this));
        inputEdit.addTextChangedListener(new ChatTextWatcher(this));

        messageAdapter = new MessageAdapter(ChatActivity.this, messages, friendId, friendHead);
        messageList.setAdapter(messageAdapter);
        // Opens scrolled to the newest message.
        messageList.setSelection(messageAdapter.getCount());

        statusReceiver = new ChatConnectionReceiver(this);
        registerReceiver(statusReceiver,
                new IntentFilter("checkOpenfire"));

        messageList.setonRefreshListener(new ChatRefreshCallback(this));

        recordButton = (RecordButton) findViewById(R.id.btn_speak);
        recordButton.setOnFinishedRecordListener(new ChatVoiceSendCallback(this));
    }

    /**
     * Clears unread state, then resets the static friend fields so nothing reads stale ones after
     * this screen is gone.
     */
    @Override
    protected void onDestroy() {
        notifyChatUpdated();
        friendId = 0;
        friendName = "";
        friendHead = "";
        try {
            if (MainActivity.instance != null) {
                // Both receivers are unregistered only while MainActivity.instance is set, and
                // errors here are printed without stopping the rest of onDestroy.
                unregisterReceiver(messageReceiver);
                unregisterReceiver(statusReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "聊天" );
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( "聊天" );
        MobclickAgent.onResume(this);
        // Off while the chat is in the foreground; onStop turns it back on.
        ContextUtil.notificationsEnabled = false;
        // Refreshes the list with any messages added to the shared cached list while the screen
        // was paused.
        messageAdapter.notifyDataSetChanged();

        if (XmppManager.isLoggedIn()) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Starts a reconnect only when not logged in and no connect attempt is already marked as
        // running. A connection found disconnected has its auth state cleared before getConnection
        // is called again.
        if (!XmppManager.isLoggedIn() && !XmppManager.connecting)
            XmppManager.startConnectThread();
        if (XmppManager.isDisconnected()) {
            XmppAuth.clearAuthenticated();
            XmppManager.getConnection();
        }
    }

    @Override
    protected void onStop() {
        // Notifications go back on as soon as the chat leaves the screen, before unread state is
        // cleared.
        ContextUtil.notificationsEnabled = true;
        notifyChatUpdated();
        super.onStop();
    }
}
