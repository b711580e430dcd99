// Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA (platforms the app shares to).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
