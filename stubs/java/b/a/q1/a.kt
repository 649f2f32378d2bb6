// Stand-in for kotlinx.coroutines' internal scheduler (obfuscated b.a.q1.a), written for this project: a ThreadPoolExecutor.
package b.a.q1

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Runs up to core blocks at once on daemon threads named after name; the rest wait in a queue. */
class a(core: Int, max: Int, keepAliveNs: Long, name: String) {
    private val count = AtomicInteger()
    private val pool = ThreadPoolExecutor(
        core, maxOf(core, max), keepAliveNs, TimeUnit.NANOSECONDS, LinkedBlockingQueue()
    ) { r -> Thread(r, "$name-worker-${count.incrementAndGet()}").apply { isDaemon = true } }
        .apply { allowCoreThreadTimeOut(true) }

    /**
     * Runs block as a task of taskContext (no per-thread queues here, so tailDispatch changes nothing).
     * Throws RejectedExecutionException when the pool rejects it.
     */
    fun dispatch(block: Runnable, taskContext: i_2, tailDispatch: Boolean) {
        pool.execute(j_2(block, System.nanoTime(), taskContext))
    }
}
