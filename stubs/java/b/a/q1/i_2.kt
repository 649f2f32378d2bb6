// Stand-in for kotlinx.coroutines' internal task context (obfuscated b.a.q1.i_2), written for this project.
package b.a.q1

interface i_2 {
    /** Called after each task of this context ran. */
    fun afterTask()
}
