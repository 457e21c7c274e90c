// Stand-in for fotoapparat's io.fotoapparat.parameter.Resolution (no registry serves fotoapparat): a frame size.
package io.fotoapparat.parameter

data class Resolution(
    val width: Int,
    val height: Int,
)
