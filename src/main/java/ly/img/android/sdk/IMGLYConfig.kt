/*
 * Collects the build script's SDK settings per flavour and turns them into dependencies and
 * per-variant config-class tasks. Setters write into maps keyed by flavour name, with null and ""
 * sharing the default key. Versions fall back to that default; license paths do not. configure()
 * reads these maps and the shared IMGLYModules object as they stand when it is called. It checks
 * each processed flavour's version, builds its module list, adds each module once per
 * configuration, then gives each Android application variant a config class task.
 */
package ly.img.android.sdk

import com.android.build.gradle.AppExtension
import com.android.build.gradle.api.ApplicationVariant

import java.util.Locale

import ly.img.android.sdk.license.Feature

import org.gradle.api.Action
import org.gradle.api.GradleException
import org.gradle.api.Project
import org.gradle.api.Task
import org.gradle.api.tasks.TaskContainer
import org.gradle.internal.reflect.Instantiator

/**
 * Configuration of the imglyConfig extension. A null flavour stands for the "" flavour, whose
 * values apply to every flavour without its own.
 */
open class IMGLYConfig(val projectRef: Project, private val instantiator: Instantiator) {

    var showLicenseHint = true

    /**
     * Keyed by flavour; pesdk() creates the entries, and isEnabled and IMGLYLicenseCheck read
     * them.
     */
    val flavourPesdkProduct = HashMap<String, IMGLYProductInfo?>()
    val flavourVesdkProduct = HashMap<String, IMGLYProductInfo?>()

    private val flavourVersion = HashMap<String, String>()
    private val modules = IMGLYModules()
    /**
     * Holds keys such as "freeImplementation ui:text", so a repeated configure() adds no module
     * twice.
     */
    private val addedDependencies = HashSet<String>()

    @JvmOverloads
    fun version(version: String, flavour: String? = null) {
        flavourVersion[flavour ?: ""] = version
    }

    @JvmOverloads
    fun setVersion(version: String, flavour: String? = null): Unit = version(version, flavour)

    fun getVersion(): String = getVersion(null)

    /**
     * With version '10.7.2' and version '10.5.0', 'free', the flavour "free" gives 10.5.0 and any
     * other flavour gives 10.7.2.
     */
    fun getVersion(flavour: String?): String = flavourVersion[flavour ?: ""] ?: flavourVersion[""] ?: ""

    @JvmOverloads
    fun pesdk(flavour: String = "", action: Action<IMGLYProductInfo>) {
        // There is one IMGLYProductInfo per flavour, so repeated blocks for a flavour edit the
        // same object; the !! holds because this method stores only non-null values.
        action.execute(flavourPesdkProduct.getOrPut(flavour) { instantiator.newInstance(IMGLYProductInfo::class.java) }!!)
    }

    @JvmOverloads
    fun vesdk(flavour: String = "", action: Action<IMGLYProductInfo>) {
        action.execute(flavourVesdkProduct.getOrPut(flavour) { instantiator.newInstance(IMGLYProductInfo::class.java) }!!)
    }

    fun pesdkLicensePath(path: String?): Unit = pesdk("", PesdkLicensePathAction(path))

    fun setPesdkLicensePath(path: String?): Unit = pesdk("", SetPesdkLicensePathAction(path))

    /**
     * There is no fallback to the "" entry here, unlike getVersion.
     */
    fun getPesdkLicensePath(flavour: String?): String? = flavourPesdkProduct[flavour ?: ""]?.licensePath

    fun vesdkLicensePath(path: String?): Unit = vesdk("", VesdkLicensePathAction(path))

    fun setVesdkLicensePath(path: String?): Unit = vesdk("", VesdkLicensePathAction(path))

    fun getVesdkLicensePath(flavour: String?): String? = flavourVesdkProduct[flavour ?: ""]?.licensePath

    @JvmOverloads
    open fun modules(flavour: String = "", action: Action<IMGLYModules>) {
        modules.flavour = flavour
        action.execute(modules)
    }

    fun isReady(): Boolean = flavourVersion.containsKey("")

