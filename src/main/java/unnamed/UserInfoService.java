/*
 * Holds the last user info set, which is null until then; the volatile field makes a set visible
 * to other threads.
 */
package unnamed;

import com.yao.guang.base.beans.UserInfo;

/** Holds the user info that the SDK last learned; reports read it. */
public class UserInfoService {

    private volatile UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
