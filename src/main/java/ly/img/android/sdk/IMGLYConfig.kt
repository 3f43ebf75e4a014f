package ly.img.android.sdk

open class IMGLYConfig {
    var versionName: String = IMGLYConst.LATEST_SUPPORTED_VERSION
    var pesdkLicensePath: String? = null
    var vesdkLicensePath: String? = null
}
