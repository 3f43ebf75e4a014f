/*
 * Gradle plugin that turns the imglyConfig extension into implementation dependencies and feeds a
 * config-class generator task. apply registers the extension and the task at once, but reads the
 * extension only in afterEvaluate. There, addDependencies checks the version range and gathers
 * module names into an ordered set. The names come from the config, the feature maps and the extra
 * table, and each is then resolved to a local project or a versioned coordinate. With the Java
 * plugin present, the generated folder joins the main source set and every compile task waits for
 * the generator.
 */
package ly.img.android.sdk

import java.io.File

import org.gradle.api.GradleException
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

        // The values are read here rather than in apply because the build script assigns them
        // after the plugin is applied; reading them earlier would see only the defaults.
        project.afterEvaluate {
            task.versionName = config.versionName
            task.pesdkLicensePathValue = config.pesdkLicensePath
            task.vesdkLicensePathValue = config.vesdkLicensePath
            addDependencies(project, config)
        }

        project.plugins.withType(JavaPlugin::class.java) {
            project.convention.getPlugin(JavaPluginConvention::class.java)
                    .sourceSets.getByName("main").java.srcDir(outputDir)
            project.tasks.withType(AbstractCompile::class.java) { it.dependsOn(task) }
        }
    }

    private fun addDependencies(project: Project, config: IMGLYConfig) {
        val version = config.versionName
        // Both bounds are inclusive; a version part that is not a number makes compareVersions
        // throw NumberFormatException instead.
        if (!inRange(version, IMGLYConst.FIRST_SUPPORTED_VERSION, IMGLYConst.LATEST_SUPPORTED_VERSION)) {
            throw GradleException("versionName $version is not supported, use " +
                    "${IMGLYConst.FIRST_SUPPORTED_VERSION} to ${IMGLYConst.LATEST_SUPPORTED_VERSION}")
        }

        // The ordered set keeps insertion order and drops modules that several sources add more
        // than once.
        val modules = LinkedHashSet<String>()
        config.modules.mapTo(modules) { replacePrefix(it, IMGLYConst.LEGACY_MAP_LIST) ?: it }
        val ui = if (config.autoUiDependency) IMGLYConst.AUTO_UI_DEPENDENCY else IMGLYConst.NO_AUTO_DEPENDENCY
        val backend = if (config.autoBackendDependency) IMGLYConst.AUTO_BACKEND_DEPENDENCY else IMGLYConst.NO_AUTO_DEPENDENCY
        // The null key holds modules added whatever features are listed; each listed feature's
        // entries follow, and absent keys add nothing.
        for (feature in listOf(null) + config.features) {
            modules.addAll(ui[feature].orEmpty())
            modules.addAll(backend[feature].orEmpty())
        }
        // Rows are checked in table order, so a module added by an earlier row can satisfy a later
        // row's optional condition.
        for ((optional, module, lower, upper, product) in IMGLYConst.EXTRA_DEPENDENCY) {
            if ((optional == null || optional in modules) && inRange(version, lower!!, upper!!) &&
                    (product == IMGLYProduct.ANY || product == config.product)) {
                modules += module!!
            }
        }

        for (module in modules) {
            val coordinate = replacePrefix(module, IMGLYConst.MODULE_TO_DEPENDENCY_MAP_LIST)
                    ?: throw GradleException("Unknown IMGLY module $module")
            val path = replacePrefix(module, IMGLYConst.MODULE_TO_SOURCE_MAP_LIST)
            // A source project is used only when the path mapping exists and that project is part
            // of this build; otherwise the published coordinate gets the configured version.
            val dependency: Any = if (path != null && project.findProject(path) != null) {
                project.dependencies.project(mapOf("path" to path))
            } else {
                "$coordinate:$version"
            }
            project.dependencies.add("implementation", dependency)
        }
    }

    /** The first row whose first column is a prefix of [name] replaces that prefix with its second. */
    private fun replacePrefix(name: String, table: Array<Array<String>>): String? =
            table.firstOrNull { name.startsWith(it[0]) }?.let { it[1] + name.substring(it[0].length) }

    private fun inRange(version: String, lower: String, upper: String) =
            compareVersions(version, lower) >= 0 && compareVersions(version, upper) <= 0

    /**
     * Compares the parts as numbers, padding the shorter version with zeros: "10.4" equals
     * "10.4.0", and "10.10.0" against "10.4.0" returns 6. Callers use only the sign.
     */
    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toInt() }
        val y = b.split('.').map { it.toInt() }
        for (i in 0 until maxOf(x.size, y.size)) {
            val difference = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (difference != 0) return difference
        }
        return 0
    }
}
