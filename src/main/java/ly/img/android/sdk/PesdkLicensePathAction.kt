/*
 * Gradle action that enables the given product info and sets its nullable license path.
 */
package ly.img.android.sdk

import org.gradle.api.Action

internal class PesdkLicensePathAction(private val path: String?) : Action<IMGLYProductInfo> {
    override fun execute(pesdk: IMGLYProductInfo) {
        pesdk.isEnabled = true
        pesdk.licensePath = path
    }
}
