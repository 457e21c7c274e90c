package com.ixsafen.android.sdk.capture.utils

enum class CountryCode { FR, DE, IT, ZA }
