// Stand-in for Google Mobile Ads' VersionInfo (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads

/** A major.minor.micro version number. */
class VersionInfo(val majorVersion: Int, val minorVersion: Int, val microVersion: Int)
