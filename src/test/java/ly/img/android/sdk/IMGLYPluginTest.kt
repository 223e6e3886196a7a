/*
 * Checks the plugin end to end. Each test writes settings and build scripts into a temporary
 * folder, runs a gradle process there, and inspects its exit code, console output or generated
 * files. dependencies() turns a dependencies report into a list of coordinates, and failure()
 * requires a nonzero exit and returns the text. The tests compare these with the modules, versions
 * and errors a script should yield.
 */
package ly.img.android.sdk

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/**
 * Runs Debian's gradle on small builds that load the compiled plugin and the Android stand-in.
 */
class IMGLYPluginTest {

    @get:Rule
    val folder = TemporaryFolder()

    private fun gradle(script: String, vararg tasks: String, settings: String = ""): Pair<Int, String> {
        // Keeps main class folders (ending in classes but not test-classes) plus any entry
        // containing kotlin-stdlib or stub; && binds tighter than ||.
        val classpath = System.getProperty("java.class.path").split(File.pathSeparator)
                .filter { it.endsWith("classes") && !it.endsWith("test-classes") || "kotlin-stdlib" in it || "stub" in it }
                .joinToString { "'$it'" }
        File(folder.root, "settings.gradle").writeText(settings)
        File(folder.root, "build.gradle").writeText("buildscript { dependencies { classpath files($classpath) } }\n$script")
        // Errors are merged into the output so failure messages reach the returned text; gradle
        // must be on the PATH.
        val process = ProcessBuilder("gradle", "--no-daemon", *tasks).directory(folder.root).redirectErrorStream(true).start()
        // All output is read before waitFor, so a full pipe cannot stall the process.
        val output = process.inputStream.bufferedReader().readText()
        return Pair(process.waitFor(), output)
    }

    private fun dependencies(script: String, configuration: String = "implementation", settings: String = ""): List<String> {
        val (exitCode, output) = gradle("apply plugin: 'ly.img.android.sdk'\n$script", "dependencies", "--configuration", configuration, settings = settings)
        // The log serves as the assertion message, so a broken build shows why it failed.
        assertEquals(output, 0, exitCode)
        // Takes each tree line's text after "--- " and drops a trailing FAILED mark, so unresolved
        // coordinates still count: "+--- ly.img.android.sdk:core:10.7.2 FAILED" gives
        // "ly.img.android.sdk:core:10.7.2".
        return Regex("--- (.+?)( FAILED)?\n").findAll(output).map { it.groupValues[1] }.toList()
    }

    private fun failure(script: String): String {
        val (exitCode, output) = gradle("apply plugin: 'ly.img.android.sdk'\n$script", "dependencies")
        assertNotEquals(output, 0, exitCode)
        return output
    }

    @Test
    fun includesAddTheirModulesAndExtras() {
        // Includes come first, with the pesdk.assets coordinate placed under
        // ly.img.android.sdk.assets; then the extra rows add core and photo-core.
        assertEquals(listOf("ly.img.android.sdk.ui.mobile_ui:text:10.7.2", "ly.img.android.sdk.assets:font-basic:10.7.2",
                "ly.img.android.sdk:core:10.7.2", "ly.img.android.sdk.operation:photo-core:10.7.2"), dependencies("""
            imglyConfig {
                version '10.7.2'
                pesdk { enabled true }
                showLicenseHint false
                modules {
                    include 'ui:text'
                    include 'ly.img.android.pesdk.assets:font-basic'
                }
            }
            """))
    }

    @Test
    fun withoutIncludesTheAutomaticModulesAreAdded() {
        val modules = dependencies("imglyConfig { version = '10.7.2'; showLicenseHint false; pesdk { enabled true } }")
        assertEquals(modules.toString(), 28, modules.toSet().size)
        assertTrue(modules.containsAll(listOf("ly.img.android.sdk.ui.mobile_ui:video-trim:10.7.2", "ly.img.android.sdk.operation:text-design:10.7.2",
                "ly.img.android.sdk.ui.mobile_ui:photo-main:10.7.2")))
        // With only PESDK enabled, video-main must be missing while video-trim is present.
        assertTrue("ly.img.android.sdk.ui.mobile_ui:video-main:10.7.2" !in modules)
    }

