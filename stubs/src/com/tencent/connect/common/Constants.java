// Stand-in for the QQ sign-in and share SDK (com.tencent.tauth, com.tencent.connect), not the vendor's code: signs in a local test user.
package com.tencent.connect.common;

public class Constants {
    /** Request code of the QQ login screen; the stand-in never opens one. */
    public static final int REQUEST_LOGIN = 10100;
}
