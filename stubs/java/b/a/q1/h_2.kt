// Stand-in for kotlinx.coroutines' internal task base (obfuscated b.a.q1.h_2), written for this project.
package b.a.q1

/** A task: when it was submitted (System.nanoTime), and its context. */
abstract class h_2(val submissionTime: Long, val taskContext: i_2) : Runnable
