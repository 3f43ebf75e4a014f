/*
 * Holds the values a build script sets on the imglyConfig extension; the plugin reads them after
 * evaluation to choose dependencies and fill the generator task.
 */
package ly.img.android.sdk

import ly.img.android.sdk.license.Feature

open class IMGLYConfig {
    var versionName: String = IMGLYConst.LATEST_SUPPORTED_VERSION
    var pesdkLicensePath: String? = null
    var vesdkLicensePath: String? = null
    var product: String = IMGLYProduct.PESDK
    var modules: List<String> = emptyList()
    var features: List<Feature> = emptyList()
    var autoUiDependency: Boolean = true
    var autoBackendDependency: Boolean = true
}
