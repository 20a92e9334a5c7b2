/* Stand-in for ShareSDK's WechatClientNotExistException: a share failed because no WeChat client is installed. */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
