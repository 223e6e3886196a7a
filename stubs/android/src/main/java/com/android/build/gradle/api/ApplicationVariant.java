// Stand-in for the Android Gradle plugin's application variant: its name and its generated sources.
package com.android.build.gradle.api;

import java.io.File;

import org.gradle.api.Task;

public interface ApplicationVariant {
    String getName();

    void registerJavaGeneratingTask(Task task, File... sourceFolders);
}
