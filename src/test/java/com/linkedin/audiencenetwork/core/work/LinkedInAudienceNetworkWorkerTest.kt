/*
 * Tests the scheduling helpers that run a target worker class behind one routing worker. Each test
 * builds a request for the routing class and passes the target type as a reified argument to
 * scheduleWork on a WorkManager provider. It then polls WorkManager for the unique work name that
 * getUniqueWorkName derives from the target class. setUp installs a fresh WorkManager for every
 * test, and the tests check both the resulting work state and the messages the helpers log.
 */
package com.linkedin.audiencenetwork.core.work

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.logging.Logger
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Target worker whose output proves its input arrived: given the input name "Ann" it returns the
 * greeting "hello Ann".
 */
class GreetingWorker(context: Context, params: WorkerParameters) : CustomizedWorker<GreetingWorker>(context, params) {
    override suspend fun doWork(): ListenableWorker.Result =
        ListenableWorker.Result.success(Data.Builder().putString("greeting", "hello ${workerParams.inputData.getString("name")}").build())
}

/**
 * Target with no input or output, used for the periodic schedule and its cancellation.
 */
class TickWorker(context: Context, params: WorkerParameters) : CustomizedWorker<TickWorker>(context, params) {
    override suspend fun doWork(): ListenableWorker.Result = ListenableWorker.Result.success()
}

/**
 * Derives from the plain androidx Worker rather than CustomizedWorker, so the helpers must refuse
 * to schedule it and the routing worker must refuse to run it.
 */
class PlainWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = Result.success()
}

@RunWith(RobolectricTestRunner::class)
class LinkedInAudienceNetworkWorkerTest {
    private val logger = Logger()
    private val handler = LiUncaughtExceptionHandler()
    private lateinit var workManager: WorkManager
    private lateinit var provider: Provider<WorkManager?>

    @Before
    fun setUp() {
        val context = RuntimeEnvironment.getApplication()
        // Clearing the process-wide instance left by an earlier test lets initialize install a new
        // WorkManager bound to this test's application.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(context, Configuration.Builder().build())
        workManager = WorkManager.getInstance(context)
        // scheduleWork and cancelWork are called on this provider type, so the tests reach the
        // shared instance through it; a provider that returns null stands for an unavailable
        // WorkManager.
        provider = Provider { workManager }
    }

    /**
     * Polls for up to 10 seconds. Each round runs pending main-looper tasks, returns the first
     * info of the unique work that satisfies done, and otherwise sleeps 20 ms. On timeout the
     * assertion message lists the last infos seen.
     */
    private fun awaitInfo(name: String, done: (WorkInfo) -> Boolean): WorkInfo {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            workManager.getWorkInfosForUniqueWork(name).get().firstOrNull(done)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("work $name did not reach the expected state: ${workManager.getWorkInfosForUniqueWork(name).get()}")
    }

    /**
     * Messages the helpers logged under their tag, as captured by Robolectric's ShadowLog.
     */
    private fun logged() = ShadowLog.getLogsForTag("LinkedInAudienceNetwork").map { it.msg }

    @Test
    fun oneTimeWorkRunsTheCustomizedWorker() {
        val name = LinkedInAudienceNetworkWorker.getUniqueWorkName(GreetingWorker::class)
        // scheduleWork is declared in the companion, so it is called inside its scope. It returns
        // a flow of work infos, and the Data builder supplies the name input for the target
        // worker.
        val flow = with(LinkedInAudienceNetworkWorker) {
            provider.scheduleWork<GreetingWorker>(
                OneTimeWorkRequest.Builder(LinkedInAudienceNetworkWorker::class.java).build(),
                ExistingWorkPolicy.REPLACE, logger, handler, Data.Builder().putString("name", "Ann")
            )
        }
        assertNotNull(flow)
        // Reaching SUCCEEDED with "hello Ann" shows the routing worker ran GreetingWorker and
        // passed both its input and its output through.
        val info = awaitInfo(name) { it.state == WorkInfo.State.SUCCEEDED }
        assertEquals("hello Ann", info.outputData.getString("greeting"))
        // The flow's first emission must hold exactly one info, and it must be the same work the
        // unique name finds.
        assertEquals(info.id, runBlocking { withTimeout(10_000) { flow!!.first() } }.single().id)
        assertTrue(logged().any { it.startsWith("scheduleOneTimeWork($name) called") })
        assertTrue(logged().contains("scheduleOneTimeWork($name) > enqueued the work request..."))
    }

    @Test
    fun periodicWorkIsEnqueuedAndCancelled() {
        val name = LinkedInAudienceNetworkWorker.getUniqueWorkName(TickWorker::class)
        with(LinkedInAudienceNetworkWorker) {
            // Periodic requests take ExistingPeriodicWorkPolicy; 15 minutes is the shortest
            // interval WorkManager allows.
            assertNotNull(provider.scheduleWork<TickWorker>(
                PeriodicWorkRequest.Builder(LinkedInAudienceNetworkWorker::class.java, 15, TimeUnit.MINUTES).build(),
                ExistingPeriodicWorkPolicy.UPDATE, logger, handler
            ))
            // Waiting for ENQUEUED first means the CANCELLED check below concerns work that was
            // really enqueued.
            awaitInfo(name) { it.state == WorkInfo.State.ENQUEUED }
            provider.cancelWork<TickWorker>(logger)
        }
        awaitInfo(name) { it.state == WorkInfo.State.CANCELLED }
        assertTrue(logged().contains("schedulePeriodicWork($name) > enqueued the work request..."))
        assertTrue(logged().contains("cancelWork($name) called"))
    }

    @Test
    fun requestsThatCannotBeScheduledAreRefused() {
        val name = LinkedInAudienceNetworkWorker.getUniqueWorkName(GreetingWorker::class)
        with(LinkedInAudienceNetworkWorker) {
            // The request is built for PlainWorker rather than the routing class, so it is refused
            // with null and nothing is enqueued under the name.
            assertNull(provider.scheduleWork<GreetingWorker>(
                OneTimeWorkRequest.Builder(PlainWorker::class.java).build(), ExistingWorkPolicy.KEEP, logger, handler
            ))
            // With WorkManager unavailable, the same helper also returns null and logs the reason.
            assertNull(Provider<WorkManager?> { null }.scheduleWork<GreetingWorker>(
                OneTimeWorkRequest.Builder(LinkedInAudienceNetworkWorker::class.java).build(), ExistingWorkPolicy.KEEP, logger, handler
            ))
        }
        assertTrue(logged().any { it.contains("must be of type '${LinkedInAudienceNetworkWorker::class.java.name}'") })
        assertTrue(logged().contains("Cannot schedule work for '$name' > 'WorkManager' is not available"))
        assertTrue(workManager.getWorkInfosForUniqueWork(name).get().isEmpty())
    }

    @Test
    fun workWithoutARoutableClassFails() {
        // Enqueued directly, with input naming a class that is not a CustomizedWorker, so the
        // routing worker has no target it can run and the work ends FAILED.
        workManager.enqueueUniqueWork("unrouted", ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.Builder(LinkedInAudienceNetworkWorker::class.java)
                .setInputData(LinkedInAudienceNetworkWorker.getInputDataFor(PlainWorker::class.java.name)).build())
        awaitInfo("unrouted") { it.state == WorkInfo.State.FAILED }
    }
}
