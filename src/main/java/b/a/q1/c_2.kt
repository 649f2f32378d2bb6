package b.a.q1

import b.a.b0
import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext

open class c_2(
    private val corePoolSize: Int = k.CORE_POOL_SIZE,
    private val maxPoolSize: Int = k.MAX_POOL_SIZE,
    private val schedulerName: String = "DefaultDispatcher"
) : CoroutineDispatcher() {
    private val idleWorkerKeepAliveNs: Long = k.IDLE_WORKER_KEEP_ALIVE_NS
    /**
     * Built once from the constructor values plus the fixed idleWorkerKeepAliveNs; every block sent
     * through dispatch goes to this one instance.
     */
    private var coroutineScheduler = a(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            coroutineScheduler.dispatch(block, g_2.nonBlockingContext, false)
        } catch (e: RejectedExecutionException) {
            b0.instance.enqueue(block)
        }
    }
}
