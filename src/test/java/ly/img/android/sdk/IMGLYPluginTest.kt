package ly.img.android.sdk

import java.io.File

import org.gradle.api.Project
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.testfixtures.ProjectBuilder
import org.junit.Assert.assertTrue
import org.junit.Test

class IMGLYPluginTest {

    private fun project(configure: IMGLYConfig.() -> Unit): Project {
        val project = ProjectBuilder.builder().build()
        project.pluginManager.apply("java")
        project.pluginManager.apply("ly.img.android.sdk")
        project.extensions.getByType(IMGLYConfig::class.java).configure()
        (project as ProjectInternal).evaluate()
        return project
    }

    @Test
    fun generatesConfigClassFromImglyConfig() {
        val project = project {
            versionName = "10.4.0"
            pesdkLicensePath = "pesdk_license"
        }
        val task = project.tasks.getByName("createIMGLYConfigClass") as IMGLYCreateConfigClassTask
        task.outputDir!!.mkdirs()
        task.generateConfig()

        val text = File(project.buildDir, "generated/source/imgly/_IMGLYInternalConfig_.kt").readText()
        assertTrue(text, text.contains("val versionName: String = \"10.4.0\""))
        assertTrue(text, text.contains("val pesdkLicensePath: String = \"pesdk_license\""))
        assertTrue(text, text.contains("val vesdkLicensePath: String = \"null\""))
    }
}
