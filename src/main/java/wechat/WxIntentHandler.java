package wechat;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The app's WeChat API, created by AppActivity with APP_ID; the wxapi activities hand it their
 * intents.
 */
public class WxIntentHandler {
    /** The app's WeChat app id, as registered with WeChat. */
    public static final String APP_ID = "wx0000000000000000";

    public static IWXAPI handler;
}
