// Stand-in for the AppLovin SDK's obfuscated class com.applovin.impl.n4, which no registry here serves.
package com.applovin.impl

open class n4 {
    companion object {
        @JvmStatic
        fun r(target: n4, flag: Boolean) {
        }
    }
}
