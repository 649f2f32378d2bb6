// Stand-in for kotlinx.coroutines' internal scheduler settings (obfuscated b.a.q1.k), written for this project.
package b.a.q1

import java.util.concurrent.TimeUnit

object k {
    /** Core pool size: one thread a processor, at least 2. */
    val CORE_POOL_SIZE: Int = maxOf(2, Runtime.getRuntime().availableProcessors())

    /** Max pool size. */
    val MAX_POOL_SIZE: Int = maxOf(CORE_POOL_SIZE, 64)

    /** How long an idle thread is kept, in nanoseconds. */
    val IDLE_WORKER_KEEP_ALIVE_NS: Long = TimeUnit.SECONDS.toNanos(60)
}
