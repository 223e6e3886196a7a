/*
 * File-private Gradle action that enables product info and records its license path.
 */
package ly.img.android.sdk

import org.gradle.api.Action

private class VesdkLicencePathAction(private val path: String?) : Action<IMGLYProductInfo> {
    override fun execute(vesdk: IMGLYProductInfo) {
        vesdk.isEnabled = true
        vesdk.licensePath = path
    }
}
