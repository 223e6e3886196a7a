/*
 * Action that switches on the given product info and then assigns its license path, possibly null.
 */
package ly.img.android.sdk

import org.gradle.api.Action

internal class SetPesdkLicensePathAction(private val path: String?) : Action<IMGLYProductInfo> {
    override fun execute(pesdk: IMGLYProductInfo) {
        pesdk.isEnabled = true
        pesdk.licensePath = path
    }
}
