package com.linkedin.audiencenetwork.core.work

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.work.WorkInfo
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * As LinkedInAudienceNetworkWorker extends from CoroutineWorker
 * its work runs inside a coroutine on a background dispatcher.
 */
class LinkedInAudienceNetworkWorker(private val appContext: Context, private val workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Gets class name from input data to determine which worker to execute.
     */
    private val workerClassName = workerParams.inputData.getString(ARGUMENT_CLASS_NAME) ?: ""

    /**
     * Runs and delegates back to a customized worker based on class name passed through input data.
     */
    override suspend fun doWork(): Result {
        // The customized worker's doWork runs on Dispatchers.Default, so a customized worker that
        // blocks holds a Default thread.
        return withContext(Dispatchers.Default) {
            // Routes by the name read from input data; input without ARGUMENT_CLASS_NAME gives an
            // empty name here.
            val worker = LiWorkerFactory.createWorker(appContext, workerClassName, workerParams)
            // A null worker ends the run with Result.failure(), so WorkManager does not retry it.
            worker?.doWork() ?: Result.failure()
        }
    }

    /**
     * Singleton with static functions to simplify schedule work calls.
     */
    companion object {

        /**
         * Denotes entry for class name is store in input data.
         */
        private const val ARGUMENT_CLASS_NAME = "ARGUMENT_CLASS_NAME"

        /**
         * Gets inputData for given work class.
         *
         * @param uniqueWorkerName the name of the work class
         * @param dataBuilder configure input data with the [Data.Builder] method
         *
         * @return inputData of work class
         */
        fun getInputDataFor(uniqueWorkerName: String, dataBuilder: Data.Builder? = null): Data {
            // A supplied builder is changed in place; the class-name entry is written last, so it
            // replaces any caller value under ARGUMENT_CLASS_NAME.
            return (dataBuilder ?: Data.Builder()).apply {
                putString(ARGUMENT_CLASS_NAME, uniqueWorkerName)
            }.build()
        }

        /**
         * Gets unique name of worker class type.
         *
         * @param worker class type to get unique name of
         * @return unique name associated with worker
         */
        fun getUniqueWorkName(worker: KClass<*>): String {
            // Fully qualified JVM name, e.g. a class Foo in package p gives "p.Foo". It serves
            // both as the unique work name and as the routing value in input data.
            return worker.java.name
        }

        /**
         * Schedules work with class of type that derives from [worker] into work queue using input data to determine which class.
         *
         * @param workRequest the OneTimeWorkRequest to enqueue, it must run [LinkedInAudienceNetworkWorker]
         * @param workPolicy defines the behavior to whenever work with an existing unique name is scheduled
         * @param logger to use for logging
         * @param exceptionHandler to use when any uncaught exceptions are thrown
         * @param dataBuilder configure input data with the [Data.Builder] method
         *
         * @return result of the scheduling operation or null if the work could not be scheduled
         */
        @SuppressLint("RestrictedApi")
        inline fun <reified worker : CustomizedWorker<*>> Provider<WorkManager?>.scheduleWork(
            workRequest: OneTimeWorkRequest,
            workPolicy: ExistingWorkPolicy,
            logger: Logger,
            exceptionHandler: LiUncaughtExceptionHandler,
            dataBuilder: Data.Builder? = null
        ): Flow<List<WorkInfo>>? {
            // One unique work name per CustomizedWorker subclass, so a second schedule for the
            // same subclass is settled by workPolicy.
            val uniqueWorkName = getUniqueWorkName(worker::class)
            logger.verbose(ScheduleOneTimeCalledMessage(uniqueWorkName, workRequest, workPolicy))
            // If the receiver yields no WorkManager, nothing is
            // scheduled and null is returned.
            val workManager = get()
            if (workManager == null) {
                logger.warning(ScheduleOneTimeUnavailableMessage(uniqueWorkName))
                return null
            }
            // Only LinkedInAudienceNetworkWorker reads ARGUMENT_CLASS_NAME to pick the customized
            // worker, so a request for any other worker class is rejected.
            if (workRequest.workSpec.workerClassName != LinkedInAudienceNetworkWorker::class.java.name) {
                logger.warning(ScheduleOneTimeTypeMessage(uniqueWorkName, workRequest))
                return null
            }
            // Replaces the request's whole input, so input set on the request builder is dropped;
            // pass extra data through dataBuilder. This must happen before enqueueing.
            workRequest.workSpec.input = getInputDataFor(uniqueWorkName, dataBuilder)
            // If work with this name already exists, workPolicy decides what happens to it.
            workManager.enqueueUniqueWork(uniqueWorkName, workPolicy, workRequest)
            logger.debug(ScheduleOneTimeEnqueuedMessage(uniqueWorkName))
            // Returns WorkManager's flow of work infos for every request under this name, not just
            // this one.
            return workManager.getWorkInfosForUniqueWorkFlow(uniqueWorkName)
        }

        /**
         * Schedules work with class of type that derives from [worker] into work queue using input data to determine which class.
         *
         * @param workRequest the PeriodicWorkRequest to enqueue, it must run [LinkedInAudienceNetworkWorker]
         * @param workPolicy defines the behavior to whenever work with an existing unique name is scheduled
         * @param logger to use for logging
         * @param exceptionHandler to use when any uncaught exceptions are thrown
         * @param dataBuilder configure input data with the [Data.Builder] method
         *
         * @return result of the scheduling operation or null if the work could not be scheduled
         */
        @SuppressLint("RestrictedApi")
        inline fun <reified worker : CustomizedWorker<*>> Provider<WorkManager?>.scheduleWork(
            workRequest: PeriodicWorkRequest,
            workPolicy: ExistingPeriodicWorkPolicy,
            logger: Logger,
            exceptionHandler: LiUncaughtExceptionHandler,
            dataBuilder: Data.Builder? = null
        ): Flow<List<WorkInfo>>? {
            // Same naming rule as the one-time overload; both overloads and cancelWork share this
            // name.
            val uniqueWorkName = getUniqueWorkName(worker::class)
            logger.verbose(SchedulePeriodicCalledMessage(uniqueWorkName, workRequest, workPolicy))
            val workManager = get()
            if (workManager == null) {
                logger.warning(SchedulePeriodicUnavailableMessage(uniqueWorkName))
                return null
            }
            if (workRequest.workSpec.workerClassName != LinkedInAudienceNetworkWorker::class.java.name) {
                logger.warning(ScheduleNullWorkTypeMessage(uniqueWorkName, workRequest))
                return null
            }
            // Same whole-input replacement as the one-time overload, and it must also precede
            // enqueueing.
            workRequest.workSpec.input = getInputDataFor(uniqueWorkName, dataBuilder)
            // ExistingPeriodicWorkPolicy decides what happens to periodic work already queued
            // under this name.
            workManager.enqueueUniquePeriodicWork(uniqueWorkName, workPolicy, workRequest)
            logger.debug(SchedulePeriodicEnqueuedMessage(uniqueWorkName))
            return workManager.getWorkInfosForUniqueWorkFlow(uniqueWorkName)
        }

        /**
         * Cancels all work with class of type that derives from [worker].
         *
         * @param logger to use for logging
         */
        inline fun <reified worker : CustomizedWorker<*>> Provider<WorkManager?>.cancelWork(
            logger: Logger
        ) {
            // Cancels by unique name, so it stops all work enqueued for this subclass, one-time or
            // periodic.
            val uniqueWorkName = getUniqueWorkName(worker::class)
            logger.verbose(CancelWorkCalledMessage(uniqueWorkName))
            // Without a WorkManager there is nothing to cancel; the method returns after logging.
            val workManager = get()
            if (workManager == null) {
                logger.debug(CancelWorkUnavailableMessage(uniqueWorkName))
                return
            }
            workManager.cancelUniqueWork(uniqueWorkName)
        }
    }
}
