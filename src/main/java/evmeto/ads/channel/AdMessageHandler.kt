/*
 * Routes messages from a Flutter BasicMessageChannel to the Evmeto ad SDK. Each handler is bound
 * to one operation code and decodes that operation's arguments from the message by position. Load
 * operations create an ad, attach an AdEventListener and store the ad in plugin.d under its
 * adObjectId. Later operations look the ad up by that same id to show, attach, detach or pause it,
 * so the load for an id must come first. When an operation runs, it answers through wrapResult on
 * success or wrapError on a thrown failure.
 */
package evmeto.ads.channel

import ai.evmeto.android.sdk.EvmetoBannerAd
import ai.evmeto.android.sdk.EvmetoFeedAd
import ai.evmeto.android.sdk.EvmetoInterstitialAd
import ai.evmeto.android.sdk.EvmetoRewardedAd
import ai.evmeto.android.sdk.EvmetoSDK
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import io.flutter.plugin.common.BasicMessageChannel

/**
 * Success replies are a one-element list holding the result, which is null for every operation
 * here, so they differ from the three-element error list by length.
 */
private fun wrapResult(result: Any?): List<Any?> {
  return listOf(result)
}

/** Encodes a failure as the three-element error list expected on the Dart side. */
private fun wrapError(exception: Throwable): List<Any?> {
  // For a plain IllegalStateException("x") with no cause, the reply is ["IllegalStateException",
  // "java.lang.IllegalStateException: x", "Cause: null, Stacktrace: " followed by the trace].
  return if (exception is FlutterError) {
    listOf(exception.code, exception.message, exception.details)
  } else {
    listOf(
      exception.javaClass.simpleName,
      exception.toString(),
      "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
  }
}

/**
 * One instance per operation code, all sharing the same plugin. The branch chosen by operation
 * fixes how many list elements are read and their types.
 */
class AdMessageHandler(val plugin: EvmetoAdsHostApiImpl, val operation: Int) : BasicMessageChannel.MessageHandler<Any?> {
  override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
    when (operation) {
      0 -> {
        val args = message as List<Any?>
        val adUnitId = args[0] as String
        val adObjectId = args[1] as String
        val wrapped: List<Any?> = try {
          val ad = EvmetoInterstitialAd(adUnitId)
          // The listener is set and the ad stored before load() is called, so any callback raised
          // during loading already has a listener and the ad is already stored. A repeated
          // adObjectId replaces the earlier stored object.
          ad.delegate = AdEventListener(plugin, adObjectId, adUnitId)
          plugin.d[adObjectId] = ad
          ad.load()
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      1 -> {
        val args = message as List<Any?>
        val adObjectId = args[0] as String
        val wrapped: List<Any?> = try {
          // The as? cast turns both a missing id and an object of another ad type into null. In
          // that case nothing is shown, and the reply is still a success.
          val ad = plugin.d[adObjectId] as? EvmetoInterstitialAd
          if (ad != null) {
            // If plugin.c is not an Activity, the cast throws, and the caller gets an error reply
            // instead of a shown ad.
            ad.show(plugin.c as Activity)
          }
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      2 -> {
        val args = message as List<Any?>
        val adUnitId = args[0] as String
        val adObjectId = args[1] as String
        val wrapped: List<Any?> = try {
          val ad = EvmetoRewardedAd(adUnitId)
          ad.delegate = AdEventListener(plugin, adObjectId, adUnitId)
          plugin.d[adObjectId] = ad
          ad.load()
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      3 -> {
        val args = message as List<Any?>
        val adObjectId = args[0] as String
        val wrapped: List<Any?> = try {
          val ad = plugin.d[adObjectId] as? EvmetoRewardedAd
          if (ad != null) {
            ad.show(plugin.c as Activity)
          }
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      4 -> {
        val args = message as List<Any?>
        val adUnitId = args[0] as String
        val adObjectId = args[1] as String
        val wrapped: List<Any?> = try {
          val ad = EvmetoBannerAd(adUnitId)
          // Banner ads take their listener through setDelegate rather than a delegate property.
          ad.setDelegate(AdEventListener(plugin, adObjectId, adUnitId))
          plugin.d[adObjectId] = ad
          ad.load()
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      5 -> {
        val args = message as List<Any?>
        val adObjectId = args[0] as String
        val wrapped: List<Any?> = try {
          // Banner show and dispose are left to the plugin, unlike interstitial and rewarded show,
          // which are handled inline.
          plugin.showBannerAd(adObjectId)
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      6 -> {
        val args = message as List<Any?>
        val adObjectId = args[0] as String
        val wrapped: List<Any?> = try {
          plugin.disposeBannerAd(adObjectId)
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      7 -> {
        val args = message as List<Any?>
        val adObjectId = args[0] as String
        // Numbers are read as Number and widened with toLong, so either an Int or a Long from the
        // codec gives the same position, e.g. 1500 becomes 1500L.
        val positionMs = (args[1] as Number).toLong()
        val isPlaying = args[2] as Boolean
        val wrapped: List<Any?> = try {
          // Because the cast is nullable, an unknown id only skips the update. A stored value of
          // another type throws ClassCastException inside the try and is returned as an error.
          val state = plugin.f[adObjectId] as PlaybackState?
          if (state != null) {
            state.positionMs = positionMs
            state.isPlaying = isPlaying
          }
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      8 -> {
        val args = message as List<Any?>
        val config = args[0] as EvmetoInitConfig
        val wrapped: List<Any?> = try {
          EvmetoSDK.initialize(plugin.a as Context, config.appId, config.userId, config.testMode)
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      9 -> {
        val args = message as List<Any?>
        val adUnitId = args[0] as String
        val adObjectId = args[1] as String
        val positionMs = (args[2] as Number).toLong()
        val isPlaying = args[3] as Boolean
        // The duration may be null and is then passed on as null instead of failing the cast.
        val durationMs = (args[4] as Number?)?.toLong()
        val wrapped: List<Any?> = try {
          plugin.loadFeedAd(adUnitId, adObjectId, positionMs, isPlaying, durationMs)
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      10 -> {
        val args = message as List<Any?>
        val adObjectId = args[0] as String
        val wrapped: List<Any?> = try {
          val ad = plugin.d[adObjectId] as? EvmetoFeedAd
          if (ad != null) {
            // Attaching needs both a stored EvmetoFeedAd and a ViewGroup under the same id. If
            // either is missing, the call quietly succeeds without doing anything.
            val container = plugin.g[adObjectId] as ViewGroup?
            if (container != null) {
              ad.attach(container)
            }
          }
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      11 -> {
        val args = message as List<Any?>
        val adObjectId = args[0] as String
        val wrapped: List<Any?> = try {
          val ad = plugin.d[adObjectId] as? EvmetoFeedAd
          if (ad != null) {
            ad.detach()
          }
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      12 -> {
        val args = message as List<Any?>
        val adObjectId = args[0] as String
        val isPlaying = args[1] as Boolean
        val wrapped: List<Any?> = try {
          val ad = plugin.d[adObjectId] as? EvmetoFeedAd
          if (ad != null) {
            ad.setPlaying(isPlaying)
          }
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      13 -> {
        val args = message as List<Any?>
        val adObjectId = args[0] as String
        val wrapped: List<Any?> = try {
          plugin.disposeFeedAd(adObjectId)
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
      else -> {
        // This branch expects a EvmetoContextConfig as the only argument.
        val args = message as List<Any?>
        // Every operation value other than 0 to 13, negative values included, falls into this
        // branch.
        val config = args[0] as EvmetoContextConfig
        val wrapped: List<Any?> = try {
          plugin.setContext(config)
          wrapResult(null)
        } catch (e: Throwable) {
          wrapError(e)
        }
        reply.reply(wrapped)
      }
    }
  }
}
