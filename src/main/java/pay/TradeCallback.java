/*
 * Handles the server's answer to creating a trade for one payment, holding the activity, request,
 * chosen channel and the PayCallback it reports to. Each outcome makes exactly one PayCallback
 * call, except the H5 path, where PayH5Activity takes over the callback.
 */
package pay;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lenovo.intermodal.api.PayH5Activity;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.bean.TradeBean;
import com.lenovo.intermodal.request.PayRequest;
import com.lenovo.intermodal.ui.PayActionActivity;
import com.lenovo.intermodal.ui.PayCallback;

import account.pay.EmptyHolder;
import selnevik.HttpResult;
import selnevik.RequestListener;

/**
 * The trade request's reply. On 10000 the trade number is kept on the request; a QR channel gets
 * the trade URL as a QR code, the others open it in PayH5Activity. Anything else is a failure.
 */
public class TradeCallback extends RequestListener {
    public final PayActionActivity activity;
    public final PayRequest request;
    public final PayChannelBean channel;
    public final PayCallback callback;

    public TradeCallback(EmptyHolder holder, Class clazz, PayActionActivity activity, PayRequest request,
                         PayChannelBean channel, PayCallback callback) {
        super(clazz);
        this.activity = activity;
        this.request = request;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onSuccess(HttpResult response) {
        TradeBean trade = (TradeBean) response.data;
        if (trade == null || trade.code != 10000 || trade.data == null) {
            // With no parsed reply the code and message are empty; otherwise the server code is
            // sent as text, for example "10001".
            callback.onFailed(request.getTradeNo(), trade == null ? "" : String.valueOf(trade.code),
                    trade == null ? "" : trade.msg);
            return;
        }
        String tradeNo = trade.data.tradeNo;
        // Recorded on the request so that getTradeNo returns this trade number later.
        request.tradeNo(tradeNo);
        if (channel.isSC()) {
            try {
                // A 480 by 480 pixel code of the trade URL.
                callback.onBackQR(tradeNo, qrCode(trade.data.tradeUrl, 480));
            } catch (WriterException e) {
                callback.onFailed(tradeNo, "", e.getMessage());
            }
        } else {
            // Set statically before the page starts, since PayH5Activity reports to the callback
            // it holds.
            PayH5Activity.setPlusCallBack(callback);
            PayH5Activity.startActivity(activity, channel.payType, channel.platform, tradeNo, trade.data.tradeUrl);
        }
    }

    @Override
    public void onError(HttpResult response) {
        // Uses whatever trade number the request already holds, since a failed call brings none.
        callback.onFailed(request.getTradeNo(), "", response.errorMsg);
    }

    public static Bitmap qrCode(String text, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are laid out row by row: in a 480-pixel code, x 3 and y 2 land at index
                // 963, and set modules are black.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
