package com.linkedin.audiencenetwork.core.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * A worker that [LinkedInAudienceNetworkWorker] runs by class name; [T] is the worker's own type.
 * Subclasses keep this (Context, WorkerParameters) constructor, which [LiWorkerFactory] calls.
 */
abstract class CustomizedWorker<T : CustomizedWorker<T>>(
    val appContext: Context,
    val workerParams: WorkerParameters
) {
    abstract suspend fun doWork(): ListenableWorker.Result
}
