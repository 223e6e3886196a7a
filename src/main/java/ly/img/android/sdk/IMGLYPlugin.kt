/*
 * The Gradle plugin entry point registers three extensions and, after the build script is
 * evaluated, checks that at most one of them is ready. It then points config at whichever one is
 * ready. Once config is ready, preConfigureIfNeeded runs the optional license check and
 * config.configure() at most once. It is called both after evaluation and whenever a task is
 * added, and preConfigureDone blocks a second run.
 */
package ly.img.android.sdk

import javax.inject.Inject

import ly.img.android.pesdk.PESDKConfig
import ly.img.android.vesdk.VESDKConfig

import org.gradle.api.GradleScriptException
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.internal.reflect.Instantiator

/**
 * This plugin include the PESDK and the VESDK
 *
 */
open class IMGLYPlugin @Inject constructor(instantiator: Instantiator) : Plugin<Project> {

    protected var instantiator: Instantiator = instantiator
    /**
     * apply assigns this before registering either callback, so preConfigureIfNeeded never sees it
     * uninitialised.
     */
    protected lateinit var config: IMGLYConfig
    protected var preConfigureDone: Boolean = false


    override fun apply(project: Project) {

        val extensions = project.extensions
        config = extensions.create("imglyConfig", IMGLYConfig::class.java, project, instantiator)

        val pesdkConfig = extensions.create("pesdkConfig", PESDKConfig::class.java, project, instantiator)
        val vesdkConfig = extensions.create("vesdkConfig", VESDKConfig::class.java, project, instantiator)


        // Every pair of ready extensions is rejected, so a build ends with zero or one ready
        // source. When all three are ready, the first check throws.
        project.afterEvaluate {
            if (pesdkConfig.isReady() && vesdkConfig.isReady()) {
                throw GradleScriptException("Please use imglyConfig, instead of using pesdkConfig and vesdkConfig together. \$pesdkConfig, \$vesdkConfig", IllegalArgumentException())
            }
            if (pesdkConfig.isReady() && config.isReady()) {
                throw GradleScriptException("Please don't use imglyConfig together with pesdkConfig", IllegalArgumentException())
            }
            if (vesdkConfig.isReady() && config.isReady()) {
                throw GradleScriptException("Please don't use imglyConfig together with vesdkConfig", IllegalArgumentException())
            }

            // The fallback tries pesdkConfig and then vesdkConfig. Assigning them to config
            // compiles only because both are IMGLYConfig subtypes. If none is ready, config stays
            // the unready imglyConfig and preConfigureIfNeeded does nothing.
            if (!config.isReady()) {
                when {
                    pesdkConfig.isReady() -> config = pesdkConfig
                    vesdkConfig.isReady() -> config = vesdkConfig
                }
            }

            preConfigureIfNeeded()
        }

        // If a task is added after the config is ready, the license check and configure run then
        // instead of waiting; preConfigureDone keeps them to one run on either path.
        project.tasks.whenTaskAdded {
            preConfigureIfNeeded()
        }
    }


    private fun preConfigureIfNeeded() {
        // The flag is set before the work, so a task added during configure() re-enters here and
        // returns at once instead of configuring twice.
        if (!preConfigureDone && config.isReady()) {
            preConfigureDone = true
            if (config.showLicenseHint) {
                IMGLYLicenseCheck().checkLicense(config.projectRef, config)
            }
            config.configure()
        }
    }


}
