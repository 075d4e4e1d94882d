/*
 * Keeps the signed-in user's id, name, signature and avatar path in SpUtils under fixed keys,
 * through one shared instance. Each getter reads afresh and returns an empty string when nothing
 * is stored.
 */
package com.obvadex.tgbus.common.user;

import android.text.TextUtils;

import com.obvadex.base.utils.SpUtils;

/**
 * The signed-in user, kept in SharedPreferences. Logged in means a user id is stored.
 */
public class UserManager {
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_SIGNATURE = "user_signature";
    private static final String KEY_AVATAR_PATH = "user_avatar_path";
    private static final UserManager INSTANCE = new UserManager();

    /**
     * The package-private constructor leaves getInstance as the way in from outside the package.
     */
    UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * An empty stored id, as after logout, counts as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId());
    }

    public String getUserId() {
        return SpUtils.getString(KEY_USER_ID, "");
    }

    public void setUserId(String userId) {
        SpUtils.putString(KEY_USER_ID, userId);
    }

    public String getUserName() {
        return SpUtils.getString(KEY_USER_NAME, "");
    }

    public void setUserName(String userName) {
        SpUtils.putString(KEY_USER_NAME, userName);
    }

    public String getSignature() {
        return SpUtils.getString(KEY_SIGNATURE, "");
    }

    public void setSignature(String signature) {
        SpUtils.putString(KEY_SIGNATURE, signature);
    }

    public String getAvatarPath() {
        return SpUtils.getString(KEY_AVATAR_PATH, "");
    }

    public void setAvatarPath(String avatarPath) {
        SpUtils.putString(KEY_AVATAR_PATH, avatarPath);
    }

    /**
     * Forgets the user (logout).
     */
    public void logout() {
        // Logout writes empty strings instead of removing the keys, which is enough for isLogin to
        // read false.
        setUserId("");
        setUserName("");
        setSignature("");
        setAvatarPath("");
    }
}
