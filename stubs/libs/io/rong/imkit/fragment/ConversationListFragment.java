// Stand-in for the RongCloud IM kit's conversation list, placed in the app's act_conversationlist layout.
// There is no chat server here: it lists one conversation, the one with customer service that the app's
// messages screen leads to, with the name and portrait that the app's RongIM.UserInfoProvider gives for it
// (客服 where it gives no name). A tap opens that conversation through rong://<package>/conversation/<type>,
// which the manifest routes to the app's chat screen. It holds no messages.
package io.rong.imkit.fragment;

import android.support.v4.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {

	private static final String TYPE = "customer_service";
	private static final String TARGET_ID = "kefu";

	private ImageView portrait;
	private TextView name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout row = new LinearLayout(getActivity());
		row.setPadding(24, 24, 24, 24);
		row.setBackgroundColor(0xffffffff);
		portrait = new ImageView(getActivity());
		row.addView(portrait, new LinearLayout.LayoutParams(96, 96));
		name = new TextView(getActivity());
		name.setTextColor(0xff111111);
		name.setTextSize(16);
		name.setPadding(24, 0, 0, 0);
		row.addView(name);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("rong://" + getActivity().getPackageName() + "/conversation/" + TYPE).buildUpon()
						.appendQueryParameter("targetId", TARGET_ID)
						.appendQueryParameter("title", name.getText().toString()).build();
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
		return row;
	}

	/** 每次显示时向 App 的用户信息提供者取名字和头像 */
	@Override
	public void onResume() {
		super.onResume();
		UserInfo user = RongIM.getUserInfo(TARGET_ID);
		boolean named = user != null && user.getName() != null && user.getName().length() > 0;
		name.setText(named ? user.getName() : "客服");
		portrait.setImageURI(user == null ? null : user.getPortraitUri());
	}
}
