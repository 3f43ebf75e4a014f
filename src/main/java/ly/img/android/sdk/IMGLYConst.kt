/*
 * Constant tables that describe the SDK's module coordinates and dependency rules. They hold a
 * supported version range, lists of two-string pairs that link legacy coordinates, short module
 * keys such as "backend:core", Maven-style coordinates and source project paths, conditional
 * extra-dependency rows, and maps from license Feature values to UI and backend module keys. The
 * tables are plain mutable properties on a singleton, so any code that can reach the object can
 * reassign them at runtime.
 */
package ly.img.android.sdk

import ly.img.android.sdk.license.Feature

object IMGLYConst {

    /**
     * Lower end of the supported version range, paired with LATEST_SUPPORTED_VERSION below.
     */
    const val FIRST_SUPPORTED_VERSION = "10.2.0"

    // COPYONLY !!VARSPREP!!
    const val LATEST_SUPPORTED_VERSION = "10.6.0"
    // COPYONLY !!VARSPREP!!

    var LEGACY_MAP_LIST: Array<Array<String>> = arrayOf(
            arrayOf(
                    "ly.img.android.pesdk:serializer",
                    "backend:serializer"),
            arrayOf(
                    "ly.img.android.pesdk.operation:",
                    "backend:"),
            arrayOf(
                    "ly.img.android.pesdk.ui.mobile_ui:",
                    "ui:"),
            arrayOf(
                    "ly.img.android.pesdk.assets:",
                    "assets:")
    )

    /**
     * Each inner array pairs a short module key with a coordinate prefix. The specific
     * "backend:config-loader", "backend:serializer" and "backend:core" keys come before the
     * general "backend:" prefix, which they also start with.
     */
    var MODULE_TO_DEPENDENCY_MAP_LIST: Array<Array<String>> = arrayOf(
            arrayOf(
                    "backend:config-loader",
                    "ly.img.android.sdk:config-loader"),
            arrayOf(
                    "backend:serializer",
                    "ly.img.android.sdk:serializer"),
            arrayOf(
                    "backend:core",
                    "ly.img.android.sdk:core"),
            arrayOf(
                    "backend:",
                    "ly.img.android.sdk.operation:"),
            arrayOf(
                    "assets:",
                    "ly.img.android.sdk.assets:"),
            arrayOf(
                    "ui:",
                    "ly.img.android.sdk.ui.mobile_ui:")
    )

    /**
     * Maps the same keys to Gradle project paths. The serializer and config-loader keys keep
     * complete paths of their own, while the general keys, which end in ":", map to prefixes that
     * end in "-".
     */
    var MODULE_TO_SOURCE_MAP_LIST: Array<Array<String>> = arrayOf(
            arrayOf(
                    "backend:config-loader",
                    ":config-loader"),
            arrayOf(
                    "backend:serializer",
                    ":serializer"),
            arrayOf("backend:", ":pesdk-backend-"),
            arrayOf("assets:", ":pesdk-assets-"),
            arrayOf("ui:", ":pesdk-mobile_ui-")
    )

    /**
     * Rows of five nullable strings: a module key, a second module key paired with it, the lower
     * version "7.0.0", an upper version equal to LATEST_SUPPORTED_VERSION, and an IMGLYProduct
     * value, which must be a String to fit Array<String?>. The backend set starts from null and
     * the ui set from "ui:core", and each set has one ANY row, one PESDK row and one VESDK row.
     */
    var EXTRA_DEPENDENCY: Array<Array<String?>> = arrayOf(
            arrayOf(
                    null,
                    "backend:core",
                    "7.0.0", LATEST_SUPPORTED_VERSION,
                    IMGLYProduct.ANY),
            arrayOf(
                    "backend:core",
                    "backend:photo-core",
                    "7.0.0", LATEST_SUPPORTED_VERSION,
                    IMGLYProduct.PESDK),
            arrayOf(
                    "backend:core",
                    "backend:video-core",
                    "7.0.0", LATEST_SUPPORTED_VERSION,
                    IMGLYProduct.VESDK
            ),
            arrayOf(
                    "ui:core",
                    "ui:all",
                    "7.0.0", LATEST_SUPPORTED_VERSION,
                    IMGLYProduct.ANY),
            arrayOf(
                    "ui:core",
                    "ui:photo-main",
                    "7.0.0", LATEST_SUPPORTED_VERSION,
                    IMGLYProduct.PESDK),
            arrayOf(
                    "ui:core",
                    "ui:video-main",
                    "7.0.0", LATEST_SUPPORTED_VERSION,
                    IMGLYProduct.VESDK
            )
    )

    /**
     * Shares its type with the two maps below, so it can stand in for them; a lookup on it returns
     * null for every key, including null.
     */
    var NO_AUTO_DEPENDENCY: Map<Feature?, Array<String>> = emptyMap()

    /**
     * The keys are nullable: the null key maps to "ui:core", and each Feature key maps to exactly
     * one UI module key.
     */
    var AUTO_UI_DEPENDENCY: Map<Feature?, Array<String>> = mapOf(
            null to arrayOf("ui:core"),
            Feature.TRIM to arrayOf("ui:video-trim"),
            Feature.TEXT to arrayOf("ui:text"),
            Feature.BRUSH to arrayOf("ui:brush"),
            Feature.FOCUS to arrayOf("ui:focus"),
            Feature.FRAME to arrayOf("ui:frame"),
            Feature.CAMERA to arrayOf("ui:camera"),
            Feature.FILTER to arrayOf("ui:filter"),
            Feature.STICKER to arrayOf("ui:sticker"),
            Feature.OVERLAY to arrayOf("ui:overlay"),
            Feature.TRANSFORM to arrayOf("ui:transform"),
            Feature.ADJUSTMENTS to arrayOf("ui:adjustment"),
            Feature.TEXT_DESIGN to arrayOf("ui:text-design"),
            Feature.COMPOSITION to arrayOf("ui:video-composition")
    )

    /**
     * There are no entries for TRIM or COMPOSITION, which have UI modules only.
     */
    var AUTO_BACKEND_DEPENDENCY: Map<Feature?, Array<String>> = mapOf(
            null to arrayOf("backend:core"),
            Feature.TEXT to arrayOf("backend:text"),
            Feature.BRUSH to arrayOf("backend:brush"),
            Feature.FOCUS to arrayOf("backend:focus"),
            Feature.FRAME to arrayOf("backend:frame"),
            Feature.CAMERA to arrayOf("backend:camera"),
            Feature.FILTER to arrayOf("backend:filter"),
            Feature.STICKER to arrayOf("backend:sticker"),
            Feature.OVERLAY to arrayOf("backend:overlay"),
            Feature.TRANSFORM to arrayOf("backend:transform"),
            Feature.ADJUSTMENTS to arrayOf("backend:adjustment"),
            Feature.TEXT_DESIGN to arrayOf("backend:text-design")
    )
}
