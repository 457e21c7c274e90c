// Stand-in for fotoapparat's io.fotoapparat.preview.Frame (no registry serves fotoapparat): one camera frame,
// the members the liveness SDK uses.
package io.fotoapparat.preview

import io.fotoapparat.parameter.Resolution

class Frame(
    val size: Resolution,
    val image: ByteArray,
    val rotation: Int,
)
