package ly.img.android.sdk

import java.io.File

// Configures the config class generation task for one variant, falling back to the "" flavour's product info
internal class CreateGenCreatorConfig(
    private val taskOutputDir: File,
    private val config: IMGLYConfig,
    private val variantName: String
) : (IMGLYCreateConfigClassTask) -> Unit {

    override fun invoke(task: IMGLYCreateConfigClassTask) {
        task.outputDir = taskOutputDir
        task.versionName = config.getVersion()
        // A variant without its own entry falls back to the "" flavour; no product or a null path
        // gives an empty string.
        task.pesdkLicensePathValue =
            config.flavourPesdkProduct.getOrDefault(variantName, config.flavourPesdkProduct[""])?.licensePath ?: ""
        task.vesdkLicensePathValue =
            config.flavourVesdkProduct.getOrDefault(variantName, config.flavourVesdkProduct[""])?.licensePath ?: ""
    }
}
