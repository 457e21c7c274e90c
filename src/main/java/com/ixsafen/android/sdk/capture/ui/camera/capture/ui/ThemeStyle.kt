package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

enum class ThemeStyle { LIGHT, DARK }
