package com.ixsafen.android.sdk.capture.config

class ConfigurationInteractor
