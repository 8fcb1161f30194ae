/*
 * Extends Robolectric's runner to switch on content provider installation in each test's sandbox
 * environment before the superclass sets the test up.
 */
package app.veltafen.samsung.settings

import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.junit.runners.model.FrameworkMethod
import java.lang.reflect.Method

/**
 * Installs the manifest's content providers before Application.onCreate, as a device does, so
 * androidx.startup's InitializationProvider initialises WorkManager.
 */
class DeviceTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The setter is found by reflection on the environment's runtime class; if it is missing,
        // the call throws and the test fails.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
