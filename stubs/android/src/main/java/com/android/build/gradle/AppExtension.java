// Stand-in for the Android Gradle plugin's `android` extension: only its application variants.
package com.android.build.gradle;

import com.android.build.gradle.api.ApplicationVariant;

import org.gradle.api.DomainObjectSet;
import org.gradle.api.internal.DefaultDomainObjectSet;

public class AppExtension {
    private final DomainObjectSet<ApplicationVariant> applicationVariants = new DefaultDomainObjectSet<>(ApplicationVariant.class);

    public DomainObjectSet<ApplicationVariant> getApplicationVariants() {
        return applicationVariants;
    }
}
