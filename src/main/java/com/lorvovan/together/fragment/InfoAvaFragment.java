/*
 * Shows the user's avatars in eight fixed image views on the profile page. onCreateView collects
 * the views in layout order, reads the user id from the activity's intent, and starts
 * AvatarLoadThread. loadAvatars runs the fetch: it reads my own list from UserService, or another
 * user's list from the server, and falls back to the current head. The AvatarHandler created with
 * this fragment receives the outcome.
 */
package com.lorvovan.together.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvovan.together.R;
import com.lorvovan.together.manager.UserManager;
import com.lorvovan.together.manager.UserService;
import com.lorvovan.together.model.Avatar;
import com.lorvovan.together.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人页的头像页：最多显示8张头像，点击看大图
 */
@SuppressLint("ValidFragment")
public class InfoAvaFragment extends Fragment {

	/**
	 * Null or empty until loadAvatars fills it, and possibly still null after a failed fetch.
	 */
	List<Avatar> avatars;
	/**
	 * The eight views, in layout order, that avatars are shown in.
	 */
	List<ImageView> avatarViews = new ArrayList<ImageView>();
	Handler handler;

	/**
	 * 当前头像，没有头像列表时单独显示
	 */
	private String head;
	/**
	 * 0 表示自己
	 */
	private int userId;

	public InfoAvaFragment() {
	}

	/**
	 * head is set only through this constructor. A fragment rebuilt by the system through the
	 * empty one has no head.
	 */
	public InfoAvaFragment(String head) {
		this.head = head;
	}

	/**
	 * 加载头像列表：自己的从自己的相册取，别人的按用户id取；都没有时用当前头像
	 */
	static boolean loadAvatars(InfoAvaFragment fragment) {
		if (fragment.userId == 0) {
			fragment.avatars = UserService.getInstance().getAvatarList();
		} else {
			// Posts the form field user.id. A null reply leaves avatars null.
			String json = UserManager.getInstance().api.post("http://203.0.113.10/user/l_ua_bu.act",
					new String[]{"user.id"}, new String[]{String.valueOf(fragment.userId)});
			fragment.avatars = json != null ? JsonUtil.parseList(json, Avatar.class) : null;
		}
		// The fallback applies when nothing usable came back and a non-empty head exists. For
		// example, a reply of "[]" with head "a.jpg" gives a one-item list with id 0.
		if ((fragment.avatars == null || fragment.avatars.size() == 0)
				&& fragment.head != null && !"".equals(fragment.head)) {
			fragment.avatars = new ArrayList<Avatar>();
			fragment.avatars.add(new Avatar(0, fragment.head));
		}
		// True only when at least one avatar is available to show.
		return fragment.avatars != null && fragment.avatars.size() > 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_avatar, null);
		avatarViews.add((ImageView) view.findViewById(R.id.info_ava1));
		avatarViews.add((ImageView) view.findViewById(R.id.info_ava2));
		avatarViews.add((ImageView) view.findViewById(R.id.info_ava3));
		avatarViews.add((ImageView) view.findViewById(R.id.info_ava4));
		avatarViews.add((ImageView) view.findViewById(R.id.info_ava5));
		avatarViews.add((ImageView) view.findViewById(R.id.info_ava6));
		avatarViews.add((ImageView) view.findViewById(R.id.info_ava7));
		avatarViews.add((ImageView) view.findViewById(R.id.info_ava8));

		// FriendInfoActivity is opened with the user's "id"; my own page has none.
		userId = getActivity().getIntent().getIntExtra("id", 0);
		handler = new AvatarHandler(this);
		// Started after the handler exists, so the result always has somewhere to go.
		new AvatarLoadThread(this).start();
		return view;
	}
}
