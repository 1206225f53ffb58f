// Stand-in for custom-qr-generator (not served): the outline of the whole code, square or a circle around it.
package com.github.alexzhirkevich.customqrgenerator.style

interface QrShape {
    object Default : QrShape

    /** The code inside a circle [padding] times the code's diagonal wide; the ring around it is filled with seeded random modules. */
    data class Circle(val padding: Float = 1.1f, val seed: Int = 123) : QrShape
}
