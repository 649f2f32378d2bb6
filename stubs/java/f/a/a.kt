// Stand-in for kotlinx.coroutines' internal class-name helpers (obfuscated f.a.a), written for this project.
package f.a

object a {
    /** Simple class name of o. */
    fun classSimpleName(o: Any): String = o.javaClass.simpleName

    /** Identity hash of o in hex. */
    fun hexAddress(o: Any): String = Integer.toHexString(System.identityHashCode(o))
}
