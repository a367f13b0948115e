// Stand-in for the QQ sign-in and share SDK (com.tencent.tauth, com.tencent.connect), not the vendor's code: signs in a local test user.
package com.tencent.connect;

/**
 * The signed-in account that Tencent hands to UserInfo.
 */
public class QQToken {
    public String openId;
    public String accessToken;
}