    @Test
    fun aFlavourTakesItsIncludesAndVersion() {
        // Only freeImplementation is reported, and the flavour's own 10.5.0 overrides the default
        // 10.7.2.
        assertEquals(listOf("ly.img.android.sdk.ui.mobile_ui:filter:10.5.0", "ly.img.android.sdk:core:10.5.0",
                "ly.img.android.sdk.operation:photo-core:10.5.0"), dependencies("""
            imglyConfig {
                version '10.7.2'
                version '10.5.0', 'free'
                showLicenseHint false
                pesdk('free') { enabled true }
                modules('free') { include 'ui:filter' }
            }
            """, "freeImplementation"))
    }

    @Test
    fun aSourceProjectIsTakenAsProjectDependency() {
        // settings includes the source project, so backend:text becomes a project dependency while
        // core stays a coordinate.
        assertEquals(listOf("project :pesdk-backend-text", "ly.img.android.sdk:core:10.7.2"), dependencies(
                "imglyConfig { version '10.7.2'; showLicenseHint false; modules { include 'backend:text' } }",
                settings = "include ':pesdk-backend-text'"))
    }

    @Test
    fun pesdkConfigAloneConfigures() {
        assertEquals(listOf("ly.img.android.sdk.ui.mobile_ui:text:10.6.0", "ly.img.android.sdk:core:10.6.0",
                "ly.img.android.sdk.operation:photo-core:10.6.0"), dependencies(
                "pesdkConfig { pesdkVersion '10.6.0'; licensePath 'pesdk_license'; showLicenseHint false; modules { include 'ui:text' } }"))
    }

    @Test
    fun vesdkConfigAloneConfigures() {
        // vesdkConfig must yield video-core where pesdkConfig yields photo-core.
        assertEquals(listOf("ly.img.android.sdk.ui.mobile_ui:text:10.6.0", "ly.img.android.sdk:core:10.6.0",
                "ly.img.android.sdk.operation:video-core:10.6.0"), dependencies(
                "vesdkConfig { vesdkVersion '10.6.0'; showLicenseHint false; modules { include 'ui:text' } }"))
    }

    @Test
    fun pesdkConfigWithVesdkConfigStopsTheBuild() {
        assertTrue(failure("pesdkConfig { pesdkVersion '10.6.0' }\nvesdkConfig { vesdkVersion '10.6.0' }")
                .contains("Please use imglyConfig, instead of using pesdkConfig and vesdkConfig together"))
    }

    @Test
    fun anUnsupportedVersionStopsTheBuild() {
        assertTrue(failure("imglyConfig { version '10.1.0'; showLicenseHint false }").contains("use a version from 10.2.0 to 10.7.2"))
    }

    @Test
    fun anEnabledProductWithoutItsLicenseFileStopsTheBuild() {
        // The product is enabled with a licensePath but no file, so the message gives the full
        // path under the temporary project's src/main/assets.
        assertTrue(failure("imglyConfig { version '10.7.2'; pesdk { enabled true; licensePath 'pesdk_license' } }")
                .contains("No PESDK license found for flavour \"\": looked for ${File(folder.root, "src/main/assets/pesdk_license")}"))
        // A task added once the config is ready checks the license before any module is added.
        val early = failure("imglyConfig { version '10.7.2'; pesdk { enabled true } }\ntask later\n" +
                "println 'modules added: ' + configurations.implementation.dependencies.size()")
        // The println follows the task line in the script; its absence shows the check stopped
        // evaluation before reaching it.
        assertTrue(early, early.contains("No PESDK license found") && "modules added: " !in early)
    }

    @Test
    fun eachVariantGetsItsConfigClass() {
        // Applies com.android.application so configure() finds the android extension; neither
        // product is enabled, so no license file is needed.
        val (exitCode, output) = gradle("""
            apply plugin: 'com.android.application'
            apply plugin: 'ly.img.android.sdk'
            imglyConfig {
                version '10.5.0'
                showLicenseHint false
                pesdk { licensePath 'a' }
                pesdk('release') { licensePath 'b' }
            }
            """, "assembleDebug", "assembleRelease")
        assertEquals(output, 0, exitCode)
        // debug takes the "" flavour's path 'a', and an unset VESDK path is written as an empty
        // string.
        val debug = File(folder.root, "build/generated/source/imglyConfig/debug/_IMGLYInternalConfig_.kt").readText()
        assertTrue(debug, debug.contains("versionName: String = \"10.5.0\"") && debug.contains("pesdkLicensePath: String = \"a\"") &&
                debug.contains("vesdkLicensePath: String = \"\""))
        // release expects the 'b' set by pesdk('release').
        assertTrue(File(folder.root, "build/generated/source/imglyConfig/release/_IMGLYInternalConfig_.kt").readText()
                .contains("pesdkLicensePath: String = \"b\""))
    }
}
