/*
 * A multi-purpose class whose roles include building AES parameters, collecting annotation
 * arguments into constants, wrapping platform action-mode callbacks, forwarding media load and DRM
 * events with remapped window, period and time values, finding class data in package protos,
 * deleting a row through Room, keeping serializer and parser registries, choosing a weighted base
 * URL, refreshing ViewPager2 page accessibility actions, and downloading a zipped ad bundle into
 * the cache directory. Each constructor sets kind and fills the four slots for one role. The
 * methods for that role cast the slots to the types that constructor stored, so a method called on
 * an instance built for another role fails with a ClassCastException or a NullPointerException.
 * Callers therefore pair each constructor only with the methods that read the same slot layout.
 */
package app.feed

import accessibility.AccessibilityActionInfo
import actionmode.Mode
import actionmode.ModeCallback
import actionmode.ModeWrapper
import actions.BoundAction
import aead.AesParameters
import aead.AesVariant
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Pair
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenuItem
import androidx.room.SharedSQLiteStatement
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.i_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.utils.SerialExecutorImpl
import annotated.AnnotationData
import annotations.ParameterLookup
import atomic.Counter
import binary.AnnotationLoader
import binary.ArgumentVisitor
import binary.ArrayArgumentVisitor
import binary.SignatureKey
import callbacks.ResultCallback
import channels.Channels
import collect.IterableUtils
import components.ClassDataSource
import components.ClassRecord
import components.Components
import constants.AnnotationConstant
import constants.ClassLiteralConstant
import constants.ClassLiteralValue
import constants.EnumConstant
import constants.TypedArrayConstant
import coroutines.ExecutorDispatcher
import coroutines.JobHandle
import coroutines.JobKey
import coroutines.TaskScope
import descriptors.ClassInfo
import descriptors.ClassRequest
import descriptors.ElementSource
import descriptors.LookupFunction
import descriptors.ModuleInfo
import deserialized.DeserializedClass
import events.DrmEventListener
import events.EventDispatcher
import evmeto.ads.channel.EvmetoAdsHostApiImpl
import fileutils.FileTree
import format.TrackFormat
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Collections
import java.util.Random
import java.util.UUID
import java.util.concurrent.ExecutorService
import lambdas.Invokable
import lists.ListUtils
import load.LoadData
import media.MediaUtil
import messages.MessageConsumer
import meta.MetadataVersionInfo
import names.ClassIdentifier
import names.SimpleName
import naming.NameLookup
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody
import params.ValueInfo
import proto.ClassProto
import proto.EnumEntryProto
import proto.PackageProto
import resolve.NameResolving
import serialization.KeyParser
import serialization.KeyRecord
import serialization.KeySerializer
import serialization.ParametersParser
import serialization.ParametersRecord
import serialization.ParametersSerializer
import serialization.ParserIndex
import serialization.SerializationRegistry
import serialization.SerializerIndex
import sorting.OrderComparator
import source.CompositeSource
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener
import sources.SourceRef
import storage.LockedStorage
import storage.MemoCache
import storage.Memoized
import taskexecutor.MainThreadExecutor
import taskexecutor.TaskRunner
import tasks.Computation
import urls.ServiceUrl
import viewsupport.ViewSupport
import feedad.FeedAdZipCache

