package com.ixsafen.android.sdk.capture.utils.listeners

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Keeps the activity's title (what accessibility announces for the window) equal to the action bar's title per screen. */
class ActivityTitleSetterFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        val activity = f.activity as? AppCompatActivity ?: return
        activity.supportActionBar?.title?.let { activity.title = it }
    }
}
