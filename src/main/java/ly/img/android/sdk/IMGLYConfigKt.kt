package ly.img.android.sdk

import java.util.Locale

import org.gradle.api.Task
import org.gradle.api.tasks.TaskContainer

/**
 * Throws on an empty string; Locale.US keeps results independent of the machine locale.
 */
internal fun String.capitalizeIt(): String = substring(0, 1).toUpperCase(Locale.US) + substring(1)

inline fun <reified T : Task> TaskContainer.find(name: String): T? = findByName(name) as T?
