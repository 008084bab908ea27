/*
 * Runs a one-to-one chat screen: on start it posts the partner's mid to load the conversation
 * history, then shows it in a RecyclerView whose row layout is picked from each message's tag.
 * Every server reply arrives in onSuccessResponse and is told apart by request URL. The history
 * reply rebuilds the list and picks the bottom controls, the send reply appends the sent text as
 * an outgoing row, and the robot reply changes nothing by itself. Tapping an answer under a
 * question posts the choice and, after a short delay, turns that row into a completed outgoing
 * message. Tapping an incoming voice row plays it from the cache dir, downloading it there first
 * if it is missing.
 */
package com.brinerex.mm.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.adapter.recyclerview.CommonAdapter;
import com.brinerex.mm.adapter.recyclerview.MultiItemCommonAdapter;
import com.brinerex.mm.adapter.recyclerview.MultiItemTypeSupport;
import com.brinerex.mm.adapter.recyclerview.OnItemClickListener;
import com.brinerex.mm.adapter.recyclerview.ViewHolder;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.ChatBean;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.L;
import com.brinerex.mm.utils.ToastUtils;
import com.brinerex.mm.view.TitleBar;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.btn_send)
    Button sendBtn;
    @BindView(R.id.fl_bottom)
    FrameLayout bottomFl;
    @BindView(R.id.btn_want)
    Button wantBtn;
    @BindView(R.id.ll_send)
    LinearLayout sendLl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.edit_content)
    EditText contentEdit;

    /**
     * Partner id from the launching intent. It is sent as mid with history and robot requests and
     * as amid with sends, and it is passed to UserInfoActivity on avatar taps.
     */
    private String mid;
    /**
     * Message list from the history reply, null until that reply arrives, so the send branch and
     * the adapter callbacks depend on history loading first.
     */
    private List<ChatBean.MessageChat> chatDatas;
    private ChatAdapter chatAdapter;
    /**
     * Avatar URL taken from the most recently bound outgoing text row and reused as the image of
     * newly sent messages and completed answers. It stays null until such a row has been bound.
     */
    private String iconUrl;

    /**
     * Player for the clip now playing. Each play replaces it, and completion or a failure clears
     * it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Wave animation of the row whose clip is playing, stopped when playback completes.
     */
    private AnimationDrawable animationDrawable;

    /**
     * The question item most recently bound in convert. The delayed runnable after an answer click
     * rewrites the tapped question, not this item.
     */
    private ChatBean.MessageChat mMessageChat;
    /**
     * Full text of the last tapped answer. The delayed runnable reads it when it runs, not when it
     * is posted.
     */
    private String answer;
    /**
     * Built with the activity, so runnables posted to it run on the main thread. It handles no
     * messages of its own and is used only for the delayed answer update.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @Override
    protected int getContentView() {
        return R.layout.activity_chat;
    }

    @Override
    protected void init() {

        // nickname only fills the title, while mid keys every later request; a missing extra
        // leaves it null.
        Intent intent = getIntent();
        String nickname = intent.getStringExtra("nickname");
        mid = intent.getStringExtra("mid");

        titleBar.getCenterTx().setText(nickname);
        // The same URL is given to the handler and to the request, and onSuccessResponse branches
        // on it to recognise the history reply.
        AsyncHttpResponseHandler responseHandler = getResponseHandler("http://m.chatsite.example/index.php/WebApi/Chat/getOldChatApp.html");
        RequestParams params = getRequestParams();
        params.put("mid",mid);
        mModelHttpManager.asyncHttpPost(new HttpBean("http://m.chatsite.example/index.php/WebApi/Chat/getOldChatApp.html",params,responseHandler));
    }

    @Override
    protected void onSuccessResponse(int statusCode, Header[] headers, String responseString, String url) {
        super.onSuccessResponse(statusCode, headers, responseString, url);

        // Branches on the request URL: robot, send, or anything else treated as history. Each
        // branch that doesn't return falls through to re-attach the voice click listener below.
        if (url.equals("http://m.chatsite.example/index.php/WebApi/Chat/robot.html")){
            //机器人回复不需要更新列表
        }else if (url.equals("http://m.chatsite.example/index.php/WebApi/Chat/setChat.html")){
            // The outgoing row is built locally rather than read from the reply. Its text comes
            // from the input box, which stayed disabled and unchanged since enterSend.
            ChatBean.MessageChat messageChat = new ChatBean.MessageChat();
            messageChat.img = iconUrl;
            messageChat.content = contentEdit.getText().toString().trim();
            Date curDate = new Date(System.currentTimeMillis());
            // Only hours and minutes are shown, so seconds are dropped from the displayed time.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            messageChat.showtime = formatter.format(curDate);
            messageChat.tag = ChatBean.TAG_TXT_TO;
            chatDatas.add(messageChat);
            // Targets the new last index, e.g. 12 after the list grows from 12 to 13 rows.
            recyclerView.smoothScrollToPosition(chatDatas.size() -1);
            chatAdapter.notifyDataSetChanged();

            sendBtn.setEnabled(true);
            sendBtn.setBackgroundResource(R.drawable.theme_btn);
            contentEdit.setEnabled(true);
            // The text is cleared only after a successful send, so a failed send leaves it in
            // place for a retry.
            contentEdit.setText("");
        }else {
            // A null parse result or missing data shows an error toast and returns before the
            // listener is attached.
            ChatBean chatBean = JSONHelper.getObject(responseString,ChatBean.class);
            if (chatBean != null && chatBean.data != null){
                L.d("chatBean: " + chatBean.data.toString());
                ChatBean.data data = chatBean.data;
                // flag_showinput picks the bottom controls: 1 shows the input row, 2 shows the
                // want button, and any other value hides the whole bottom frame while keeping its
                // space.
                if (data.flag_showinput == 1){
                    sendLl.setVisibility(View.VISIBLE);
                }else if (data.flag_showinput == 2){
                    wantBtn.setVisibility(View.VISIBLE);
                }else {
                    bottomFl.setVisibility(View.INVISIBLE);
                }
                // Each history reply replaces the list reference and builds a fresh adapter over
                // it.
                chatDatas = data.list;
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                // Stacking from the end opens the list at the newest messages.
                layoutManager.setStackFromEnd(true);
                recyclerView.setLayoutManager(layoutManager);
                chatAdapter = new ChatAdapter(activity,chatDatas);
                recyclerView.setAdapter(chatAdapter);
            }else {
                ToastUtils.show(activity,"数据出错...");
                return;
            }

        }
        //语音点击监听器
        chatAdapter.setOnItemClickListener(new OnItemClickListener<ChatBean.MessageChat>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, ChatBean.MessageChat messageChat, int position) {
                if (messageChat.tag == ChatBean.TAG_VOICE_FROM){
                    String voiceUrl = messageChat.content;
                    // The cache name is the content URL's last path segment, e.g. content ending
                    // in /v/a1.amr gives a1.amr, so two clips with the same last segment share one
                    // cache file.
                    String voiceName = voiceUrl.substring(voiceUrl.lastIndexOf("/")+1);
                    L.d("voiceName: " + voiceName);
                    File voiceFile = new File(activity.getCacheDir().getAbsolutePath()+"/"+voiceName);
                    L.d("voiceName: " + activity.getCacheDir().getAbsolutePath()+"/"+voiceName);
                    // A missing file only starts the download. Nothing plays until the row is
                    // tapped again after the download finishes.
                    if (!voiceFile.exists()){
                        L.d("file is exist");
                        downVoice(voiceUrl,voiceName);
                    }else {
                        L.d("file not exist");
                        startPlay(view,voiceFile);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, ChatBean.MessageChat messageChat, int position) {
                return false;
            }
        },true);
    }
    /**
     * Plays the cached clip and starts the tapped row's wave animation, and does nothing for a
     * null or missing file. prepare is synchronous, so the caller waits until the player is ready.
     */
    private void startPlay(View itemView,File voiceFile){
        try {
            if (voiceFile != null && voiceFile.exists()){
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(voiceFile.getPath());
                mediaPlayer.prepare();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (animationDrawable != null){
                            animationDrawable.stop();
                        }
                        // Releasing the finished player frees it; the field is cleared only while it
                        // still holds this player.
                        mp.release();
                        if (mediaPlayer == mp){
                            mediaPlayer = null;
                        }
                    }
                });
                mediaPlayer.start();
                //语音播放波纹动画
                ImageView waveView = (ImageView)itemView.findViewById(R.id.image_wave);
                animationDrawable = (AnimationDrawable) waveView.getDrawable();
                animationDrawable.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // 播放失败: 释放播放器, 删掉坏的缓存, 下次点击重新下载
            mediaPlayer.release();
            mediaPlayer = null;
            voiceFile.delete();
            ToastUtils.show(activity, "语音播放失败...");
        }
    }
    /**
     * Downloads on a plain background thread into the cache dir under voiceName, which appears
     * only once the download is complete. Errors are only printed.
     */
    private void downVoice(final String voiceUrl, final String voiceName) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        URL url = new URL(voiceUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        // Only the connection attempt is limited, to 5 seconds; reads use the
                        // connection's default timeout.
                        connection.setConnectTimeout(5000);
                        is = connection.getInputStream();
                        //下载到应用缓存目录
                        File file = new File(activity.getCacheDir().getAbsolutePath(),voiceName + ".part");
                        fos = new FileOutputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(is);
                        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                        byte[] buffer = new byte[1024];
                        int len;
                        while((len = bis.read(buffer))!=-1){
                            fos.write(buffer,0,len);
                        }

                        fos.close();
                        bis.close();
                        is.close();
                        file.renameTo(new File(activity.getCacheDir().getAbsolutePath(),voiceName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onFailResponse(int statusCode, Header[] headers, String responseString, Throwable throwable, String url) {
        super.onFailResponse(statusCode, headers, responseString, throwable, url);
        // Runs for any failed request, history and robot included, so the send button and the
        // input box are always re-enabled.
        sendBtn.setEnabled(true);
        sendBtn.setBackgroundResource(R.drawable.theme_btn);
        contentEdit.setEnabled(true);
        // The toast message ends with the status code of the failed request.
        ToastUtils.show(activity,"消息发送失败"+statusCode+"...");
    }

    /**
     * Whitespace-only input is rejected after trim. The button and the input box stay disabled
     * until a success or failure response, which blocks duplicate sends and keeps the sent text.
     */
    @OnClick(R.id.btn_send)
    public void enterSend(){
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUtils.show(activity,"发送内容不能为空...");
            return;
        }
        sendBtn.setEnabled(false);
        sendBtn.setBackgroundResource(R.drawable.button_nor);
        contentEdit.setEnabled(false);
        AsyncHttpResponseHandler responseHandler = getResponseHandler("http://m.chatsite.example/index.php/WebApi/Chat/setChat.html");
        RequestParams params = getRequestParams();
        // The partner id goes under amid here, not under mid as in the history and robot requests.
        params.put("amid",mid);
        params.put("content",content);
        mModelHttpManager.asyncHttpPost(new HttpBean("http://m.chatsite.example/index.php/WebApi/Chat/setChat.html",params,responseHandler));
    }
    @OnClick(R.id.btn_want)
    public void enterVIP(){
        // Opens the subscription page in WebViewActivity, passing its URL under data along with a
        // title. This activity is not finished, so Back returns to the chat.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", "http://m.chatsite.example/index.php/WebApi/Buy2/write.html");
        intent.putExtra("title","写信包月");
        startActivity(intent);
    }
    /**
     * Multi-type adapter in which a row's view type is its message tag and each tag maps to one
     * layout. convert then binds the row by layout id.
     */
    private class ChatAdapter extends MultiItemCommonAdapter<ChatBean.MessageChat>{
        public ChatAdapter(Context context,List<ChatBean.MessageChat> datas) {
            super(context, datas, new MultiItemTypeSupport<ChatBean.MessageChat>() {
                @Override
                public int getLayoutId(int itemType) {
                    // Tags outside the six handled ones keep -1.
                    int layoutId = -1;
                    if (ChatBean.TAG_TXT_FROM == itemType){
                       layoutId = R.layout.item_chat_txt_from;
                    }else if (ChatBean.TAG_TXT_TO == itemType){
                        layoutId = R.layout.item_chat_txt_to;
                    }else if (ChatBean.TAG_VOICE_FROM == itemType){
                        layoutId = R.layout.item_chat_voice_from;
                    }else if (ChatBean.TAG_VOICE_TO == itemType){
                        layoutId = R.layout.item_chat_voice_to;
                    }else if (ChatBean.TAG_ANSWER == itemType){
                        layoutId = R.layout.item_chat_question;
                    }else if (ChatBean.TAG_COMPLETE == itemType){
                        layoutId = R.layout.item_chat_txt_to_complete;
                    }
                    return layoutId;
                }

                @Override
                public int getItemViewType(int position, ChatBean.MessageChat messageChat) {
                    // The tag is read at bind time, so changing a row's tag and notifying switches
                    // its layout, as the answer update does.
                    return messageChat.tag;
                }
            });
        }
        @Override
        public void convert(ViewHolder holder, final ChatBean.MessageChat messageChat) {
           // Switches on the inflated layout, not on the tag. Layouts without a case here are left
           // as inflated.
           switch (holder.getLayoutId()){
               case R.layout.item_chat_question:
                   mMessageChat = messageChat;
                   RecyclerView recyclerView = holder.getView(R.id.recyclerView);
                   recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                   // Each bind builds a new nested adapter over the question's short answer texts.
                   QuestionAdapter adapter = new QuestionAdapter(activity,R.layout.item_chat_answer,messageChat.answer);
                   adapter.setOnItemClickListener(new OnItemClickListener() {
                       @Override
                       public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                           L.d("answer ID: " + messageChat.id);
                           L.d("mMessageChat: " + String.valueOf(mMessageChat));
                           // select is 1-based while answer_full is 0-based: tapping the third
                           // answer sends select 3 and keeps answer_full.get(2).
                           answer = messageChat.answer_full.get(position);
                           AsyncHttpResponseHandler responseHandler = getResponseHandler("http://m.chatsite.example/index.php/WebApi/Chat/robot.html");
                           RequestParams params = getRequestParams();
                           params.put("mid",mid);
                           params.put("id",messageChat.id);
                           params.put("select",position+1);
                           mModelHttpManager.asyncHttpPost(new HttpBean("http://m.chatsite.example/index.php/WebApi/Chat/robot.html",params,responseHandler));
                           // After 50 ms the tapped question captured in this closure becomes a
                           // TAG_COMPLETE row holding the last chosen answer, the current time and
                           // iconUrl. This update does not wait for the robot reply.
                           handler.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   messageChat.tag = ChatBean.TAG_COMPLETE;
                                   messageChat.content = answer;
                                   Date curDate = new Date(System.currentTimeMillis());
                                   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                   messageChat.showtime = formatter.format(curDate);
                                   messageChat.img = iconUrl;
                                   chatAdapter.notifyDataSetChanged();

                               }
                           },50);

                       }

                       @Override
                       public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                           return false;
                       }
                   },true);
                   recyclerView.setAdapter(adapter);
                   break;
               case R.layout.item_chat_txt_from:
                   holder.setText(R.id.tv_time,messageChat.showtime);
                   holder.setText(R.id.tv_content,messageChat.content);
                   // The avatar is loaded only when img is non-empty; otherwise Picasso is not
                   // called for this view.
                   final ImageView imageView = holder.getView(R.id.image_icon);
                   if (!cz.msebera.android.httpclient.util.TextUtils.isEmpty(messageChat.img)){
                       Picasso.with(activity)
                               .load(messageChat.img)
                               .placeholder(R.mipmap.placeholder)
                               .error(R.mipmap.placeholder)
                               .into(imageView);
                   }
                   // Tapping the partner's avatar opens UserInfoActivity with mid under data.
                   imageView.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           //点击头像进入到用户详情
                           Intent intent = new Intent(activity,UserInfoActivity.class);
                           intent.putExtra("data",mid);
                           startActivity(intent);
                       }
                   });
                   break;
               case R.layout.item_chat_txt_to:
                   // Records this outgoing row's avatar for the rows built locally after a send or
                   // an answer.
                   iconUrl = messageChat.img;
                   holder.setText(R.id.tv_time,messageChat.showtime);
                   holder.setText(R.id.tv_content,messageChat.content);
                   if (!cz.msebera.android.httpclient.util.TextUtils.isEmpty(messageChat.img)){
                       Picasso.with(activity)
                               .load(messageChat.img)
                               .placeholder(R.mipmap.placeholder)
                               .error(R.mipmap.placeholder)
                               .into((ImageView)holder.getView(R.id.image_icon));
                   }
                   break;
               // Completed answers bind like outgoing text but don't update iconUrl.
               case R.layout.item_chat_txt_to_complete:
                   holder.setText(R.id.tv_time,messageChat.showtime);
                   holder.setText(R.id.tv_content,messageChat.content);
                   if (!cz.msebera.android.httpclient.util.TextUtils.isEmpty(messageChat.img)){
                       Picasso.with(activity)
                               .load(messageChat.img)
                               .placeholder(R.mipmap.placeholder)
                               .error(R.mipmap.placeholder)
                               .into((ImageView)holder.getView(R.id.image_icon));
                   }
                   break;
               case R.layout.item_chat_voice_from:
                   ImageView voiceImage = holder.getView(R.id.image_icon);
                   if (!cz.msebera.android.httpclient.util.TextUtils.isEmpty(messageChat.img)){
                       Picasso.with(activity)
                               .load(messageChat.img)
                               .placeholder(R.mipmap.placeholder)
                               .error(R.mipmap.placeholder)
                               .into(voiceImage);
                   }
                   // As in incoming text rows, the avatar opens the partner's profile with mid.
                   voiceImage.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           //点击头像进入到用户详情
                           Intent intent = new Intent(activity,UserInfoActivity.class);
                           intent.putExtra("data",mid);
                           startActivity(intent);
                       }
                   });
                   break;
           }
        }
    }
    /**
     * Lists a question's answer choices with a 1-based number beside each.
     */
    private class QuestionAdapter extends CommonAdapter<String>{

        public QuestionAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String s) {
            holder.setText(R.id.item_tv,s);
            // Evaluated left to right, so position 0 becomes 0+1, then "1".
            holder.setText(R.id.item_tv_pos,getPosition(holder)+1+"");
        }
    }

}
