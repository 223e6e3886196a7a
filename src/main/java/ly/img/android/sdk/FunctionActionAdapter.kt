package ly.img.android.sdk

import org.gradle.api.Action

// Adapts a Kotlin function to Gradle's Action interface
internal class FunctionActionAdapter(private val function: (Any?) -> Unit) : Action<Any?> {
    /**
     * Any exception thrown by the function propagates to the caller unchanged.
     */
    override fun execute(value: Any?) = function(value)
}
