/* Stand-in for ShareSDK's SinaWeibo platform. No Weibo client exists here, so a share reports an error. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    @Override
    protected Throwable clientMissing() {
        return new Throwable("no Weibo client");
    }

    public static class ShareParams extends Platform.ShareParams {

        public String text;
        public String imagePath;

        public void setImageUrl(String imageUrl) {
        }
    }
}
