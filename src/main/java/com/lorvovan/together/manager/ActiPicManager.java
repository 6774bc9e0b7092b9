/*
 * Lazily created singleton for an activity's pictures. It lists them from the preferences cache or
 * the server, deletes one, and uploads the image prepared by AddActFragment3. Every call goes
 * through one shared UserApi.
 */
package com.lorvovan.together.manager;

import com.lorvovan.together.api.UserApi;
import com.lorvovan.together.config.ContextUtil;
import com.lorvovan.together.fragment.AddActFragment3;
import com.lorvovan.together.model.ActiPic;
import com.lorvovan.together.utils.JsonUtil;

import java.util.List;

public final class ActiPicManager {
  private static ActiPicManager instance;
  public UserApi api;

  {
    api = new UserApi();
  }

  /**
   * synchronized stops two threads from each creating their own instance on first use.
   */
  public static synchronized ActiPicManager getInstance() {
    if (instance == null) {
      instance = new ActiPicManager();
    }
    return instance;
  }

  public final List<ActiPic> getMyPics(int id, boolean loadCache) {
    List<ActiPic> pics = null;
    String json = null;
    // With loadCache, the "myApic" entry that ApicHandler saves is tried first. A missing entry
    // falls back to the network, and null is returned if both give nothing.
    if (loadCache) {
      String key = "myApic" + id;
      json = ContextUtil.preferences.getString(key, null);
    }
    if (json == null) {
      json = api.post("http://203.0.113.10/act/s_l_ap_ba.act", new String[] { "activity.id" },
              new String[] { "" + id });
    }
    if (json != null) {
      pics = JsonUtil.parseList(json, ActiPic.class);
    }
    return pics;
  }

  public final boolean deletePic(int picId) {
    return api.postSucceeded("http://203.0.113.10/act/s_d_ap.act", new String[] { "activityPicture.id" },
            new String[] { "" + picId });
  }

  /**
   * The image comes from the static base64Image field, so that field must be set before this call.
   */
  public final boolean uploadPic(String activId) {
    return api.postSucceeded("http://203.0.113.10/act/u_p.act",
            new String[] { "activity.id", "base64Image.imageString" },
            new String[] { activId, AddActFragment3.base64Image });
  }
}
