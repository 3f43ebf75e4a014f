package ly.img.android.sdk

import java.io.File

import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.plugins.JavaPlugin
import org.gradle.api.plugins.JavaPluginConvention
import org.gradle.api.tasks.compile.AbstractCompile

class IMGLYPlugin : Plugin<Project> {

    override fun apply(project: Project) {
        val config = project.extensions.create("imglyConfig", IMGLYConfig::class.java)
        val outputDir = File(project.buildDir, "generated/source/imgly")
        val task = project.tasks.create("createIMGLYConfigClass", IMGLYCreateConfigClassTask::class.java)
        task.outputDir = outputDir

        project.afterEvaluate {
            task.versionName = config.versionName
            task.pesdkLicensePathValue = config.pesdkLicensePath
            task.vesdkLicensePathValue = config.vesdkLicensePath
        }

        project.plugins.withType(JavaPlugin::class.java) {
            project.convention.getPlugin(JavaPluginConvention::class.java)
                    .sourceSets.getByName("main").java.srcDir(outputDir)
            project.tasks.withType(AbstractCompile::class.java) { it.dependsOn(task) }
        }
    }
}
