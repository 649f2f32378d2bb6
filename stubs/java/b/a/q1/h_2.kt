// Stand-in for kotlinx.coroutines' internal task base (obfuscated b.a.q1.h_2), written for this project.
package b.a.q1

/** A task: a_4 when it was submitted (System.nanoTime), b_4 its context. */
abstract class h_2(val a_4: Long, val b_4: i_2) : Runnable
