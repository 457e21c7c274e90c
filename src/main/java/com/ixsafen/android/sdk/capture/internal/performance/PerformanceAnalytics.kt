package com.ixsafen.android.sdk.capture.internal.performance

class PerformanceAnalytics
