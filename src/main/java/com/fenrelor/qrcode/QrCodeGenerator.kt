// The app's QR code drawer; hands on to BGAQRCode's zxing encoder.
package com.fenrelor.qrcode

import android.graphics.Bitmap
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

object QrCodeGenerator {
    /**
     * 生成指定大小、前景色、背景色的二维码图片，logo 不为空时画在中间；内容无法编码时返回 null
     */
    fun generate(content: String, size: Int, foregroundColor: Int, backgroundColor: Int, logo: Bitmap?): Bitmap? {
        return QRCodeEncoder.syncEncodeQRCode(content, size, foregroundColor, backgroundColor, logo)
    }
}
