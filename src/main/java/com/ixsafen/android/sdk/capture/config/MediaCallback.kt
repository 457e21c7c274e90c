package com.ixsafen.android.sdk.capture.config

interface MediaCallback
