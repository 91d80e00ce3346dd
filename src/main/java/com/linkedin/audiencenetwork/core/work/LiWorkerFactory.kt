package com.linkedin.audiencenetwork.core.work

import android.content.Context
import androidx.work.WorkerParameters

/**
 * Creates the [CustomizedWorker] named by a class name.
 */
object LiWorkerFactory {
    /**
     * Returns null when the name is not a loadable [CustomizedWorker] subclass.
     */
    fun createWorker(appContext: Context, workerClassName: String, workerParams: WorkerParameters): CustomizedWorker<*>? {
        val workerClass = try {
            Class.forName(workerClassName)
        } catch (e: ClassNotFoundException) {
            return null
        }
        if (!CustomizedWorker::class.java.isAssignableFrom(workerClass)) return null
        return workerClass.getConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(appContext, workerParams) as CustomizedWorker<*>
    }
}
