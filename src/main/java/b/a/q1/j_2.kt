package b.a.q1

internal class j_2(
    private val c: Runnable,
    submissionTime: Long,
    taskContext: i_2
) : h_2(submissionTime, taskContext) {
    override fun run() {
        try {
            c.run()
        } finally {
            // Runs in finally, so b_4.t() still happens when c throws.
            b_4.t()
        }
    }

    override fun toString(): String =
        "Task[" + f.a.a.j(c) + '@' + f.a.a.k(c) + ", " +
                a_4 + ", " + b_4 + ']'
}
