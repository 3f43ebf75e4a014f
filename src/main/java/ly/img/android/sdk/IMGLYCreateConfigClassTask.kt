/*
 * A Gradle task that writes a Kotlin source file declaring the singleton _IMGLYInternalConfig_,
 * whose three fields hold the version name and the two license paths taken from this task's
 * properties. The properties are declared task inputs and outputDir is the declared output, so
 * Gradle can skip the task when none of them has changed.
 */
package ly.img.android.sdk

import java.io.File

import org.gradle.api.DefaultTask
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.Optional
import org.gradle.api.tasks.OutputDirectory
import org.gradle.api.tasks.TaskAction

open class IMGLYCreateConfigClassTask : DefaultTask() {

    @Input
    var versionName: String? = null

    @Input
    @Optional
    var pesdkLicensePathValue: String? = null

    @Input
    @Optional
    var vesdkLicensePathValue: String? = null

    @OutputDirectory
    var outputDir: File? = null

    @TaskAction
    fun generateConfig() {
        // trimIndent strips the shared leading whitespace and the blank first and last lines, so
        // the generated file begins at its @file annotation.
        val outputFile = File(outputDir, "_IMGLYInternalConfig_.kt")
        // A null license path is written as the text "null".
        outputFile.writeText(
                """
            @file:Suppress("MayBeConstant") // Const not possible because this class overrides a header only file
            package ly.img.android.sdk
            
            import ly.img.android.pesdk.annotations.FinalEventCollection
            
            @Suppress("ClassName")
            @FinalEventCollection
            object _IMGLYInternalConfig_ {
                @JvmField val versionName: String = "${versionName}"
                @JvmField val pesdkLicensePath: String = "${pesdkLicensePathValue}"
                @JvmField val vesdkLicensePath: String = "${vesdkLicensePathValue}"
            }
            """.trimIndent()
        )
    }
}
