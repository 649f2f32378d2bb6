// Stand-in for a kotlinx.coroutines internal dispatcher base (obfuscated b.a.o0), written for this project.
package b.a

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** A dispatcher whose dispatch is P. */
abstract class o0 : CoroutineDispatcher() {
    abstract fun P(context: CoroutineContext, block: Runnable)

    final override fun dispatch(context: CoroutineContext, block: Runnable) = P(context, block)
}
