// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode): the scan view that decodes camera frames with zxing.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.zxing.PlanarYUVLuminanceSource;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tries every MultiFormatReader format; BGAQRCode's setType is absent here.
     */
    @Override
    protected String processData(byte[] data, int width, int height) {
        try {
            return QRCodeDecoder.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