    /**
     * Adds the SDK modules of every flavour with includes (or of "" alone, with the automatic
     * modules when nothing is included) and sets up the config class task of each Android variant.
     * A second run adds nothing new.
     */
    fun configure() {
        val includes = modules.flavourIncludes
        // With no includes anywhere, only "" is processed, using autoModules(); otherwise only the
        // flavours that have includes are processed.
        for (flavour in if (includes.isEmpty()) setOf("") else includes.keys) {
            val version = getVersion(flavour)
            if (!isInRange(version, IMGLYConst.FIRST_SUPPORTED_VERSION, IMGLYConst.LATEST_SUPPORTED_VERSION)) {
                throw GradleException("SDK version \"$version\" is not supported, use a version from ${IMGLYConst.FIRST_SUPPORTED_VERSION} to ${IMGLYConst.LATEST_SUPPORTED_VERSION}")
            }
            // Each include is renamed by the first matching LEGACY_MAP_LIST prefix; the list is
            // mutable because the extra rows below append to it.
            val flavourModules = includes[flavour]?.mapTo(ArrayList()) { mapPrefix(IMGLYConst.LEGACY_MAP_LIST, it) ?: it } ?: autoModules()
            // Row layout: [0] is the trigger module or null, [1] the module to add, [2] and [3]
            // inclusive version bounds, and [4] the product, which counts when enabled for this
            // flavour or for "". The loop walks the rows, not the list, so a module added by one
            // row can trigger a later row.
            for (row in IMGLYConst.EXTRA_DEPENDENCY) {
                if ((row[0] == null || row[0] in flavourModules) && isInRange(version, row[2]!!, row[3]!!) &&
                        (row[4] == IMGLYProduct.ANY || isEnabled(row[4], flavour) || isEnabled(row[4], ""))) {
                    flavourModules.add(row[1]!!)
                }
            }
            // For example, "free" goes to freeImplementation, which is created if the build lacks
            // it.
            val configurationName = if (flavour == "") "implementation" else "${flavour}Implementation"
            projectRef.configurations.findByName(configurationName) ?: projectRef.configurations.create(configurationName)
            for (module in flavourModules.distinct()) {
                val source = mapPrefix(IMGLYConst.MODULE_TO_SOURCE_MAP_LIST, module)
                // A source path that names a project in this build wins: the tests expect
                // 'backend:text' to become project :pesdk-backend-text.
                val dependency = if (source != null && projectRef.rootProject.findProject(source) != null) {
                    projectRef.dependencies.project(mapOf("path" to source))
                } else {
                    (mapPrefix(IMGLYConst.MODULE_TO_DEPENDENCY_MAP_LIST, module) ?: module) + ":" + version
                }
                // The key uses the module name, so a later run skips this module even if the
                // version has changed.
                if (addedDependencies.add("$configurationName $module")) {
                    projectRef.dependencies.add(configurationName, dependency)
                }
            }
        }

        // Without an AppExtension named android, only the dependencies are added.
        val android = projectRef.extensions.findByName("android") as? AppExtension ?: return
        android.applicationVariants.all(FunctionActionAdapter {
            val variant = it as ApplicationVariant
            val outputDir = projectRef.file("${projectRef.buildDir}/generated/source/imglyConfig/${variant.name}")
            val taskName = "imglyCreateConfigClass${variant.name.capitalizeIt()}"
            // Names look like imglyCreateConfigClassDebug; Gradle rejects a second create under
            // the same name.
            if (projectRef.tasks.find<IMGLYCreateConfigClassTask>(taskName) == null) {
                val task = projectRef.tasks.create(taskName, IMGLYCreateConfigClassTask::class.java, CreateGenCreatorConfig(outputDir, this, variant.name))
                variant.registerJavaGeneratingTask(task, outputDir)
            }
        })
    }

    /**
     * Any product other than PESDK reads the VESDK map; a flavour with no entry counts as
     * disabled.
     */
    private fun isEnabled(product: String?, flavour: String): Boolean =
            (if (product == IMGLYProduct.PESDK) flavourPesdkProduct else flavourVesdkProduct)[flavour]?.isEnabled == true

    /**
     * The null key comes first, for entries tied to no feature, then each Feature in turn. A
     * feature's NO_AUTO_DEPENDENCY list removes only that feature's own entries, and duplicates
     * remain until distinct() runs in configure().
     */
    private fun autoModules(): ArrayList<String> = (listOf<Feature?>(null) + Feature.values()).flatMapTo(ArrayList()) { feature ->
        (IMGLYConst.AUTO_UI_DEPENDENCY[feature].orEmpty().asList() + IMGLYConst.AUTO_BACKEND_DEPENDENCY[feature].orEmpty())
                .filter { feature == null || it !in IMGLYConst.NO_AUTO_DEPENDENCY[feature].orEmpty() }
    }

    // The first row whose [0] starts the value gives the value with that prefix replaced by [1].
    private fun mapPrefix(list: Array<Array<String>>, value: String): String? =
            list.firstOrNull { value.startsWith(it[0]) }?.let { it[1] + value.substring(it[0].length) }

    private fun isInRange(version: String, lowest: String, highest: String): Boolean =
            compareVersion(version, lowest) >= 0 && compareVersion(version, highest) <= 0

    // Compares dotted versions numerically, part by part; a missing part counts as 0.
    private fun compareVersion(a: String, b: String): Int {
        val aParts = a.split(".")
        val bParts = b.split(".")
        for (i in 0 until maxOf(aParts.size, bParts.size)) {
            // Non-numeric parts count as 0, and the first nonzero difference is returned, so
            // compareVersion("10.7.2", "10.7") is 2.
            val diff = (aParts.getOrNull(i)?.toIntOrNull() ?: 0) - (bParts.getOrNull(i)?.toIntOrNull() ?: 0)
            if (diff != 0) return diff
        }
        return 0
    }
}

/**
 * substring(0, 1) throws on an empty string; "debug" gives "Debug".
 */
internal fun String.capitalizeIt(): String = substring(0, 1).toUpperCase(Locale.US) + substring(1)

/**
 * The reified cast throws when the name belongs to a task of another type; only a missing name
 * gives null.
 */
inline fun <reified T : Task> TaskContainer.find(name: String): T? = findByName(name) as T?
