/*
 * Keeps vesdk-named build-script setters and getters working by forwarding them to IMGLYConfig.
 * Versions keep their flavour, while license paths only ever touch the "" flavour.
 */
package ly.img.android.vesdk

import ly.img.android.sdk.IMGLYConfig
import ly.img.android.sdk.IMGLYModules

import org.gradle.api.Action
import org.gradle.api.Project
import org.gradle.internal.reflect.Instantiator

/**
 * Vesdk-named wrappers over IMGLYConfig; overloads without a flavour pass null as the flavour.
 */
@Deprecated("")
open class VESDKConfig(projectRef: Project, instantiator: Instantiator) : IMGLYConfig(projectRef, instantiator) {

    fun vesdkVersion(version: String, flavour: String?): Unit = super.version(version, flavour)

    fun getVesdkVersion(): String = super.getVersion()

    fun setVesdkVersion(version: String, flavour: String?): Unit = super.setVersion(version, flavour)

    fun getVesdkVersion(flavour: String?): String = super.getVersion(flavour)

    fun setVesdkVersion(version: String): Unit = super.setVersion(version, null)

    fun vesdkVersion(version: String): Unit = super.version(version, null)

    @Deprecated("")
    fun licencePath(path: String?) {
        super.vesdkLicensePath(path)
    }

    @Deprecated("")
    var licencePath: String?
        get() = super.getVesdkLicensePath("")
        set(path) {
            super.setVesdkLicensePath(path)
        }

    /**
     * Like the deprecated licencePath, this reads and writes only the "" flavour's VESDK path.
     */
    var licensePath: String?
        get() = super.getVesdkLicensePath("")
        set(path) {
            super.setVesdkLicensePath(path)
        }

    fun licensePath(path: String?) {
        super.vesdkLicensePath(path)
    }

    /**
     * For any flavour, this enables the "" flavour's VESDK. As a result, VESDK extra rows apply to
     * every flavour in configure(), and IMGLYLicenseCheck expects a VESDK license under
     * src/main/assets.
     */
    override fun modules(flavour: String, action: Action<IMGLYModules>) {
        // Modules always require the VESDK product to be enabled
        super.vesdk("") {
            isEnabled = true
        }
        super.modules(flavour, action)
    }
}
