/*
 * Values a build lists in config.features, used as keys into the automatic UI and backend module
 * maps.
 */
package ly.img.android.sdk.license

enum class Feature {
    TRIM,
    TEXT,
    BRUSH,
    FOCUS,
    FRAME,
    CAMERA,
    FILTER,
    STICKER,
    OVERLAY,
    TRANSFORM,
    ADJUSTMENTS,
    TEXT_DESIGN,
    COMPOSITION
}
