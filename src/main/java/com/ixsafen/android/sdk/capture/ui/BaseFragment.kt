/*
 * Base of the SDK's fragments; its storage is lateinit and must be injected before it is read.
 */
package com.ixsafen.android.sdk.capture.ui

import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.common.preferences.SharedPreferencesDataSource

abstract class BaseFragment : Fragment() {
    lateinit var storage: SharedPreferencesDataSource
}
