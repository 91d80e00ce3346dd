// Stand-in for AppLovin MAX's MaxAdapter (com.applovin.mediation.adapter), which no registry here serves.
package com.applovin.mediation.adapter

interface MaxAdapter {
    interface OnCompletionListener
}
