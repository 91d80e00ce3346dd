package feedad

import android.util.Log

private const val TAG = "EvmetoSDK"

/** Logs this text at debug level. */
internal fun String.d() {
    Log.d(TAG, this)
}

/** Logs this text at warning level. */
internal fun String.w() {
    Log.w(TAG, this)
}

/** Logs this text at error level. */
internal fun String.e() {
    Log.e(TAG, this)
}
