/*
 * A Gradle task that writes one Kotlin source file into outputDir, declaring an object whose three
 * fields carry the version name and the two license paths. The three inputs and the output
 * directory are annotated so that Gradle can compare them between builds and skip the task when
 * none has changed.
 */
package ly.img.android.sdk

import java.io.File

import org.gradle.api.DefaultTask
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.OutputDirectory
import org.gradle.api.tasks.TaskAction

open class IMGLYCreateConfigClassTask : DefaultTask() {

    @Input
    var versionName: String? = null
    @Input
    var pesdkLicensePathValue: String? = null
    @Input
    var vesdkLicensePathValue: String? = null
    @OutputDirectory
    var outputDir: File? = null

    @TaskAction
    fun generateConfig() {

        // java.io.File joins the child under outputDir despite the leading slash. If outputDir
        // were null, the path would become the absolute "/_IMGLYInternalConfig_.kt".
        val collectorClass = File(outputDir, "/_IMGLYInternalConfig_.kt")
        // The version and license paths are interpolated as typed; a null value is written as the
        // text "null".
        collectorClass.writeText("""
            @file:Suppress("MayBeConstant") // Const not possible because this class overrides a header only file
            package ly.img.android.sdk
            
            import ly.img.android.pesdk.annotations.FinalEventCollection
            
            @Suppress("ClassName")
            @FinalEventCollection
            object _IMGLYInternalConfig_ {
                @JvmField val versionName: String = "$versionName"
                @JvmField val pesdkLicensePath: String = "$pesdkLicensePathValue"
                @JvmField val vesdkLicensePath: String = "$vesdkLicensePathValue"
            }
            """.trimIndent())
    }

}