// One instance plays one of several unrelated roles; [kind] tells which, and the four slots hold that role's state.
class FeedZipCache : ArrayArgumentVisitor, TaskRunner, ClassDataSource, SourceEventListener, DrmEventListener, Callback,
    ModeCallback {

    /**
     * Role selector set by every constructor; visitEnd reads it to tell the kind-1
     * member-annotation collector from the array-argument collector, and the other methods do not
     * check it.
     */
    @JvmField
    var kind: Int = 0

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    /**
     * Like the other three slots, holds a different type per kind, for example the WorkDatabase
     * for kind 0, the key-serializer map for kind 12 and the ad position string for the download
     * callback.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Leaves all four slots null; in the AES builder role the setters fill them, and build reports
     * whichever one is still missing.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the IV length in second only after it passes the 12-or-16 check, so build never sees
     * another value; for example, 8 throws and leaves any earlier value in place.
     */
    @Throws(GeneralSecurityException::class)
    fun setIvSizeBytes(ivSize: Int) {
        if (ivSize != 12 && ivSize != 16) {
            throw GeneralSecurityException(
                String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(ivSize))
            )
        }
        second = ivSize
    }

    /**
     * Accepts only 16, 24 or 32, the AES-128, AES-192 and AES-256 key lengths; for example, 20
     * throws InvalidAlgorithmParameterException and first is left unchanged.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySizeBytes(keySize: Int) {
        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                    Integer.valueOf(keySize)
                )
            )
        }
        first = keySize
    }

    /**
     * Array-collector role: each enum element is appended to the list in first, in visit order,
     * for visitEnd to hand on.
     */
    override fun visitEnum(enumClassId: ClassIdentifier, enumEntryName: SimpleName) {
        (first as ArrayList<Any?>).add(EnumConstant(enumClassId, enumEntryName))
    }

    /**
     * Sets the tag size that build requires in third to 16 bytes.
     */
    fun setDefaultTagSize() {
        third = 16
    }

    /**
     * First clears all four page actions, notifying after each one, so that no action from an
     * earlier orientation or layout direction is left behind before the current ones are added
     * again.
     */
    fun updatePageAccessibilityActions() {
        var pageBackwardId = android.R.id.accessibilityActionPageLeft
        val pager = fourth as ViewPager2
        ViewSupport.removeAccessibilityAction(android.R.id.accessibilityActionPageLeft, pager)
        ViewSupport.notifyAccessibilityChanged(0, pager)
        ViewSupport.removeAccessibilityAction(android.R.id.accessibilityActionPageRight, pager)
        ViewSupport.notifyAccessibilityChanged(0, pager)
        ViewSupport.removeAccessibilityAction(android.R.id.accessibilityActionPageUp, pager)
        ViewSupport.notifyAccessibilityChanged(0, pager)
        ViewSupport.removeAccessibilityAction(android.R.id.accessibilityActionPageDown, pager)
        ViewSupport.notifyAccessibilityChanged(0, pager)
        // With no adapter, no items, or pager.r false, the pager ends with no page actions at all.
        if (pager.adapter != null) {
            val itemCount = pager.adapter!!.itemCount
            if (itemCount != 0 && pager.r) {
                val orientation = pager.orientation
                val pageBackward = second as i_2
                val pageForward = first as i_2
                // Orientation 0 uses the left and right actions; any other orientation uses up and
                // down.
                if (orientation == 0) {
                    // In a right-to-left layout the horizontal page actions swap sides.
                    val rtl = pager.g.D() == 1
                    val pageForwardId = if (rtl) android.R.id.accessibilityActionPageLeft
                    else android.R.id.accessibilityActionPageRight
                    if (rtl) {
                        pageBackwardId = android.R.id.accessibilityActionPageRight
                    }
                    // The forward action exists only below the last index and the backward action
                    // only above 0; with 3 items and d at 0 only forward is added, and with d at 2
                    // only backward.
                    if (pager.d < itemCount - 1) {
                        ViewSupport.replaceAccessibilityAction(pager, AccessibilityActionInfo(pageForwardId, null), null, pageForward)
                    }
                    if (pager.d > 0) {
                        ViewSupport.replaceAccessibilityAction(pager, AccessibilityActionInfo(pageBackwardId, null), null, pageBackward)
                    }
                } else {
                    // The vertical branch has no direction swap: down is always forward and up is
                    // always backward.
                    if (pager.d < itemCount - 1) {
                        ViewSupport.replaceAccessibilityAction(
                            pager, AccessibilityActionInfo(android.R.id.accessibilityActionPageDown, null), null, pageForward
                        )
                    }
                    if (pager.d > 0) {
                        ViewSupport.replaceAccessibilityAction(
                            pager, AccessibilityActionInfo(android.R.id.accessibilityActionPageUp, null), null, pageBackward
                        )
                    }
                }
            }
        }
    }

    /**
     * Kind-1 role: the loader fills the arguments list in second, which visitEnd later stores
     * under the member signature.
     */
    fun visitMemberAnnotation(classId: ClassIdentifier, source: SourceRef): ArgumentVisitor {
        return ((third as AnnotationCollector).loader as AnnotationLoader).loadAnnotation(classId, source, second as ArrayList<Any?>)
    }

    /**
     * Each parameter gets its own key, formed as the member signature plus "@" and the index; a
     * signature "sig" with index 2 becomes "sig@2".
     */
    fun visitParameterAnnotation(index: Int, classId: ClassIdentifier, source: SourceRef): EvmetoAdsHostApiImpl {
        val signature = first as SignatureKey
        val parameterSignature = SignatureKey(signature.value + "@" + index)
        val collector = fourth as AnnotationCollector
        // The list is created and stored in the map before the loader fills it, so annotations on
        // the same parameter that are visited later go into that same list.
        var list = (collector.memberAnnotations as HashMap<Any?, Any?>)[parameterSignature] as MutableList<Any?>?
        if (list == null) {
            list = ArrayList()
            (collector.memberAnnotations as HashMap<Any?, Any?>).put(parameterSignature, list)
        }
        return (collector.loader as AnnotationLoader).loadAnnotation(classId, source, list)
    }

    override fun visitClassLiteral(value: ClassLiteralValue) {
        (first as ArrayList<Any?>).add(ClassLiteralConstant(value))
    }

    /**
     * Unwraps by passing the platform callback the same ModeWrapper that the other callbacks got
     * for this mode.
     */
    override fun onDestroyActionMode(mode: Mode) {
        val wrapper = getActionModeWrapper(mode)
        (first as ActionMode.Callback).onDestroyActionMode(wrapper)
    }

    /**
     * This and the other load callbacks use the same pattern: shouldDispatch may refresh second
     * and returns false to drop the event, and the load data is remapped before it is forwarded.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: PeriodId?, mediaLoadData: LoadData) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (second as EventDispatcher).upstreamDiscarded(adjustTimeRange(mediaLoadData, mediaPeriodId))
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: PeriodId?,
        loadEventInfo: LoadInfo,
        mediaLoadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (second as EventDispatcher).loadError(loadEventInfo, adjustTimeRange(mediaLoadData, mediaPeriodId), error, wasCanceled)
        }
    }

    /**
     * Kind-6 role: returns null for any class not in the map built from the package proto; the
     * source from the invokable in third may itself be null.
     */
    override fun findClassData(classId: ClassIdentifier): ClassRecord? {
        val classProto = (fourth as LinkedHashMap<Any?, Any?>)[classId] as ClassProto? ?: return null
        val source = (third as Invokable).invoke(classId) as ElementSource?
        val nameResolver = first as StringTableResolver
        val metadataVersion = second as MetadataVersionInfo
        return ClassRecord(nameResolver, classProto, metadataVersion, source)
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (second as EventDispatcher).loadCompleted(loadEventInfo, adjustTimeRange(mediaLoadData, mediaPeriodId))
        }
    }

    /**
     * The wrapped menu is cached per MenuBuilder, so this call and onPrepareActionMode hand the
     * callback the same Menu object for the same builder.
     */
    override fun onCreateActionMode(mode: Mode, menu: MenuBuilder): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val menus = fourth as SimpleArrayMap<Any?, Any?>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(second as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (first as ActionMode.Callback).onCreateActionMode(wrapper, wrappedMenu)
    }

    /**
     * Array-collector role: a plain value is turned into a constant through the loader, using the
     * array's name in third, and appended to first.
     */
    override fun visit(value: Any?) {
        (first as ArrayList<Any?>).add(AnnotationLoader.createConstant(second as AnnotationLoader, third as SimpleName?, value))
    }

    /**
     * The exclusion maps hold elapsedRealtime expiry times keyed by service location (first) and
     * by priority (second); expired entries are pruned first, so an entry with value 5000 checked
     * at time 6000 no longer excludes its URL.
     */
    fun applyExclusions(urls: List<*>): ArrayList<ServiceUrl> {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val excludedLocations = first as HashMap<Any?, Any?>
        removeExpired(elapsedRealtime, excludedLocations)
        val excludedPriorities = second as HashMap<Any?, Any?>
        removeExpired(elapsedRealtime, excludedPriorities)
        val available = ArrayList<ServiceUrl>()
        for (i in urls.indices) {
            val url = urls[i] as ServiceUrl
            // A URL is dropped if either its location or its priority is still excluded; the input
            // order is kept.
            if (!excludedLocations.containsKey(url.serviceLocation) && !excludedPriorities.containsKey(url.priority)) {
                available.add(url)
            }
        }
        return available
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (second as EventDispatcher).loadStarted(loadEventInfo, adjustTimeRange(mediaLoadData, mediaPeriodId))
        }
    }

    /**
     * Checks key, IV, variant and tag in that order and names the first one that is missing; it
     * fails only on a null slot, because the setters already rejected bad sizes.
     */
    @Throws(GeneralSecurityException::class)
    fun build(): AesParameters {
        val keySize = first as Int?
        if (keySize == null) {
            throw GeneralSecurityException("Key size is not set")
        }
        if ((second as Int?) == null) {
            throw GeneralSecurityException("IV size is not set")
        }
        if ((fourth as AesVariant?) == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        if ((third as Int?) == null) {
            throw GeneralSecurityException("Tag size is not set")
        }
        return AesParameters(keySize, second as Int, third as Int, fourth as AesVariant)
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (second as EventDispatcher).loadCanceled(loadEventInfo, adjustTimeRange(mediaLoadData, mediaPeriodId))
        }
    }

    /**
     * Every kind other than 1 takes the array branch, which casts the slots as the kind-2
     * constructor sets them.
     */
    override fun visitEnd() {
        when (kind) {
            1 -> {
                // An empty list is not stored, so a member with no annotations leaves no entry in
                // memberAnnotations.
                val arguments: Collection<Any?> = second as ArrayList<Any?>
                if (!arguments.isEmpty()) {
                    ((third as AnnotationCollector).memberAnnotations as HashMap<Any?, Any?>).put(first as SignatureKey, arguments)
                }
            }
            else -> {
                // The three constructor-set collaborators: the collected elements, the visitor
                // that owns the annotation, and the array's argument name.
                val elements = first as ArrayList<Any?>
                val visitor = fourth as EvmetoAdsHostApiImpl
                val name = third as SimpleName?
                if (name != null) {
                    val parameter = ParameterLookup.findParameter(name, visitor.d as ClassInfo)
                    if (parameter != null) {
                        val arguments = visitor.b as HashMap<Any?, Any?>
                        // When the name matches a parameter, the whole compacted list becomes one
                        // typed array constant under that name in visitor.b, replacing any earlier
                        // value for the name.
                        val list = ListUtils.compact(elements)
                        val type = (parameter as ValueInfo).type
                        arguments.put(name, TypedArrayConstant(list, type))
                    } else if ((visitor.c as AnnotationLoader).isContainerAnnotation(visitor.e as ClassIdentifier) &&
                        name.asString() == "value"
                    ) {
                        // Unpack the annotations held by a container annotation's "value" array.
                        val annotations = elements.filterIsInstance<AnnotationConstant>()
                        val target = visitor.f as MutableCollection<Any?>
                        for (annotation in annotations) {
                            target.add(annotation.value as AnnotationData)
                        }
                    }
                }
            }
        }
    }

    override fun onPrepareActionMode(mode: Mode, menu: MenuBuilder): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val menus = fourth as SimpleArrayMap<Any?, Any?>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = MenuWrapperICS(second as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (first as ActionMode.Callback).onPrepareActionMode(wrapper, wrappedMenu)
    }

    /**
     * Creates a fresh list for each nested annotation and gives the NestedAnnotationVisitor this
     * instance as owner along with that list and the loader's visitor.
     */
    override fun visitAnnotation(classId: ClassIdentifier): ArgumentVisitor {
        val arguments = ArrayList<Any?>()
        val source = ElementSource.NO_SOURCE
        val visitor = (second as AnnotationLoader).loadNestedAnnotation(classId, source, arguments)
        val nested = NestedAnnotationVisitor()
        nested.visitor = visitor
        nested.owner = this
        nested.arguments = arguments
        nested.delegate = visitor
        return nested
    }

    /**
     * Kind-0 role: the shared statement in third is bound with the id at position 1, or SQL NULL
     * when the id is null.
     */
    fun delete(id: String?) {
        val database: WorkDatabase = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val statementHolder: SharedSQLiteStatement = third as WorkStatement
        // acquire may give back the shared statement, so release must happen even on failure; the
        // finally block does that after ending the transaction.
        val statement = statementHolder.acquire()
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, id)
        }
        // The update runs inside a transaction, and setTransactionSuccessful is reached only when
        // executeUpdateDelete does not throw, so a failure rolls it back at endTransaction.
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            statementHolder.release(statement)
        }
    }

    /**
     * Matches by reference identity, so each Mode object keeps one ModeWrapper for all callbacks;
     * the first call for a mode creates it and appends it to the list in third.
     */
    fun getActionModeWrapper(mode: Mode): ModeWrapper {
        val wrappers = third as ArrayList<Any?>
        val size = wrappers.size
        for (i in 0 until size) {
            val wrapper = wrappers[i] as ModeWrapper?
            if (wrapper != null && wrapper.wrapped === mode) {
                return wrapper
            }
        }
        val wrapper = ModeWrapper(second as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * Network failure ends the download role with a null result; first holds the ad position and
     * second the callback.
     */
    override fun onFailure(call: Call, e: IOException) {
        val simpleName = e.javaClass.simpleName
        val message = e.message
        val adPos = first as String
        log("FeedAdZipCache: download failed for " + adPos + ": " + simpleName + ": " + message)
        (second as ResultCallback).invoke(null)
    }

    /**
     * The slots hold the ad position (first), result callback (second), Context (third) and final
     * bundle directory (fourth); every exit path calls the callback exactly once, with null on
     * failure.
     */
    override fun onResponse(call: Call, response: Response) {
        val context = third as Context
        val targetDir = fourth as File
        // use closes the response, and with it the body stream, on every return and exception in
        // the block.
        response.use {
            val successful = response.isSuccessful
            val adPos = first as String
            val onResult = second as ResultCallback
            if (!successful) {
                log("FeedAdZipCache: download HTTP " + response.code + " for " + adPos)
                onResult.invoke(null)
                return
            }
            val body: ResponseBody? = response.body
            if (body == null) {
                log("FeedAdZipCache: empty response body for $adPos")
                onResult.invoke(null)
                return
            }
            log("FeedAdZipCache: HTTP 200 for " + adPos + ", size=" + body.contentLength() + ", type=" + body.contentType())
            // The cache root under context.cacheDir is created on demand; mkdirs failing here is
            // not checked and would show up as an unzip error.
            val zipCacheDir = File(context.cacheDir, ZIP_CACHE_ROOT_NAME)
            if (!zipCacheDir.exists()) {
                zipCacheDir.mkdirs()
            }
            // A random UUID gives each download its own temporary directory, so a partial unzip
            // never lands in targetDir and two downloads do not collide.
            val tmpDirName = "tmp_" + UUID.randomUUID()
            val tmpDirFile = File(zipCacheDir, tmpDirName)
            try {
                tmpDirFile.mkdirs()
                body.byteStream().use { stream -> FeedAdZipCache.unzip(stream, tmpDirFile) }
                log("FeedAdZipCache: unzipped " + adPos + " to " + tmpDirFile.absolutePath)
                // The bundle is checked for an index.html before anything touches targetDir, so a
                // bad archive leaves any older cached bundle in place.
                if (FeedAdZipCache.findIndexHtml(tmpDirFile) == null) {
                    val contents = try {
                        tmpDirFile.listFiles()?.joinToString(", ") { it.name } ?: "<null>"
                    } catch (error: Exception) {
                        "<error>"
                    }
                    log("FeedAdZipCache: index.html not found after unzip for " + adPos + ". Contents: " + contents)
                    FileTree.deleteTree(tmpDirFile)
                    onResult.invoke(null)
                    return
                }
                // The old bundle is removed before the move, because renameTo onto an existing
                // directory can fail.
                if (targetDir.exists()) {
                    FileTree.deleteTree(targetDir)
                }
                targetDir.parentFile?.mkdirs()
                // When rename fails, for example across file systems, the tree is copied and the
                // temp directory deleted, giving the same final layout.
                if (!tmpDirFile.renameTo(targetDir)) {
                    log("FeedAdZipCache: renameTo failed, copying instead")
                    targetDir.mkdirs()
                    FeedAdZipCache.copyDirectory(tmpDirFile, targetDir)
                    FileTree.deleteTree(tmpDirFile)
                }
                // The completion marker is written only after the full tree is in place, so a
                // directory holding it was fully moved or copied.
                try {
                    File(targetDir, CACHE_COMPLETE_FILE_NAME).createNewFile()
                } catch (error: Exception) {
                    log("FeedAdZipCache: failed to write marker: " + error.message)
                    onResult.invoke(null)
                    return
                }
                // Searched again in the final location, so the returned directory is the one
                // inside targetDir, not the temp one.
                val indexFile = FeedAdZipCache.findIndexHtml(targetDir)
                if (indexFile == null) {
                    log("FeedAdZipCache: index.html missing in target after move for $adPos")
                    onResult.invoke(null)
                    return
                }
                log("FeedAdZipCache: ready for " + adPos + ", bundle=" + indexFile.parentFile?.absolutePath)
                // The result is the directory that holds index.html, which may be targetDir itself
                // or a folder inside it.
                onResult.invoke(indexFile.parentFile)
            } catch (error: Exception) {
                log("FeedAdZipCache: unzip failed for " + adPos + ": " + error.javaClass.simpleName + ": " + error.message)
                FileTree.deleteTree(tmpDirFile)
                onResult.invoke(null)
            }
        }
    }

    /**
     * Unlike menus, a new MenuItemWrapperICS is built on every click; the item must be a
     * SupportMenuItem or the cast throws.
     */
    override fun onActionItemClicked(mode: Mode, item: MenuItem): Boolean {
        val wrapper = getActionModeWrapper(mode)
        val wrappedItem = MenuItemWrapperICS(second as Context, item as SupportMenuItem)
        return (first as ActionMode.Callback).onActionItemClicked(wrapper, wrappedItem)
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: PeriodId?, mediaLoadData: LoadData) {
        if (shouldDispatch(windowIndex, mediaPeriodId)) {
            (second as EventDispatcher).downstreamFormatChanged(adjustTimeRange(mediaLoadData, mediaPeriodId))
        }
    }

    /**
     * Kind-14 role: wraps the id and type-parameter list in a ClassRequest and passes it to the
     * function memoized in fourth by the constructor.
     */
    fun resolveClass(classId: ClassIdentifier, typeParametersCount: List<*>): ClassInfo {
        val request = ClassRequest(classId, typeParametersCount)
        return (fourth as Memoized).invoke(request) as ClassInfo
    }

    // Re-creates the dispatchers when the mapped window index or period id changed; false drops the event.
    fun shouldDispatch(windowIndex: Int, mediaPeriodId: PeriodId?): Boolean {
        // Kind-8 role: first is the child id that the CompositeSource in fourth uses for all of
        // its mappings.
        val childId = first
        val source = fourth as CompositeSource
        val mappedPeriodId: PeriodId?
        if (mediaPeriodId != null) {
            // A null period id stays null and still dispatches; only a non-null id that maps to
            // null drops the event.
            mappedPeriodId = source.mapPeriodId(childId, mediaPeriodId)
            if (mappedPeriodId == null) {
                return false
            }
        } else {
            mappedPeriodId = null
        }
        val mappedWindowIndex = source.mapWindowIndex(childId, windowIndex)
        val eventDispatcher = second as EventDispatcher
        // Dispatchers are rebuilt only on a change, so a run of events for the same mapped window
        // and period reuses them; both event and DRM dispatchers are kept in step.
        if (eventDispatcher.windowIndex != mappedWindowIndex || !MediaUtil.areEqual(eventDispatcher.periodId, mappedPeriodId)) {
            second = EventDispatcher(source.eventDispatcher.listeners, mappedWindowIndex, mappedPeriodId)
        }
        val drmDispatcher = third as EventDispatcher
        if (drmDispatcher.windowIndex != mappedWindowIndex || !MediaUtil.areEqual(drmDispatcher.periodId, mappedPeriodId)) {
            third = EventDispatcher(source.drmEventDispatcher.listeners, mappedWindowIndex, mappedPeriodId)
        }
        return true
    }

    /**
     * Maps both media start and end times through the source for this child; for example, if 0 and
     * 5000 mapped to 2000 and 7000, a new LoadData is built with those times.
     */
    fun adjustTimeRange(mediaLoadData: LoadData, mediaPeriodId: PeriodId?): LoadData {
        val source = fourth as CompositeSource
        val childId = first
        val startTimeMs = mediaLoadData.mediaStartTimeMs
        val mappedStartTimeMs = source.mapTimeMs(childId, startTimeMs)
        val endTimeMs = mediaLoadData.mediaEndTimeMs
        val mappedEndTimeMs = source.mapTimeMs(childId, endTimeMs)
        // When both times map to themselves, the original object is returned, with no copy made.
        if (mappedStartTimeMs == startTimeMs && mappedEndTimeMs == endTimeMs) {
            return mediaLoadData
        }
        val trackType = mediaLoadData.trackType
        val trackFormat = mediaLoadData.trackFormat as TrackFormat?
        val dataType = mediaLoadData.dataType
        val selectionReason = mediaLoadData.selectionReason
        val selectionData = mediaLoadData.selectionData
        // Every other field is copied unchanged; only the two times differ.
        return LoadData(dataType, trackType, trackFormat, selectionReason, selectionData, mappedStartTimeMs, mappedEndTimeMs)
    }

    /**
     * Kind-12 registries: key parsers live in second, keyed by record class and parser id;
     * registering an equal parser again does nothing, while a different one under the same index
     * throws.
     */
    @Throws(GeneralSecurityException::class)
    fun registerKeyParser(parser: KeyParser) {
        val index = ParserIndex(KeyRecord::class.java, parser.id)
        val parsers = second as HashMap<Any?, Any?>
        if (parsers.containsKey(index)) {
            val existing = parsers[index] as KeyParser
            if (existing != parser || parser != existing) {
                throw GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: $index")
            }
            return
        }
        parsers[index] = parser
    }

    /**
     * Key serializers live in first, keyed by key class and record class, with the same rule for
     * duplicates as the parser registries.
     */
    @Throws(GeneralSecurityException::class)
    fun registerKeySerializer(serializer: KeySerializer) {
        val index = SerializerIndex(serializer.keyClass, KeyRecord::class.java)
        val serializers = first as HashMap<Any?, Any?>
        if (serializers.containsKey(index)) {
            val existing = serializers[index] as KeySerializer
            if (existing != serializer || serializer != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal serializer for already existing object of type: $index"
                )
            }
            return
        }
        serializers[index] = serializer
    }

    /**
     * Parameters parsers live in fourth, with the same duplicate rule.
     */
    @Throws(GeneralSecurityException::class)
    fun registerParametersParser(parser: ParametersParser) {
        val index = ParserIndex(ParametersRecord::class.java, parser.id)
        val parsers = fourth as HashMap<Any?, Any?>
        if (parsers.containsKey(index)) {
            val existing = parsers[index] as ParametersParser
            if (existing != parser || parser != existing) {
                throw GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: $index")
            }
            return
        }
        parsers[index] = parser
    }

    /**
     * Parameters serializers live in third, with the same duplicate rule.
     */
    @Throws(GeneralSecurityException::class)
    fun registerParametersSerializer(serializer: ParametersSerializer) {
        val index = SerializerIndex(serializer.parametersClass, ParametersRecord::class.java)
        val serializers = third as HashMap<Any?, Any?>
        if (serializers.containsKey(index)) {
            val existing = serializers[index] as ParametersSerializer
            if (existing != serializer || serializer != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal serializer for already existing object of type: $index"
                )
            }
            return
        }
        serializers[index] = serializer
    }

    // Picks one of the leading URLs that share a priority, at random by weight, and remembers the pick for that group.
    fun selectBaseUrl(urls: List<*>): ServiceUrl? {
        // With zero or one URL left after exclusions there is nothing to choose; the result is
        // that URL or null.
        val available = applyExclusions(urls)
        if (available.size < 2) {
            return IterableUtils.first(available, null) as ServiceUrl?
        }
        // After sorting, the candidates are the leading run that shares the first URL's priority.
        Collections.sort(available, OrderComparator(1))
        val group = ArrayList<Pair<String, Int>>()
        var index = 0
        val priority = available[0].priority
        var i = 0
        // Builds the group key from location and weight pairs in sorted order, stopping at the
        // first differing priority.
        while (i < available.size) {
            val url = available[i]
            if (priority == url.priority) {
                val weight = url.weight
                val serviceLocation = url.serviceLocation
                group.add(Pair(serviceLocation, weight))
                i++
                continue
            }
            // A lone leading URL followed by a different priority is returned at once, with no
            // random draw and no cache entry.
            if (group.size == 1) {
                return available[0]
            }
            break
        }
        // Picks are cached by the group's list of pairs, so the same leading group always gets the
        // same URL until the map is cleared.
        val selections = third as HashMap<Any?, Any?>
        val cached = selections[group] as ServiceUrl?
        if (cached == null) {
            val candidates = available.subList(0, group.size)
            var totalWeight = 0
            for (j in candidates.indices) {
                totalWeight += candidates[j].weight
            }
            // Weights 3 and 1 give a total of 4 and a draw of 0..3; draws 0, 1 and 2 fall below
            // the running sum 3 and pick the first URL, and 3 picks the second; a total of 0 or
            // less makes nextInt throw IllegalArgumentException.
            val randomWeight = (fourth as Random).nextInt(totalWeight)
            var cumulativeWeight = 0
            lateinit var selected: ServiceUrl
            // If the running sum never passes the draw, the last candidate is taken.
            while (true) {
                if (index >= candidates.size) {
                    selected = IterableUtils.last(candidates) as ServiceUrl
                    break
                }
                selected = candidates[index]
                cumulativeWeight += selected.weight
                if (randomWeight < cumulativeWeight) {
                    break
                }
                index++
            }
            selections[group] = selected
            return selected
        }
        return cached
    }

    /**
     * General constructor: stores the four slots as given, for roles whose methods cast them
     * later.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Kind 14: both lookup functions are memoized by the storage manager; resolveClass goes
     * through the one in fourth.
     */
    constructor(storageManager: LockedStorage, module: ModuleInfo) {
        kind = 14
        first = storageManager
        second = module
        third = storageManager.memoize(LookupFunction(this, 1))
        fourth = storageManager.memoize(LookupFunction(this, 0))
    }

    /**
     * Kind 6: indexes the package's class protos by class id for findClassData.
     */
    constructor(
        proto: PackageProto,
        nameResolver: StringTableResolver,
        metadataVersion: MetadataVersionInfo,
        classSource: Invokable
    ) {
        kind = 6
        // Must be set before associateBy below, because its key lambda reads first as the name
        // resolver.
        first = nameResolver
        second = metadataVersion
        third = classSource
        val classes = proto.class_List
        // associateBy keeps insertion order in a LinkedHashMap, and a repeated class id keeps the
        // later proto.
        fourth = (classes as Iterable<Any?>).associateBy {
            NameResolving.classIdOf(first as StringTableResolver, (it as ClassProto).fqName)
        }
    }

    /**
     * Kind 13: if the scope's context has no Job, no completion hook is registered.
     */
    constructor(scope: TaskScope, onComplete: Invokable, consumeMessage: MessageConsumer) {
        kind = 13
        first = scope
        second = consumeMessage
        // Int.MAX_VALUE is passed as the channel capacity.
        third = Channels.create(Int.MAX_VALUE, 6, null)
        fourth = Counter(16)
        val job = scope.context().get(JobKey.KEY) as JobHandle?
        job?.invokeOnCompletion(BoundAction(4, onComplete, this))
    }

    /**
     * Kind 0: the statement in third is the one delete acquires and releases.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = EntityAdapter(database, 4)
        third = WorkStatement(database, 2)
        fourth = WorkStatement(database, 3)
    }

    /**
     * Kind 3: third holds a Handler on the main Looper, and fourth a MainThreadExecutor bound to
     * this instance.
     */
    constructor(service: ExecutorService) {
        kind = 3
        third = Handler(Looper.getMainLooper())
        fourth = MainThreadExecutor(this, 0)
        // The executor service is wrapped in a SerialExecutorImpl, and the dispatcher runs on that
        // same wrapper.
        val serialExecutor = SerialExecutorImpl(service)
        first = serialExecutor
        second = ExecutorDispatcher(serialExecutor)
    }

    /**
     * Kind 12 gets four empty registry maps; any other kind gets the URL-selection state: location
     * and priority exclusions in first and second, cached picks in third and the Random in fourth.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            12 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
                third = HashMap<Any?, Any?>()
                fourth = HashMap<Any?, Any?>()
            }
            else -> {
                val random = Random()
                third = HashMap<Any?, Any?>()
                fourth = random
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Copies each registry map into a new HashMap, so registering through this instance does not
     * change the source registry.
     */
    constructor(registry: SerializationRegistry) {
        kind = 12
        first = HashMap(registry.keySerializers)
        second = HashMap(registry.keyParsers)
        third = HashMap(registry.parametersSerializers)
        fourth = HashMap(registry.parametersParsers)
    }

    /**
     * Kind 1: third and fourth both point at the collector, and the fresh list in second gathers
     * the member's annotations.
     */
    constructor(collector: AnnotationCollector, signature: SignatureKey) {
        kind = 1
        fourth = collector
        third = collector
        first = signature
        second = ArrayList<Any?>()
    }

    /**
     * Kind 15: the list of mode wrappers and the menu cache start empty and fill lazily.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        kind = 15
        second = context
        first = callback
        third = ArrayList<Any?>()
        fourth = SimpleArrayMap<Any?, Any?>(0)
    }

    /**
     * Kind 2: the array name may be null, in which case visitEnd drops what was collected.
     */
    constructor(loader: AnnotationLoader, name: SimpleName?, visitor: EvmetoAdsHostApiImpl) {
        kind = 2
        second = loader
        third = name
        fourth = visitor
        first = ArrayList<Any?>()
    }

    /**
     * Kind 8: the DRM dispatcher starts at window 0 with no period; shouldDispatch replaces both
     * dispatchers as events arrive.
     */
    constructor(source: CompositeSource, childId: Any?) {
        kind = 8
        fourth = source
        second = source.createEventDispatcher(null)
        third = EventDispatcher(source.drmEventDispatcher.listeners, 0, null)
        first = childId
    }

    /**
     * Kind 9: enum entries are keyed by their resolved names.
     */
    constructor(owner: DeserializedClass) {
        kind = 9
        fourth = owner
        val entries = owner.classProto.enumEntryList
        first = (entries as Iterable<Any?>).associateBy {
            NameResolving.nameOf(owner.classContext.nameResolver as NameLookup, (it as EnumEntryProto).name)
        }
        // second and third are built through the storage manager's lazyValue and MemoCache.
        second = (owner.classContext.components as Components).storageManager
            .lazyValue(BoundAction(3, this, owner))
        val storageManager = (owner.classContext.components as Components).storageManager
        val computation = Computation(this, 10)
        third = MemoCache(storageManager, computation)
    }

    /**
     * Kind 10: first and second become the forward and backward handlers that
     * updatePageAccessibilityActions attaches.
     */
    constructor(pager: ViewPager2) {
        kind = 10
        fourth = pager
        first = i_2(this, 0)
        second = i_2(this, 1)
    }

    // Diagnostic messages are built but not written anywhere.
    @Suppress("UNUSED_PARAMETER")
    private fun log(message: String) {
    }

    companion object {
        /**
         * Directory name under the app cache dir that holds the temporary unzip folders.
         */
        private const val ZIP_CACHE_ROOT_NAME = "evmeto_feed_zip_cache"
        /**
         * Empty marker file that onResponse creates inside a finished bundle directory.
         */
        const val CACHE_COMPLETE_FILE_NAME = ".evmeto_complete"

        // Drops every entry whose timestamp is at or before timeMs.
        @JvmStatic
        fun removeExpired(timeMs: Long, map: HashMap<Any?, Any?>) {
            // Keys are collected first and removed afterwards, because removing from a HashMap
            // while iterating its entries throws ConcurrentModificationException.
            val expiredKeys = ArrayList<Any?>()
            // Values must be Long times; any other value type fails the cast.
            for (entry in map.entries) {
                if ((entry.value as Long) <= timeMs) {
                    expiredKeys.add(entry.key)
                }
            }
            for (i in expiredKeys.indices) {
                map.remove(expiredKeys[i])
            }
        }
    }
}
