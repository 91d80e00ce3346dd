/*
 * Implements many unrelated callback and listener interfaces in one class, with the integer kind
 * choosing what each shared method does and target holding the object that method works on. Some
 * constructors fill target themselves, either from a fixed value per kind or by building a helper
 * around a text view. The window-insets, swipe and network callbacks switch on kind and cast
 * target to the matching widget or callback. The single-letter interface methods either return
 * this, forward to s, or cast target and work on it. A kind and target that do not match make the
 * cast in the called method throw ClassCastException.
 */
package app.ui.callbacks

import app.dispatch.AdCallbackRouter
import ai.evmeto.android.sdk.Internal.EvmetoWebViewActivity
import ai.evmeto.android.sdk.EvmetoReward
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.applovin.impl.T_2
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.dockedtoolbar.DockedToolbarLayout
import com.google.android.material.internal.ViewUtils
import com.google.android.material.navigationrail.NavigationRailView
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.util.ConcurrentModificationException
import java.util.Objects
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import webview.FileLoadTask

/**
 * One instance serves one role; several overrides pick a branch by kind and fall into their else
 * branch for any kind not listed, so a new kind must match the target type that branch casts to.
 */
open class CallbackAdapter : OnApplyWindowInsetsListener, w4.H_2, X.o, m7.u_2, ViewUtils.OnApplyWindowInsetsListener, Callback, RewardItem, f1.z_2, m7.n_2, h4.a_2, l8.a_2 {
    /**
     * Fixed at construction; onApplyWindowInsets with padding, onFailure, onResponse and p read it
     * to choose a branch.
     */
    @JvmField
    val kind: Int

