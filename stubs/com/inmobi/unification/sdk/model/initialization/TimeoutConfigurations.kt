// Stand-in for the InMobi SDK's TimeoutConfigurations (com.inmobi.unification.sdk.model.initialization), which no registry here serves.
package com.inmobi.unification.sdk.model.initialization

import org.json.JSONObject

open class TimeoutConfigurations {
    companion object {
        @JvmStatic
        fun a(json: JSONObject, value: Int): Any? = value
    }
}
