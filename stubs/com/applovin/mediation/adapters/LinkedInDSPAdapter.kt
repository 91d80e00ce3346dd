// Stand-in for AppLovin MAX's LinkedIn DSP adapter (com.applovin.mediation.adapters), which no registry here serves.
package com.applovin.mediation.adapters

import com.applovin.mediation.adapter.MaxAdapter

open class LinkedInDSPAdapter {
    companion object {
        @JvmStatic
        fun a(adapter: LinkedInDSPAdapter?, listener: MaxAdapter.OnCompletionListener?, success: Boolean?): Any? = success
    }
}
