package kz.galritro.verilive.sdk.ui.entities

/**
 * Where the overlay arrow points; NONE when the server shows no arrow.
 */
enum class Direction {
    LEFT,
    RIGHT,
    UP,
    DOWN,
    NONE,
}
