package widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import callback.DialogCallback;

/**
 * Shows a payment QR code until the payment ends or the user cancels.
 */
public class QrDialog extends Dialog {
    public final DialogCallback callback;

    public QrDialog(Activity activity, Bitmap qrCode, DialogCallback callback) {
        super(activity);
        this.callback = callback;
        ImageView image = new ImageView(activity);
        image.setImageBitmap(qrCode);
        setContentView(image);
        setCancelable(true);
    }
}
