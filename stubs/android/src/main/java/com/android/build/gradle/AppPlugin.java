// Stand-in for the Android Gradle plugin `com.android.application`: creates the `android` extension
// and, once the build script is evaluated, the variants debug and release, each with an
// assemble<Variant> task that depends on the tasks registered for it.
package com.android.build.gradle;

import java.io.File;

import com.android.build.gradle.api.ApplicationVariant;

import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.Task;

public class AppPlugin implements Plugin<Project> {
    @Override
    public void apply(Project project) {
        AppExtension android = project.getExtensions().create("android", AppExtension.class);
        project.afterEvaluate(evaluated -> {
            for (String name : new String[]{"debug", "release"}) {
                Task assemble = project.getTasks().create("assemble" + name.substring(0, 1).toUpperCase() + name.substring(1));
                android.getApplicationVariants().add(new Variant(name, assemble));
            }
        });
    }

    private static class Variant implements ApplicationVariant {
        private final String name;
        private final Task assemble;

        Variant(String name, Task assemble) {
            this.name = name;
            this.assemble = assemble;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void registerJavaGeneratingTask(Task task, File... sourceFolders) {
            // Ignores sourceFolders, which the Android plugin adds to the variant's compiled
            // sources.
            assemble.dependsOn(task);
        }
    }
}
