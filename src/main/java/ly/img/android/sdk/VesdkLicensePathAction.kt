/*
 * Gradle action that marks the supplied product info enabled and sets its license path.
 */
package ly.img.android.sdk

import org.gradle.api.Action

internal class VesdkLicensePathAction(private val path: String?) : Action<IMGLYProductInfo> {
    override fun execute(vesdk: IMGLYProductInfo) {
        vesdk.isEnabled = true
        vesdk.licensePath = path
    }
}
