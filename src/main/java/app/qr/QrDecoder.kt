// The app's QR reader for a picked picture; hands on to BGAQRCode's zxing decoder.
package app.qr

import android.graphics.Bitmap
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder

object QrDecoder {
    /**
     * 识别图片中的二维码，没有识别到时返回 null
     */
    fun decode(bitmap: Bitmap?): String? {
        return QRCodeDecoder.syncDecodeQRCode(bitmap)
    }
}
