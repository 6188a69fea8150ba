/* Stand-in for the EaseUI chat kit (not served on Maven Central): only the members this app calls. */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.List;

/**
 * A chat screen for one conversation (arguments EaseConstant.EXTRA_CHAT_TYPE and EXTRA_USER_ID):
 * a title bar, the text messages of the conversation that arrive while it is shown, and an input
 * line whose text is sent as a text message.
 */
public class EaseChatFragment extends Fragment {

    private int chatType = EaseConstant.CHATTYPE_SINGLE;
    private String toChatUsername;
    private boolean titleBarHidden;
    private TextView titleBar;
    private ArrayAdapter<CharSequence> adapter;

    private final EMMessageListener listener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                String conversation = message.getChatType() == EMMessage.ChatType.Chat
                        ? message.getFrom() : message.getTo();
                if (adapter != null && TextUtils.equals(conversation, toChatUsername)
                        && message.getBody() instanceof EMTextMessageBody) {
                    adapter.add(EaseSmileUtils.getSmiledText(getContext(), message.getFrom() + ": "
                            + ((EMTextMessageBody) message.getBody()).getMessage()));
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    public void hideTitleBar() {
        titleBarHidden = true;
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            chatType = args.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
            toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID);
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new TextView(getContext());
        titleBar.setText(toChatUsername);
        titleBar.setTextSize(16);
        titleBar.setPadding(16, 16, 16, 16);
        titleBar.setVisibility(titleBarHidden ? View.GONE : View.VISIBLE);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputLine = new LinearLayout(getContext());
        inputLine.setOrientation(LinearLayout.HORIZONTAL);
        final EditText input = new EditText(getContext());
        input.setTextSize(14);
        inputLine.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
                if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
                    message.setChatType(EMMessage.ChatType.ChatRoom);
                } else if (chatType == EaseConstant.CHATTYPE_GROUP) {
                    message.setChatType(EMMessage.ChatType.GroupChat);
                }
                EMClient.getInstance().chatManager().sendMessage(message);
                input.setText("");
            }
        });
        inputLine.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        EMClient.getInstance().chatManager().addMessageListener(listener);
        return root;
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(listener);
        adapter = null;
        titleBar = null;
        super.onDestroyView();
    }
}
