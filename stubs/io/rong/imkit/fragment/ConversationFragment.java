// Stand-in for RongCloud IMKit's ConversationFragment (io.rong.imkit.fragment.ConversationFragment): the chat window of
// one conversation (rong://<package>/conversation/<type>?targetId=...): the messages sent in it, a text box and a send button;
// opening it marks its messages read.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationFragment extends Fragment implements View.OnClickListener {

	private Uri uri;
	private Conversation.ConversationType type;
	private String targetId;
	private EditText input;
	private ArrayAdapter<String> adapter;

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (uri == null)
			uri = getActivity().getIntent().getData();
		type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
		targetId = uri.getQueryParameter("targetId");
		RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				RongIMClient.getInstance().getLatestMessages(type, targetId));
		ListView list = new ListView(getActivity());
		list.setAdapter(adapter);
		input = new EditText(getActivity());
		Button send = new Button(getActivity());
		send.setText("发送");
		send.setOnClickListener(this);
		LinearLayout bar = new LinearLayout(getActivity());
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(send);
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(bar);
		return root;
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString().trim();
		if (text.length() == 0)
			return;
		// Only plain text can be sent here, and it stays in this process; IMKit's input bar also
		// sends voice and images.
		RongIMClient.getInstance().sendMessage(type, targetId, text);
		input.setText("");
		adapter.notifyDataSetChanged();
	}
}
