/*
 * Wraps the server calls for the current user's profile through one shared AvatarApi. These
 * include avatar upload and selection, location, profile fields, account checks, password change
 * and the avatar list. On success, some calls also update ContextUtil.currentUser and the cached
 * login user, so local state follows the server.
 */
package com.lorvovan.together.manager;

import android.os.Handler;

import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.config.StoragePaths;
import com.lorvovan.together.api.AvatarApi;
import com.lorvovan.together.model.Avatar;
import com.lorvovan.together.utils.FileUtils;
import com.lorvovan.together.utils.JsonUtil;
import com.lorvovan.together.utils.PasswordEncoder;
import com.lorvovan.together.utils.android.CommentCache;

import java.util.List;

public final class UserService {
	
	private static UserService instance;
	public AvatarApi api = new AvatarApi();
	
	public static synchronized UserService getInstance() {
		if(instance == null) {
			instance = new UserService();
		}
		return instance;
	}
	
	/**
	 * Uploads the image and takes the first avatar returned. It renames the local file name to
	 * that avatar's name, then sends the avatar id to the server. The new URL comes back only when
	 * both steps succeed, and null otherwise.
	 */
	public final String updateAvatar(String name, String base64Image) {
		String json = api.uploadAvatar(base64Image);
		Avatar avatar = null;
		if(json != null) {
			List<Avatar> avatars = JsonUtil.parseList(json, Avatar.class);
			avatar = avatars.get(0);
		}
		if(avatar != null) {
			// The rename happens before updateAvatarId, so the local file keeps its new name even
			// if that later call fails.
			FileUtils.renameFile(StoragePaths.imageDir, name, avatar.getAvatar());
		}
		boolean success = false;
		if(avatar != null) {
			if(updateAvatarId(avatar.getId())) {
				success = true;
			}
		}
		String url = null;
		if(avatar != null && success) {
			ContextUtil.currentUser.setHead(avatar.getAvatar());
			url = avatar.getAvatar();
			// The cached login user is rewritten so that restoreUser reads the new head later.
			CommentCache.put("userInfo_from_login", ContextUtil.currentUser);
		}
		return url;
	}
	
	public final boolean updateAvatarId(int userAvatarId) {
		return api.postSucceeded("http://203.0.113.10/user/s_s_ua.act", new String[] { "userAvatar.id" },
				new String[] { "" + userAvatarId });
	}
	
	public final boolean updateLocation(int userId, double longitude, double latitude) {
		// Any non-null response counts as success; only then are the current user's coordinates
		// updated.
		if(api.post("http://203.0.113.10/user/s_u_l.act",
				new String[] { "user.id", "user.longitude", "user.latitude" },
				new String[] { String.valueOf(userId), String.valueOf(longitude), String.valueOf(latitude) }) != null) {
			ContextUtil.currentUser.setLongitude(longitude);
			ContextUtil.currentUser.setLatitude(latitude);
			return true;
		}
		return false;
	}
	
	public final boolean updateUserInfo(int id, String birthday, boolean sex, String nickname, String description) {
		return api.postSucceeded("http://203.0.113.10/user/s_u_i.act",
				new String[] { "user.id", "user.birthday", "user.sex", "user.name", "user.description" },
				new String[] { String.valueOf(id), birthday, String.valueOf(sex), nickname, description });
	}
	
	/**
	 * "hce" sends 99 and "603" sends 103, and both return false. Any other response sends 100 and
	 * returns true.
	 */
	public final boolean checkAccount(Handler ui, String account) {
		String res = api.postRaw("http://203.0.113.10/user/v_r.act", new String[] { "user.account" },
				new String[] { account });
		if(res.equals("hce")) {
			ui.sendEmptyMessage(99);
		} else if(res.equals("603")) {
			ui.sendEmptyMessage(103);
			return false;
		} else {
			ui.sendEmptyMessage(100);
			return true;
		}
		return false;
	}
	
	public final boolean changePassword(String account, String oldPwd, String newPwd) {
		// Only the new password goes through PasswordEncoder; the old one is sent exactly as
		// given.
		newPwd = PasswordEncoder.encode(newPwd);
		return api.postSucceeded("http://203.0.113.10/user/s_u_p.act",
				new String[] { "user.account", "user.password", "newPassword" },
				new String[] { account, oldPwd, newPwd });
	}
	
	public final List<Avatar> getAvatarList() {
		// No parameters are sent. The result is null when there is no response.
		String json = api.post("http://203.0.113.10/user/s_l_ua.act", null, null);
		if(json != null) {
			return JsonUtil.parseList(json, Avatar.class);
		}
		return null;
	}
	
}
