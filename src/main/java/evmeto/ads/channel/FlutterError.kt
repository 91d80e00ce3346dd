package evmeto.ads.channel

/**
 * An error whose code, message and details are replied to Dart as they are.
 */
class FlutterError(
    val code: String,
    override val message: String? = null,
    val details: Any? = null,
) : Throwable()
