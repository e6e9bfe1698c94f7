/*
 * A Robolectric runner that loads the javax.microedition classes, except the khronos ones, in the
 * sandbox class loader and leaves them uninstrumented.
 */
package app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Loads the J2ME stand-ins (javax.microedition.*, not GL) in Robolectric's sandbox, which never
 * takes javax.* itself, so that they share the app's Android classes.
 */
public class ToolkitRunner extends RobolectricTestRunner {
    public ToolkitRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotInstrumentPackage("javax.microedition.");
        // Only an anonymous subclass can override shouldAcquire, so every collection the builder
        // gathered is passed through unchanged.
        return new InstrumentationConfiguration(builder.classNameTranslations, builder.interceptedMethods,
            builder.instrumentedPackages, builder.instrumentedClasses, builder.classesToNotAcquire, builder.packagesToNotAcquire,
            builder.classesToNotInstrument, builder.packagesToNotInstrument, builder.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // && binds before ||, so a javax.microedition name is acquired unless it lies
                // under khronos. Khronos names and all other names fall back to the default rule.
                return name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.") || super.shouldAcquire(name);
            }
        };
    }
}
