/*
 * Tests the plugin on in-memory Gradle projects. Each case configures the extension and forces
 * evaluation so the after-evaluate work runs. It then checks the generated config file, the
 * resulting implementation dependencies or the error thrown.
 */
package ly.img.android.sdk

import java.io.File

import ly.img.android.sdk.license.Feature
import org.gradle.api.GradleException
import org.gradle.api.Project
import org.gradle.api.artifacts.ProjectDependency
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.testfixtures.ProjectBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class IMGLYPluginTest {

    /**
     * The order matters here: the plugin must be applied before its extension exists, and the
     * extension must be set before evaluate, which triggers dependency resolution.
     */
    private fun project(parent: Project? = null, configure: IMGLYConfig.() -> Unit): Project {
        val project = ProjectBuilder.builder().withParent(parent).build()
        project.pluginManager.apply("java")
        project.pluginManager.apply("ly.img.android.sdk")
        project.extensions.getByType(IMGLYConfig::class.java).configure()
        (project as ProjectInternal).evaluate()
        return project
    }

    /**
     * Flattens dependencies to comparable strings, the path for project dependencies and
     * group:name:version otherwise; as a set, the order is ignored.
     */
    private fun implementation(project: Project) =
            project.configurations.getByName("implementation").dependencies.map {
                if (it is ProjectDependency) it.dependencyProject.path else "${it.group}:${it.name}:${it.version}"
            }.toSet()

    private fun assertRefused(message: String, configure: IMGLYConfig.() -> Unit) {
        try {
            project(configure = configure)
            fail("the build was not stopped")
        } catch (e: GradleException) {
            // Walks the cause chain, so the check passes whether the message sits on the caught
            // exception or on one it wraps.
            assertTrue("$e", generateSequence<Throwable>(e) { it.cause }
                    .any { it is GradleException && it.message.orEmpty().contains(message) })
        }
    }

    @Test
    fun generatesConfigClassFromImglyConfig() {
        val project = project {
            versionName = "10.4.0"
            pesdkLicensePath = "pesdk_license"
        }
        val task = project.tasks.getByName("createIMGLYConfigClass") as IMGLYCreateConfigClassTask
        // Creates the output folder, then calls the generator directly instead of through Gradle
        // task execution.
        task.outputDir!!.mkdirs()
        task.generateConfig()

        val text = File(project.buildDir, "generated/source/imgly/_IMGLYInternalConfig_.kt").readText()
        assertTrue(text, text.contains("val versionName: String = \"10.4.0\""))
        assertTrue(text, text.contains("val pesdkLicensePath: String = \"pesdk_license\""))
        // A license path left unset comes out as the text null.
        assertTrue(text, text.contains("val vesdkLicensePath: String = \"null\""))
    }

    @Test
    fun addsPickedModulesFeaturesAndProductCore() {
        val project = project {
            versionName = "10.4.0"
            product = IMGLYProduct.VESDK
            modules = listOf("ly.img.android.pesdk.operation:text", "assets:font-basic")
            features = listOf(Feature.TRIM, Feature.TRANSFORM)
        }
        // The expected set holds the two picked modules after prefix mapping, plus what the base
        // entry, the TRIM and TRANSFORM entries and the VESDK extra rows add, all at 10.4.0.
        assertEquals(setOf(
                "ly.img.android.sdk.operation:text:10.4.0",
                "ly.img.android.sdk.assets:font-basic:10.4.0",
                "ly.img.android.sdk.ui.mobile_ui:core:10.4.0",
                "ly.img.android.sdk:core:10.4.0",
                "ly.img.android.sdk.ui.mobile_ui:video-trim:10.4.0",
                "ly.img.android.sdk.ui.mobile_ui:transform:10.4.0",
                "ly.img.android.sdk.operation:transform:10.4.0",
                "ly.img.android.sdk.operation:video-core:10.4.0",
                "ly.img.android.sdk.ui.mobile_ui:all:10.4.0",
                "ly.img.android.sdk.ui.mobile_ui:video-main:10.4.0"
        ), implementation(project))
    }

    @Test
    fun moduleWithSourceProjectInTheBuildBecomesThatProject() {
        val root = ProjectBuilder.builder().build()
        // The expected project dependency relies on backend:text mapping to this sibling project's
        // path.
        ProjectBuilder.builder().withName("pesdk-backend-text").withParent(root).build()
        val project = project(root) {
            modules = listOf("backend:text")
            // With UI modules turned off, only backend entries and extra rows remain; versionName
            // stays at its default.
            autoUiDependency = false
        }
        assertEquals(setOf(
                ":pesdk-backend-text",
                "ly.img.android.sdk:core:${IMGLYConst.LATEST_SUPPORTED_VERSION}",
                "ly.img.android.sdk.operation:photo-core:${IMGLYConst.LATEST_SUPPORTED_VERSION}"
        ), implementation(project))
    }

    @Test
    fun refusesUnsupportedVersionsAndUnknownModules() {
        val range = "${IMGLYConst.FIRST_SUPPORTED_VERSION} to ${IMGLYConst.LATEST_SUPPORTED_VERSION}"
        // Both versions are expected to be refused with the range in the message; version parts
        // compare as numbers, not as text.
        assertRefused(range) { versionName = "9.9.9" }
        assertRefused(range) { versionName = "10.10.0" }
        // An unmapped module fails only after the version check passes, and the message names the
        // module.
        assertRefused("unknown:module") { modules = listOf("unknown:module") }
    }
}
