package ai.evmeto.android.sdk.Internal

import app.dispatch.DispatchRunnable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.util.Log
import app.serial.CaseFunction1
import kotlinx.serialization.json.JsonArray
import feedad.AdObject
import feedad.AppInfo
import feedad.BackPressBlocker
import feedad.CloseButtonMode
import feedad.DeviceInfo
import feedad.EvmetoAdTracker
import feedad.EvmetoJsBridge
import feedad.EvmetoWebViewClient
import feedad.WebViewFinishListener
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import threading.MainThread
import timer.CountdownTask
import androidx.browser.customtabs.CustomTabsIntent
import useragent.UserAgentFetcher
import webview.InsetsListener
import webview.MetricsTask
import webview.WebViewTask
import kotlinx.serialization.json.JsonObject

// Full-screen activity that shows an ad in a WebView.
// Handles close button (standard/countdown/interactive), ad loading,
// session tracking, external URL handling, and back press.

@SuppressLint("SetJavaScriptEnabled")
class EvmetoWebViewActivity : AppCompatActivity()
{
	// State
	lateinit var webView: WebView
	lateinit var closeButton: TextView
	var restartTimerOnResume = false

	val mainHandler = Handler(Looper.getMainLooper())
	val standardTimeoutMiliseconds: Long = 90000L
	var standardTimeoutTask: WebViewTask? = null
	var standardTimeoutRemaining = standardTimeoutMiliseconds

	var closeButtonMode = CloseButtonMode.STANDARD
	val maxLoadRetries = 1

	// Countdown mode
	var countdownDuration: Long	= 0L
	var countdownTask: CountdownTask? = null
	var countdownRemaining: Long = 0L
	var countdownStartTime: Long = 0L

	// Reloads after a network failure
	var loadRetryCount: Int = 0

	// Ad data, from intent extras
	var adUrl: String? = null
	var deviceInfo: DeviceInfo? = null
	var appInfo:    AppInfo?    = null
	var adObject:   AdObject?   = null
	var bidsRaw:    JsonElement? = null
	var bidId: String? = null
	var baseUrl: String? = null

	var sessionId: String = ""
	var useDefaultBrowser: Boolean = true
	var bundleDir: String? = null

	var standardTimerStart: Long = 0L

