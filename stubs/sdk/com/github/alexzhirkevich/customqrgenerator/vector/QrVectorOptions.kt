// Stand-in for custom-qr-generator (not served): how a code is drawn (padding, shapes, colours, logo, background, outline).
package com.github.alexzhirkevich.customqrgenerator.vector

import com.github.alexzhirkevich.customqrgenerator.style.QrShape
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorBackground
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorColors
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorLogo
import com.github.alexzhirkevich.customqrgenerator.vector.style.QrVectorShapes

class QrVectorOptions(
    val padding: Float,
    val shapes: QrVectorShapes,
    val colors: QrVectorColors,
    val logo: QrVectorLogo,
    val background: QrVectorBackground,
    val fourthEyeEnabled: Boolean,
    val codeShape: QrShape
) {
    class Builder {
        private var padding = .1f
        private var shapes = QrVectorShapes()
        private var colors = QrVectorColors()
        private var logo = QrVectorLogo()
        private var background = QrVectorBackground()
        private var fourthEyeEnabled = false
        private var codeShape: QrShape = QrShape.Default

        /** Empty border on each side, as a part of the drawable's width. */
        fun setPadding(padding: Float) = apply { this.padding = padding }
        fun setShapes(shapes: QrVectorShapes) = apply { this.shapes = shapes }
        fun setColors(colors: QrVectorColors) = apply { this.colors = colors }
        fun setLogo(logo: QrVectorLogo) = apply { this.logo = logo }
        fun setBackground(background: QrVectorBackground) = apply { this.background = background }
        /** A fourth eye in the bottom-right corner, drawn over the data there (high error correction keeps the code readable). */
        fun setFourthEyeEnabled(enabled: Boolean) = apply { fourthEyeEnabled = enabled }
        fun setCodeShape(shape: QrShape) = apply { codeShape = shape }
        fun build() = QrVectorOptions(padding, shapes, colors, logo, background, fourthEyeEnabled, codeShape)
    }
}
