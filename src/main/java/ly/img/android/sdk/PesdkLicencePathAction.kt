/*
 * Gradle action that enables a product's info and stores the given license path.
 */
package ly.img.android.sdk

import org.gradle.api.Action

private class PesdkLicencePathAction(private val path: String?) : Action<IMGLYProductInfo> {
    override fun execute(pesdk: IMGLYProductInfo) {
        pesdk.isEnabled = true
        pesdk.licensePath = path
    }
}
