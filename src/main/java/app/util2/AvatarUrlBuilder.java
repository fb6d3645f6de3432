/*
 * Builds the avatar image address for a user: role 1 with a non-empty base address gives a path
 * sharded by uid, otherwise the default bean supplies one by role name, and null results when
 * there is no bean.
 */
package app.util2;

import android.text.TextUtils;

import com.zalrerex.sdk.module.DefaultAvatarBean;

public class AvatarUrlBuilder {
    public static String buildAvatarUrl(int role, int uid, String fallbackRole,
                                        String avatarBaseUrl, DefaultAvatarBean avatarBean) {
        String avatar;
        if (role == 1 && !TextUtils.isEmpty(avatarBaseUrl)) {
            // Avatar path is sharded by uid
            avatar = avatarBaseUrl + "/avatar/" + (uid % 255) + "/" + (uid % 600) + "/" + (uid % 1024) + "/" + uid + ".jpg";
        } else if (avatarBean != null) {
            // fallbackRole must not be null here, since a switch on a null string throws; unknown
            // names fall through to the user avatar.
            switch (fallbackRole) {
                case "spadmin":
                    avatar = avatarBean.getSpadmin();
                    break;
                case "admin":
                    avatar = avatarBean.getAdmin();
                    break;
                case "user":
                default:
                    avatar = avatarBean.getUser();
                    break;
            }
        } else {
            avatar = null;
        }
        return avatar;
    }
}
