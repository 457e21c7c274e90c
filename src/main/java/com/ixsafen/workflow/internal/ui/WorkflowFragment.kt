package com.ixsafen.workflow.internal.ui

import androidx.fragment.app.Fragment

class WorkflowFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): WorkflowFragment = WorkflowFragment()
    }
}
