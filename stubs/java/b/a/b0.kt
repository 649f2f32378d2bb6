// Stand-in for kotlinx.coroutines' internal fallback executor (obfuscated b.a.b0), written for this project.
package b.a

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One daemon thread that runs the blocks a scheduler rejected, in order. */
class b0 private constructor() {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "kotlinx.coroutines.DefaultExecutor").apply { isDaemon = true }
    }

    fun enqueue(block: Runnable) = executor.execute(block)

    companion object {
        val instance = b0()
    }
}
