/*
 * Collects included module names grouped by flavour, filing each under the current flavour unless
 * another flavour is given.
 */
package ly.img.android.sdk

open class IMGLYModules {
    var flavour = ""
    val flavourIncludes = HashMap<String, MutableList<String>>()

    @JvmOverloads
    fun include(value: String, flavour: String = this.flavour) {
        flavourIncludes.getOrPut(flavour) {
            ArrayList()
        }.add(value)
    }
}
