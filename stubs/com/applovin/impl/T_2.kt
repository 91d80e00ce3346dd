// Stand-in for the AppLovin SDK's obfuscated class com.applovin.impl.T_2, which no registry here serves.
package com.applovin.impl

class T_2(val owner: Any?, val value: Any?, val time: Long, val kind: Int) : Runnable {
    override fun run() {
    }
}