    /**
     * Set by every constructor except the kind-only one for kinds 7 and 29, where it stays null;
     * each method casts it to the type its role needs.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(container: g7.G_2) {
        kind = 15
        target = container
    }

    /**
     * Kinds 16 and 23 get an empty counter or set, and any kind not listed gets an empty
     * CopyOnWriteArrayList.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> target = null
            16 -> target = AtomicInteger(0)
            17 -> target = t8.N_2.b(h0.k0_2.b)
            23 -> target = HashSet<Any?>()
            // this kind carries no target
            29 -> {}
            else -> target = CopyOnWriteArrayList<Any?>()
        }
    }

    constructor(view: TextView) {
        kind = 27
        target = p0.h_2(view)
    }

    /**
     * The text watcher is added to the field before the shared factory is installed, and the
     * helper becomes target only once both steps are done.
     */
    constructor(editText: EditText) {
        kind = 26
        val helper = F2.e_2()
        helper.a_5 = editText
        val watcher = p0.i_2(editText)
        helper.b = watcher
        editText.addTextChangedListener(watcher)
        // The second null check inside the lock keeps two threads that both saw null from each
        // building a factory, so it is built at most once per process.
        if (p0.a_2.b == null) {
            synchronized(p0.a_2.a) {
                if (p0.a_2.b == null) {
                    val editableFactory = p0.a_2()
                    try {
                        // Loading with initialize set to false only looks the class up; if the
                        // lookup throws, the factory is still stored and c keeps its old value.
                        p0.a_2.c = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false, p0.a_2::class.java.classLoader)
                    } catch (e: Throwable) {
                        // the watcher class is optional
                    }
                    p0.a_2.b = editableFactory
                }
            }
        }
        editText.setEditableFactory(p0.a_2.b)
        target = helper
    }

    companion object {
        /** A field the library keeps to itself, which its own listeners read directly. */
        private fun hidden(owner: Class<*>, name: String): Field = owner.getDeclaredField(name).apply { isAccessible = true }

        @JvmStatic
        fun create(value: Int): CallbackAdapter {
            return CallbackAdapter(n5.a_2.a(g5.H_2.a(value)), 25)
        }
    }

    /**
     * This method and the other builder methods that return this ignore their arguments, so
     * chained calls leave the adapter unchanged until build.
     */
    override fun A(owner: m7.f_2): m7.u_2 {
        return this
    }

    override fun B(additionalAnnotations: n7.h_2): m7.u_2 {
        return this
    }

    /**
     * The flag is read while holding the lock on e1.a_2.b; when it is false the task is failed
     * with an IOException that wraps a ConcurrentModificationException, and task.a() is not
     * called.
     */
    override fun C(loadable: d1.l_2?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val task = target as M0.d_2
        val enabled = synchronized(e1.a_2.b) {
            e1.a_2.c
        }
        if (!enabled) {
            task.b.x(IOException(ConcurrentModificationException()))
            return
        }
        task.a()
    }

    override fun D(): m7.u_2 {
        return this
    }

    fun getState(): h0.j0_2? {
        val flow = target as t8.X_2
        // the flow stores a placeholder symbol instead of null
        val nullSymbol = u8.c_2.b
        // Reads the value through the static field f of X_2 and turns the placeholder back into
        // null for callers.
        val value = t8.X_2.f.get(flow)
        return (if (value === nullSymbol) null else value) as h0.j0_2?
    }

    fun updateState(newState: h0.j0_2) {
        // Compare-and-set loop: current is read fresh on each pass and the loop repeats while
        // flow.h rejects the expected/update pair.
        do {
            val flow = target as t8.X_2
            val nullSymbol: Any = u8.c_2.b
            var current: Any? = t8.X_2.f.get(flow)
            if (current === nullSymbol) {
                current = null
            }
            var next = current as h0.j0_2?
            if (next !is h0.b0_2 && next != h0.k0_2.b) {
                if (next !is h0.d_2) {
                    if (next !is h0.Z_2) {
                        throw J6.m_2(0)
                    }
                } else if (newState.a > next.a) {
                    next = newState
                }
            } else {
                next = newState
            }
            // Null is turned back into the placeholder on both sides, so the compare step sees the
            // same object the field holds.
            val expected: Any = current ?: nullSymbol
            val update: Any = next ?: nullSymbol
        } while (!flow.h(expected, update))
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        when (kind) {
            2 -> {
                val systemInsets = insets.getInsets(519)
                val cutoutInsets = insets.getInsets(128)
                val rail = target as NavigationRailView
                // A null flag falls back to fitsSystemWindows; each side is added to the existing
                // padding, and end padding is never changed.
                if (hidden(NavigationRailView::class.java, "paddingTopSystemWindowInsets").get(rail) as Boolean? ?: rail.fitsSystemWindows) {
                    padding.top += systemInsets.top
                }
                if (hidden(NavigationRailView::class.java, "paddingBottomSystemWindowInsets").get(rail) as Boolean? ?: rail.fitsSystemWindows) {
                    padding.bottom += systemInsets.bottom
                }
                if (hidden(NavigationRailView::class.java, "paddingStartSystemWindowInsets").get(rail) as Boolean? ?: rail.fitsSystemWindows) {
                    // The start side is the right edge in RTL and the left edge otherwise; for
                    // example, in LTR with a system left of 0, a cutout left of 24 and a start of
                    // 8, the start becomes 32.
                    if (ViewUtils.isLayoutRtl(view)) {
                        padding.start = Math.max(systemInsets.right, cutoutInsets.right) + padding.start
                    } else {
                        padding.start = Math.max(systemInsets.left, cutoutInsets.left) + padding.start
                    }
                }
                view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
                return insets
            }
            else -> {
                val toolbar = target as DockedToolbarLayout
                val topFlag = hidden(DockedToolbarLayout::class.java, "paddingTopSystemWindowInsets").get(toolbar) as Boolean?
                val bottomFlag = hidden(DockedToolbarLayout::class.java, "paddingBottomSystemWindowInsets").get(toolbar) as Boolean?
                val hasGravity = DockedToolbarLayout::class.java.getDeclaredMethod("hasGravity", ViewGroup.LayoutParams::class.java, Int::class.java)
                hasGravity.isAccessible = true
                // Padding changes only when at least one flag is null or true; with both flags
                // false the view keeps its padding.
                if (topFlag == null || bottomFlag == null || topFlag || bottomFlag) {
                    val barInsets = insets.getInsets(655)
                    val bottomInset = barInsets.bottom
                    val layoutParams = view.layoutParams
                    val atTop = hasGravity.invoke(toolbar, layoutParams, Gravity.TOP) as Boolean
                    val topInset = barInsets.top
                    // A null flag adds the inset only when the toolbar has that gravity and
                    // fitsSystemWindows is set; for example, with topFlag null, a top-gravity
                    // toolbar that fits system windows and a top inset of 40, topPadding is 40,
                    // while a false bottomFlag gives 0.
                    val defaultTop = if (atTop && topFlag == null && toolbar.fitsSystemWindows) topInset else 0
                    val defaultBottom = if (hasGravity.invoke(toolbar, layoutParams, Gravity.BOTTOM) as Boolean && bottomFlag == null
                            && toolbar.fitsSystemWindows) bottomInset else 0
                    val bottomPadding = if (bottomFlag != null) (if (!bottomFlag) 0 else bottomInset) else defaultBottom
                    val topPadding = if (topFlag != null) (if (topFlag) topInset else 0) else defaultTop
                    padding.top += topPadding
                    padding.bottom += bottomPadding
                    view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom)
                }
                return insets
            }
        }
    }

    override fun b(receiver: p7.w_2?): m7.u_2 {
        return this
    }

    override fun build(): m7.v_2 {
        return target as d8.c_2
    }

    override fun c(modality: m7.z_2): m7.u_2 {
        return this
    }

    override fun d(parameters: kotlin.collections.C_2): m7.u_2 {
        return this
    }

    /**
     * The surface reference is taken before posting, and the timestamp is read just before the
     * post so the posted task carries the time of this call.
     */
    override fun e() {
        val renderer = target as f1.l_2
        D0.b_2.l(renderer.R0)
        val surface = renderer.R0
        val dispatcher = renderer.G0
        val handler = dispatcher.b as Handler?
        if (handler != null) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            handler.post(T_2(dispatcher, surface, elapsedRealtime, 3))
        }
        // Set even when no handler exists and nothing is posted.
        renderer.U0 = true
    }

    override fun f(parameters: List<Any?>): m7.u_2 {
        return this
    }

    /**
     * g, t and x all forward to s, so every descriptor kind they take yields the same g7.I_2
     * wrapper.
     */
    override fun g(descriptor: p7.k_2, data: Any?): Any? {
        return s(descriptor, data)
    }

    override fun getAmount(): Int {
        return (target as EvmetoReward).amount
    }

    override fun getType(): String {
        return (target as EvmetoReward).type
    }

    override fun h(): m7.u_2 {
        return this
    }

    override fun i(): m7.u_2 {
        return this
    }

    override fun j(kind: m7.c_2): m7.u_2 {
        return this
    }

    /**
     * The data cast throws ClassCastException for anything but Unit.
     */
    override fun k(descriptor: p7.K_2, data: Any?): Any? {
        data as Unit
        // Counts the non-null t and u, giving 0 to 2; together with f this chooses one of six
        // wrappers, for example a mutable descriptor with one non-null receiver returns g7.M_2.
        val receiverCount = (if (descriptor.t != null) 1 else 0) + (if (descriptor.u != null) 1 else 0)
        val mutable = descriptor.f
        val container = target as g7.G_2
        if (mutable) {
            if (receiverCount == 0) {
                return g7.K_2(container, descriptor)
            }
            if (receiverCount == 1) {
                return g7.M_2(container, descriptor)
            }
            if (receiverCount == 2) {
                return g7.O_2(container, descriptor)
            }
        } else {
            if (receiverCount == 0) {
                return g7.b0_2(container, descriptor)
            }
            if (receiverCount == 1) {
                return g7.e0_2(container, descriptor)
            }
            if (receiverCount == 2) {
                return g7.h0_2(container, descriptor)
            }
        }
        throw g7.u0("Unsupported property: $descriptor")
    }

    override fun l(loadable: d1.l_2?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
    }

    override fun m(): m7.u_2 {
        return this
    }

    override fun n(type: b8.y_2): m7.u_2 {
        return this
    }

    /**
     * The error goes to the task's b before d1.o.e is returned.
     */
    override fun o(loadable: d1.l_2?, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): O1.e_2 {
        (target as M0.d_2).b.x(error)
        return d1.o.e
    }

    /**
     * Kind 11 only logs, so no callback runs; kind 9 and every other kind pass null to their
     * callback.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            9 -> {
                Log.e("EvmetoSDK", "BannerAd: Image load failed: " + e.message)
                (target as AdCallbackRouter).invoke(null)
            }
            11 -> {
                Log.e("EvmetoSDK", "Download failed: " + e.message)
            }
            else -> {
                Log.e("EvmetoSDK", "FeedAd: Image load failed: " + e.message)
                (target as Function1<Bitmap?, Unit>).invoke(null)
            }
        }
    }

    /**
     * use closes the response on every path, including when decoding or unzipping throws.
     */
    override fun onResponse(call: Call, response: Response): Unit = response.use {
        when (kind) {
            9 -> {
                val callback = target as AdCallbackRouter
                var bitmap: Bitmap? = null
                // A failed status, a missing body or a stream BitmapFactory cannot decode all
                // reach the callback as null, so it runs exactly once per response.
                if (!response.isSuccessful) {
                    callback.invoke(null)
                } else {
                    val stream = response.body?.byteStream()
                    if (stream != null) {
                        bitmap = BitmapFactory.decodeStream(stream)
                    }
                    callback.invoke(bitmap)
                }
            }
            11 -> {
                if (response.isSuccessful) {
                    val stream = response.body?.byteStream()
                    if (stream != null) {
                        val activity = target as EvmetoWebViewActivity
                        // A new random directory per download keeps separate bundles apart inside
                        // the cache directory.
                        val targetDir = File(activity.cacheDir, UUID.randomUUID().toString())
                        try {
                            targetDir.mkdirs()
                            EvmetoWebViewActivity.extractZipStream(activity, stream, targetDir)
                            // bundleDir is set before the entry-page check, so it points at the
                            // extracted files even when no page is loaded.
                            activity.bundleDir = targetDir.absolutePath
                            // the archive is expected to contain an index.html entry page
                            val indexFile = File(targetDir, "index.html")
                            if (indexFile.exists()) {
                                activity.runOnUiThread(FileLoadTask(activity, indexFile, 1))
                            }
                        } catch (e: Exception) {
                            Log.e("EvmetoSDK", "Unzip failed: " + e.message)
                            // After a failed unzip the partly filled directory is removed, but
                            // bundleDir may already have been set.
                            targetDir.deleteRecursively()
                        }
                    }
                }
            }
            else -> {
                val callback = target as Function1<Bitmap?, Unit>
                var bitmap: Bitmap? = null
                if (!response.isSuccessful) {
                    callback.invoke(null)
                } else {
                    val stream = response.body?.byteStream()
                    if (stream != null) {
                        bitmap = BitmapFactory.decodeStream(stream)
                    }
                    callback.invoke(bitmap)
                }
            }
        }
    }

    override fun p(view: View): Boolean {
        when (kind) {
            4 -> {
                val behavior = target as SwipeDismissBehavior<*>
                if (behavior.canSwipeDismissView(view)) {
                    val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    val direction = hidden(SwipeDismissBehavior::class.java, "swipeDirection").getInt(behavior)
                    // A sideways offset of one view width; it is negative for start-to-end in RTL
                    // or end-to-start in LTR, and positive otherwise; the view is then hidden and
                    // true is returned.
                    val offset = if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl ||
                        direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl) -view.width else view.width
                    view.offsetLeftAndRight(offset)
                    view.alpha = 0.0f
                    return true
                }
                return false
            }
            else -> {
                val drawer = target as DrawerLayout
                // Closes an open drawer unless it is locked open, and returns true only when it
                // asked the drawer to close.
                if (drawer.isDrawerOpen(view) && drawer.getDrawerLockMode(view) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    drawer.closeDrawer(view, true)
                    return true
                }
                return false
            }
        }
    }

    override fun q(node: Any?): Iterable<Any> {
        val descriptor = node as m7.f_2
        val customizer = target as l7.p_2
        val supertypes = descriptor.n().g()
        val result = ArrayList<Any>()
        // Supertypes whose classifier is not an m7.f_2 are skipped; every other one is mapped
        // through customizer.f, falling back to itself, so the result follows the supertype order.
        for (supertype in supertypes as Iterable<b8.y_2>) {
            val classifier = supertype.v0().f()
            val original = classifier?.a()
            val superClass = original as? m7.f_2
            var mapped: m7.f_2? = null
            if (superClass != null) {
                mapped = customizer.f(superClass) ?: superClass
            }
            if (mapped != null) {
                result.add(mapped)
            }
        }
        return result
    }

    override fun r(): m7.u_2 {
        return this
    }

    /**
     * The data cast throws ClassCastException for anything but Unit; target must be the g7.G_2 set
     * by the container constructor.
     */
    override fun s(descriptor: m7.v_2, data: Any?): Any? {
        data as Unit
        return g7.I_2(target as g7.G_2, descriptor)
    }

    override fun t(descriptor: p7.M_2, data: Any?): Any? {
        return s(descriptor, data)
    }

    override fun u(): m7.u_2 {
        return this
    }

    override fun v(name: K7.f_2): m7.u_2 {
        return this
    }

    override fun w(visibility: m7.p_2): m7.u_2 {
        return this
    }

    override fun x(descriptor: p7.L_2, data: Any?): Any? {
        return s(descriptor, data)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as CollapsingToolbarLayout
        // Stores the insets only while the layout fits system windows, otherwise null, and
        // requests layout only when the stored value changes.
        val newInsets: WindowInsetsCompat? = if (layout.fitsSystemWindows) insets else null
        val lastInsets = hidden(CollapsingToolbarLayout::class.java, "lastInsets")
        if (!Objects.equals(lastInsets.get(layout), newInsets)) {
            lastInsets.set(layout, newInsets)
            layout.requestLayout()
        }
        // The system window insets are consumed whether or not anything changed.
        return insets.consumeSystemWindowInsets()
    }

    /**
     * Calls F0 on the target with the arguments 0 and 1.
     */
    override fun z() {
        (target as f1.l_2).F0(0, 1)
    }
}
