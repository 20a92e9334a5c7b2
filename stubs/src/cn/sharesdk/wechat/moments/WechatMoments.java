/*
 * Stand-in for ShareSDK's WechatMoments platform. No WeChat client exists here, so a share reports
 * WechatClientNotExistException.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    protected Throwable clientMissing() {
        return new WechatClientNotExistException();
    }

    public static class ShareParams extends Platform.ShareParams {

        public int shareType;
        public String title;
        public String text;
        public String url;
        public String imagePath;
        public String imageUrl;
    }
}
