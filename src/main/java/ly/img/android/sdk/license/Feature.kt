/*
 * Lists, in order, the features that IMGLYConfig's automatic module list walks.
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
