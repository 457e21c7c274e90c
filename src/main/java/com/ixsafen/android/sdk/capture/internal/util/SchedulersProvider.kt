package com.ixsafen.android.sdk.capture.internal.util

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/** Rx schedulers: io for blocking work, ui for the main thread. */
class SchedulersProvider {
    val io: Scheduler = Schedulers.io()
    val ui: Scheduler = Handler(Looper.getMainLooper()).let { handler -> Schedulers.from { handler.post(it) } }
}
