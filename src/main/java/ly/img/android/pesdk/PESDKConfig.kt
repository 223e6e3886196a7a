/*
 * Keeps a deprecated PESDK-named Gradle configuration working by forwarding every version and
 * license-path call to the IMGLYConfig base. Overloads without a flavour pass null, and
 * license-path reads use the empty flavour key. Overriding modules turns the PESDK product on
 * before module actions run.
 */
package ly.img.android.pesdk

import ly.img.android.sdk.IMGLYConfig
import ly.img.android.sdk.IMGLYModules

import org.gradle.api.Action
import org.gradle.api.Project
import org.gradle.internal.reflect.Instantiator

@Deprecated("")
open class PESDKConfig(projectRef: Project, instantiator: Instantiator) : IMGLYConfig(projectRef, instantiator) {

    fun pesdkVersion(version: String, flavour: String?): Unit = super.version(version, flavour)

    fun getPesdkVersion(): String = super.getVersion()

    fun setPesdkVersion(version: String, flavour: String?): Unit = super.setVersion(version, flavour)

    fun getPesdkVersion(flavour: String?): String = super.getVersion(flavour)

    fun setPesdkVersion(version: String): Unit = super.setVersion(version, null)

    fun pesdkVersion(version: String): Unit = super.version(version, null)

    @Deprecated("")
    fun licencePath(path: String?) {
        super.pesdkLicensePath(path)
    }

    @Deprecated("")
    var licencePath: String?
        get() = super.getPesdkLicensePath("")
        set(path) {
            super.setPesdkLicensePath(path)
        }

    var licensePath: String?
        get() = super.getPesdkLicensePath("")
        set(path) {
            super.setPesdkLicensePath(path)
        }

    fun licensePath(path: String?) {
        super.pesdkLicensePath(path)
    }

    override fun modules(flavour: String, action: Action<IMGLYModules>) {
        // Modules always require the PESDK product to be enabled
        super.pesdk("") {
            isEnabled = true
        }
        super.modules(flavour, action)
    }
}