	// Lifecycle
	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)

		// Block back press while the ad is up -- controlled dismissal only
		onBackPressedDispatcher.addCallback(this, BackPressBlocker(true))

		// Build UI programmatically
		val rootLayout = FrameLayout(this).apply {
			setBackgroundColor(Color.BLACK)
		}

		WindowCompat.setDecorFitsSystemWindows(window, false)

		// WebView
		val wv = WebView(this).apply {
			settings.javaScriptEnabled 	= true
			settings.domStorageEnabled 	= true
			settings.useWideViewPort 	= true
			settings.loadWithOverviewMode = true
			settings.textZoom 			= 100
			settings.mediaPlaybackRequiresUserGesture = false
			settings.allowFileAccess = true
			settings.allowContentAccess = true
			setBackgroundColor(Color.BLACK)
			isVerticalScrollBarEnabled = false
			isHorizontalScrollBarEnabled = false
			webViewClient = EvmetoWebViewClient(this@EvmetoWebViewActivity, this)
			addJavascriptInterface(EvmetoJsBridge(this@EvmetoWebViewActivity), "evmeto")
		}
		webView = wv
		// Fill the view
		rootLayout.addView(wv, FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT
		))

		// Close button (top-end)
		val closeLabel = TextView(this).apply {
			text = "\u2715"          // '✕'
			textSize = 18f
			setTextColor(Color.WHITE)
			gravity = Gravity.CENTER
			background = GradientDrawable().apply {
				shape = GradientDrawable.RECTANGLE
				cornerRadius = 16 * resources.displayMetrics.density
				setColor(Color.parseColor("#99000000"))  // rgba(0,0,0,0.6)
			}
			setOnClickListener { closeWebView() }
		}
		closeButton = closeLabel

		val buttonSizePx = (28 * resources.displayMetrics.density).toInt()
		val paddingPx    = (56 * resources.displayMetrics.density).toInt()
		// Position in top-end corner
		val lp = FrameLayout.LayoutParams(buttonSizePx, buttonSizePx).apply {
			gravity = Gravity.TOP or Gravity.END
			rightMargin = (12 * resources.displayMetrics.density).toInt()
		}
		rootLayout.addView(closeButton, lp)

		// Apply window insets to root layout
		ViewCompat.setOnApplyWindowInsetsListener(rootLayout, InsetsListener(this, paddingPx, paddingPx, buttonSizePx))

		setContentView(rootLayout)
		ViewCompat.requestApplyInsets(rootLayout)

		// Parse intent extras
		val decoder = Json { CaseFunction1(27).invoke(this) }
		sessionId = intent.getStringExtra("session_id") ?: ""
		useDefaultBrowser = intent.getBooleanExtra("use_default_browser", true)
		val adUrlExtra = intent.getStringExtra("ad_url")
		bidId      = intent.getStringExtra("bid_id")
		val deviceJson   = intent.getStringExtra("device_json")
		val appJson      = intent.getStringExtra("app_json")
		val adObjectJson = intent.getStringExtra("ad_object_json")
		val bidsRawJson  = intent.getStringExtra("bids_raw_json")

		deviceInfo = deviceJson?.let {
			try { decoder.decodeFromString(DeviceInfo.serializer(), it) }
			catch (e: Exception) { null }
		}
		appInfo = appJson?.let {
			try { decoder.decodeFromString(AppInfo.serializer(), it) }
			catch (e: Exception) { null }
		}
		adObject = adObjectJson?.let {
			try { decoder.decodeFromString(AdObject.serializer(), it) }
			catch (e: Exception) { null }
		}
		bidsRaw = bidsRawJson?.let {
			try { decoder.parseToJsonElement(it) }
			catch (e: Exception) { null }
		}

		// Determine close-button mode from intent extras
		val closeButtonBehaviorStr = intent.getStringExtra("close_button_behavior") ?: "standard"
		countdownDuration = intent.getLongExtra("countdown_duration", 0L) * 1000

		closeButtonMode = when (closeButtonBehaviorStr.lowercase()) {
			"countdown"   -> { countdownRemaining = countdownDuration; CloseButtonMode.COUNTDOWN }
			"interactive" -> CloseButtonMode.INTERACTIVE
			else          -> CloseButtonMode.STANDARD
		}

		val isInteractive = intent.getBooleanExtra("is_interactive", false)
			|| intent.getBooleanExtra("interactive_mode", false)
		if (isInteractive && closeButtonMode == CloseButtonMode.STANDARD) {
			closeButtonMode = CloseButtonMode.INTERACTIVE
		}

		// Load ad URL
		if (adUrlExtra != null) {
			adUrl = adUrlExtra
			loadRetryCount = 0
			// Configure mode-specific behavior
			when (closeButtonMode) {
				CloseButtonMode.STANDARD -> {
					closeButton.visibility = View.VISIBLE
					loadAd(adUrlExtra, deviceInfo, appInfo, adObject, bidId)
				}
				CloseButtonMode.COUNTDOWN -> {
					closeButton.visibility = View.GONE
					startCountdown(countdownDuration)
					loadAd(adUrlExtra, deviceInfo, appInfo, adObject, bidId)
				}
				CloseButtonMode.INTERACTIVE -> {
					val d = deviceInfo; val a = appInfo; val ao = adObject; val bi = bidId
					runOnUiThread(WebViewTask(this, 3))
					loadAd(adUrlExtra, d, a, ao, bi)
				}
			}
		} else {
			finish()
			return
		}

		// Notify the listener that the ad is shown
		sessionActivities[sessionId]?.get()?.onWebViewShown(this)
	}

	override fun onDestroy()
	{
		webView?.let { wv ->
			// Detach from parent container first
			(wv.parent as? android.view.ViewGroup)?.removeView(wv)
			wv.webViewClient = WebViewClient()
			wv.webChromeClient = null
			wv.stopLoading()
			wv.clearHistory()
			wv.removeAllViews()
			try {
				wv.destroy()
			} catch (e: Exception) {}
		}
			
		cancelStandardTimer()
		cancelCountdown()
		if (isFinishing) {
			sessionActivities.remove(sessionId)
		}

		super.onDestroy()
	}

	override fun onPause()
	{
		webView?.let {
			it.onPause()
			it.pauseTimers()
		}
		
		cancelStandardTimer()
		cancelCountdown()

		super.onPause()
	}

	override fun onResume()
	{
		super.onResume()
		webView?.let { wv ->
			wv.onResume()
			wv.resumeTimers()
		}

		if (closeButton.visibility != View.VISIBLE)
		{
			when (closeButtonMode) 
			{
				CloseButtonMode.COUNTDOWN -> if (countdownRemaining > 0) {
					startCountdown(countdownRemaining)
					return
				}
				else -> {}
			}

			if (closeButtonMode == CloseButtonMode.INTERACTIVE || restartTimerOnResume) {
				startStandardTimer()
			}
		}
	}

	// Close button / dismissal
	fun closeWebView()
	{
		webView?.let { wv ->
			wv.stopLoading()
			wv.onPause()
			// Detach from parent
			(wv.parent as? android.view.ViewGroup)?.removeView(wv)
		}
		
		cancelStandardTimer()
		sessionActivities[sessionId]?.get()?.onWebViewClosed(this)
		finish()
	}

	/**
	 * MRAID useCustomClose: true hides the close button and starts the safeguard timer, which
	 * shows it again should the creative never close; false shows it and stops the timer.
	 */
	fun useCustomClose(isCustom: Boolean)
	{
		DispatchRunnable(5, this, isCustom).run()
	}

	// Ad Loading
	fun loadAd(url: String, deviceInfo: DeviceInfo?, appInfo: AppInfo?, adObject: AdObject?, bidId: String?)
	{
		this.deviceInfo = deviceInfo
		this.appInfo    = appInfo
		this.adObject   = adObject
		this.bidId      = bidId
		MainThread.post {
			UserAgentFetcher.fetch { ua -> runOnUiThread(MetricsTask(this, ua, url, 0)) }
		}
	}

	// Countdown Timer

	fun startCountdown(duration: Long)
	{
		cancelCountdown()
		if (duration <= 0) {
			runOnUiThread { webView?.let { closeWebView() } }
			return
		}
		countdownRemaining = duration
		countdownStartTime = SystemClock.elapsedRealtime()
		val task = CountdownTask(this, 8)
		countdownTask = task
		mainHandler.postDelayed(task, 1000L)
	}

	// Standard / Close-Button Timer
	/**
	 * startStandardTimer
	 *
	 * Starts the standard standby timer task for the remaining standard timeout.
	 */
	fun startStandardTimer()
	{
		cancelStandardTimer()
		if (standardTimeoutRemaining <= 0) {
			runOnUiThread { webView?.let { closeWebView() } }
			return
		}
		standardTimerStart = SystemClock.elapsedRealtime()
		val task = WebViewTask(this, 1)
		standardTimeoutTask = task
		mainHandler.postDelayed(task, standardTimeoutRemaining)
	}

	fun cancelCountdown()
	{
		countdownTask?.let { mainHandler.removeCallbacks(it) }
		countdownTask = null
		countdownStartTime = 0L
	}

	fun cancelStandardTimer()
	{
		if (standardTimerStart > 0) {
			val elapsed = SystemClock.elapsedRealtime() - standardTimerStart
			standardTimeoutRemaining -= elapsed
		}
		standardTimeoutTask?.let { mainHandler.removeCallbacks(it) }
		standardTimeoutTask = null
		standardTimerStart = 0L
	}


	// Companion: session activity registry

	companion object
	{
		// Maps sessionId -> weak ref to the listener notified when the WebView is shown or closed.
		@JvmField
		val sessionActivities: MutableMap<String, WeakReference<WebViewFinishListener>> = mutableMapOf()

		/**
		 * Opens a URL outside the WebView.
		 *
		 *   1. External URL (http/https) -> default browser or Custom Tab, standard timer paused
		 *   2. Any other scheme          -> ACTION_VIEW intent, WebView stays open
		 */
		@JvmStatic
		fun openExternalUrl(activity: EvmetoWebViewActivity, url: String)
		{
			try
			{
				// Append the click id payload to the URL
				var finalUrl = activity.baseUrl
				val currentBidId = activity.bidId
				if (finalUrl == null && currentBidId != null) {
					val campaignId = activity.adObject?.campaign_id
					if (campaignId != null) {
						finalUrl = EvmetoAdTracker.encodeBidPayload(currentBidId, campaignId)
					}
				}
				activity.baseUrl = null // Consume the payload exactly once.
				finalUrl?.let { payload ->
					finalUrl = EvmetoAdTracker.appendClickId(url, payload)
				}

				val uriToOpen = finalUrl ?: url
				val uri = Uri.parse(uriToOpen)
				val scheme = uri.scheme?.lowercase() ?: ""

				when (scheme)
				{
					"http", "https" -> {
						// Route based on default browser preference

						if (activity.useDefaultBrowser) {
							val intent = Intent(Intent.ACTION_VIEW, uri)
							activity.startActivity(intent)
						} else {
							val customTabsIntent = CustomTabsIntent.Builder().build()
							customTabsIntent.launchUrl(activity, uri)
						}

						activity.cancelStandardTimer()
					}
					else -> {
						// Deep link / custom scheme -> fire intent, WebView stays open

						val intent = Intent(Intent.ACTION_VIEW, uri)
						activity.startActivity(intent)
					}
				}
			}
			catch (e: Exception)
			{
				Log.e("EvmetoSDK", "Failed to open URL: $url")
			}
		}

		// Extracts a ZIP stream into destinationDir, skipping entries that resolve outside it.
		@JvmStatic
		fun extractZipStream(
			activity: EvmetoWebViewActivity,
			stream: InputStream,
			destinationDir: File
		)
		{
			ZipInputStream(stream).use { zipStream ->
				var entry: ZipEntry? = zipStream.nextEntry
				while (entry != null)
				{
					val entryFile = File(destinationDir, entry.name)
					// Zip Slip Protection: ensure entry destination is inside destinationDir
					val canonicalEntryPath = entryFile.canonicalPath
					val canonicalBasePath = destinationDir.canonicalPath
					if (!canonicalEntryPath.startsWith(canonicalBasePath + File.separator))
					{
						zipStream.closeEntry()
						entry = zipStream.nextEntry
						continue
					}

					if (entry.isDirectory) {
						entryFile.mkdirs()
					} else {
						entryFile.parentFile?.mkdirs()
						FileOutputStream(entryFile).use { output ->
							zipStream.copyTo(output)
						}
					}
					zipStream.closeEntry()
					entry = zipStream.nextEntry
				}
			}
		}
	}
}

/** Every bid of every seat in a bid response, in order, as raw JSON; none when the shape differs. */
fun extractRawBidsFlat(response: JsonElement): List<JsonElement> =
	((response as? JsonObject)?.get("seatbid") as? JsonArray).orEmpty()
		.flatMap { seat -> ((seat as? JsonObject)?.get("bid") as? JsonArray).orEmpty() }
