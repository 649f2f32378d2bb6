/*
 * Wraps a Runnable as an h_2 task holding a submission time and i_2 context; run executes the
 * block, then calls afterTask, and toString labels the task.
 */
package b.a.q1

internal class j_2(
    private val block: Runnable,
    submissionTime: Long,
    taskContext: i_2
) : h_2(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            // Runs in finally, so taskContext.afterTask() still happens when block throws.
            taskContext.afterTask()
        }
    }

    override fun toString(): String =
        "Task[" + f.a.a.classSimpleName(block) + '@' + f.a.a.hexAddress(block) + ", " +
                submissionTime + ", " + taskContext + ']'
}
