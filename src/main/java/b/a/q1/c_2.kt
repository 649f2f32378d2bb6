package b.a.q1

import b.a.b0
import b.a.o0
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.CoroutineContext

open class c_2(
    private val c: Int = k.b_4,
    private val d: Int = k.c,
    private val f_5: String = "DefaultDispatcher"
) : o0() {
    private val e: Long = k.d
    /**
     * Built once from the constructor values plus the fixed value e; every block sent through P
     * goes to this one instance.
     */
    private var b_4 = a(c, d, e, f_5)
    override fun P(context: CoroutineContext, block: Runnable) {
        try {
            b_4.l(block, g_2.a, false)
        } catch (e: RejectedExecutionException) {
            b0.h.Y(block)
        }
    }
}
