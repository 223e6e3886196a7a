/*
 * Holds one flavour's enable flag and license file path for one product.
 */
package ly.img.android.sdk

open class IMGLYProductInfo {
    var isEnabled = false
    var licensePath: String? = null
}
