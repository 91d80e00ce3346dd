package platform

/**
 * The Android SDK version the code runs on, or null when it can't be read (not on Android).
 */
object SdkVersionInfo {
    val sdkVersion: Int? = try {
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").getInt(null)
    } catch (e: Throwable) {
        null
    }
}
