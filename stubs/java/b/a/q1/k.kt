// Stand-in for kotlinx.coroutines' internal scheduler settings (obfuscated b.a.q1.k), written for this project.
package b.a.q1

import java.util.concurrent.TimeUnit

object k {
    /** Core pool size: one thread a processor, at least 2. */
    val b_4: Int = maxOf(2, Runtime.getRuntime().availableProcessors())

    /** Max pool size. */
    val c: Int = maxOf(b_4, 64)

    /** How long an idle thread is kept, in nanoseconds. */
    val d: Long = TimeUnit.SECONDS.toNanos(60)
}
