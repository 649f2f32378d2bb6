// Stand-in for kotlinx.coroutines' internal task contexts (obfuscated b.a.q1.g_2), written for this project.
package b.a.q1

object g_2 {
    /** The non-blocking task context: nothing to do after a task. */
    val nonBlockingContext: i_2 = object : i_2 {
        override fun afterTask() {}

        override fun toString() = "NonBlocking"
    }
}
