package az.mxl.network;

/**
 * What a failed request hands to OnDataSourceListener.onFailData: a code (-1 when none was
 * given), the text to show and how to show it ("toast", "alertView" or empty).
 */
public class ErrorInfo {

    private int code;

    private String msg;

    private String msgStyle;

    public ErrorInfo(int code, String msg, String msgStyle) {
        this.code = code;
        this.msg = msg;
        this.msgStyle = msgStyle;
    }

    /**
     * 401 marks a request that needs a new login; NetWork.toFailError keeps that code.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgStyle() {
        return msgStyle;
    }
}
