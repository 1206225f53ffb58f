// The app's scan view used by the layouts; the scanning is BGAQRCode's zxing view.
package com.fenrelor.zxing

import android.content.Context
import android.util.AttributeSet

class ZXingView(context: Context, attrs: AttributeSet?) : cn.bingoogolapple.qrcode.zxing.ZXingView(context, attrs)
