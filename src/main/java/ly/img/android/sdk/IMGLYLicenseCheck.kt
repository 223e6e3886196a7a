/*
 * Stops the build with a GradleException when an enabled product of any configured flavour lacks
 * its license file. checkLicense runs the same check over the PESDK and VESDK maps and sees only
 * the flavours set by the time it is called.
 */
package ly.img.android.sdk

import java.io.File

import org.gradle.api.GradleException
import org.gradle.api.Project

/**
 * Every enabled product needs its license file under the app's assets, src/main/assets for the ""
 * flavour and src/<flavour>/assets for any other.
 */
class IMGLYLicenseCheck {

    fun checkLicense(project: Project, config: IMGLYConfig) {
        checkProduct(project, "PESDK", "pesdk", config.flavourPesdkProduct)
        checkProduct(project, "VESDK", "vesdk", config.flavourVesdkProduct)
    }

    private fun checkProduct(project: Project, product: String, block: String, flavourProduct: Map<String, IMGLYProductInfo?>) {
        for ((flavour, info) in flavourProduct) {
            if (info == null || !info.isEnabled) continue
            val assets = project.file("src/${if (flavour == "") "main" else flavour}/assets")
            val licensePath = info.licensePath
            // licensePath is relative to that assets folder. The message names the full file, or
            // says that no licensePath was set, and for named flavours the hint adds ('<flavour>')
            // after the block name.
            if (licensePath == null || !File(assets, licensePath).isFile) {
                throw GradleException("No $product license found for flavour \"$flavour\": looked for ${licensePath?.let { File(assets, it) } ?: "a licensePath in $assets"}. " +
                        "Put the license file into $assets and name it in the build script: $block${if (flavour == "") "" else "('$flavour')"} { licensePath '<file name>' }")
            }
        }
    }
}
