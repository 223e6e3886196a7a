/*
 * Holds the plugin's fixed lookup tables: the supported SDK version range, several two-column
 * tables that pair one module name prefix with another, a five-column table of module pairs with a
 * version range and product, and maps from license Feature to module lists. Every table is a
 * public var holding mutable arrays, so any code can replace or edit them, and because this is a
 * singleton object every reader sees the change. Nothing is computed beyond building the rows, so
 * the tables are ready as soon as the object loads.
 */
package ly.img.android.sdk

import ly.img.android.sdk.license.Feature

object IMGLYConst {
    /** Oldest SDK version supported by this plugin. */
    const val FIRST_SUPPORTED_VERSION = "10.2.0"

    /** Newest SDK version supported by this plugin. */
    const val LATEST_SUPPORTED_VERSION = "10.7.2"


    /**
     * Each row pairs column 0 with column 1. Array(2) only asks for indices 0 and 1, so the else
     * branch that would give an empty string is never taken. The left column holds
     * ly.img.android.pesdk prefixes and the right the short backend:, ui: and assets: forms.
     */
    var LEGACY_MAP_LIST: Array<Array<String>> = arrayOf(
            Array(2) {
                when (it) {
                    0 -> "ly.img.android.pesdk:serializer"
                    1 -> "backend:serializer"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "ly.img.android.pesdk.operation:"
                    1 -> "backend:"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "ly.img.android.pesdk.ui.mobile_ui:"
                    1 -> "ui:"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "ly.img.android.pesdk.assets:"
                    1 -> "assets:"
                    else -> ""
                }
            }
    )

    /**
     * Rows go from a short form in column 0 to a ly.img.android.sdk coordinate in column 1. The
     * first three keys all begin with "backend:", which is the key of the fourth row. A lookup
     * that takes the first row whose key is a prefix therefore depends on this order to reach the
     * more specific entries.
     */
    var MODULE_TO_DEPENDENCY_MAP_LIST: Array<Array<String>> = arrayOf(
            Array(2) {
                when (it) {
                    0 -> "backend:config-loader"
                    1 -> "ly.img.android.sdk:config-loader"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "backend:serializer"
                    1 -> "ly.img.android.sdk:serializer"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "backend:core"
                    1 -> "ly.img.android.sdk:core"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "backend:"
                    1 -> "ly.img.android.sdk.operation:"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "assets:"
                    1 -> "ly.img.android.sdk.assets:"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "ui:"
                    1 -> "ly.img.android.sdk.ui.mobile_ui:"
                    else -> ""
                }
            }
    )

    /**
     * This table has the same two-column shape, mapping a short form to a path that starts with a
     * colon. The prefix rows end in a dash on the right, so if only the prefix were swapped,
     * "backend:text" would become ":pesdk-backend-text".
     */
    var MODULE_TO_SOURCE_MAP_LIST: Array<Array<String>> = arrayOf(
            Array(2) {
                when (it) {
                    0 -> "backend:config-loader"
                    1 -> ":config-loader"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "backend:serializer"
                    1 -> ":serializer"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "backend:"
                    1 -> ":pesdk-backend-"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "assets:"
                    1 -> ":pesdk-assets-"
                    else -> ""
                }
            },
            Array(2) {
                when (it) {
                    0 -> "ui:"
                    1 -> ":pesdk-mobile_ui-"
                    else -> ""
                }
            }
    )

    /**
     * Each row has five cells. Columns 0 and 1 are module names, and column 0 is null in the first
     * row. Columns 2 and 3 are "7.0.0" and "10.7.2", the latter equal to LATEST_SUPPORTED_VERSION.
     * Column 4 is an IMGLYProduct value, and since the element type is String?, those constants
     * must be strings.
     */
    var EXTRA_DEPENDENCY: Array<Array<String?>> = arrayOf(
            Array(5) {
                when (it) {
                    0 -> null
                    1 -> "backend:core"
                    2 -> "7.0.0"
                    3 -> "10.7.2"
                    4 -> IMGLYProduct.ANY
                    else -> null
                }
            },
            Array(5) {
                when (it) {
                    0 -> "backend:core"
                    1 -> "backend:photo-core"
                    2 -> "7.0.0"
                    3 -> "10.7.2"
                    4 -> IMGLYProduct.PESDK
                    else -> null
                }
            },
            Array(5) {
                when (it) {
                    0 -> "backend:core"
                    1 -> "backend:video-core"
                    2 -> "7.0.0"
                    3 -> "10.7.2"
                    4 -> IMGLYProduct.VESDK
                    else -> null
                }
            },
            Array(5) {
                when (it) {
                    0 -> "ui:core"
                    1 -> "ui:all"
                    2 -> "7.0.0"
                    3 -> "10.7.2"
                    4 -> IMGLYProduct.ANY
                    else -> null
                }
            },
            Array(5) {
                when (it) {
                    0 -> "ui:core"
                    1 -> "ui:photo-main"
                    2 -> "7.0.0"
                    3 -> "10.7.2"
                    4 -> IMGLYProduct.PESDK
                    else -> null
                }
            },
            Array(5) {
                when (it) {
                    0 -> "ui:core"
                    1 -> "ui:video-main"
                    2 -> "7.0.0"
                    3 -> "10.7.2"
                    4 -> IMGLYProduct.VESDK
                    else -> null
                }
            }
    )

    /**
     * This map is empty, so every lookup in it returns null.
     */
    var NO_AUTO_DEPENDENCY: Map<Feature, Array<String>> = mapOf()

    /**
     * The null key carries the base UI module, and the Feature? key type is what lets null sit
     * beside the enum values. TRIM and COMPOSITION have entries here but none in
     * AUTO_BACKEND_DEPENDENCY.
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
     * This is the backend counterpart, with the same null-keyed base entry. A Feature missing from
     * it, such as TRANSFORM or TRIM, gives null on lookup.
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
            Feature.ADJUSTMENTS to arrayOf("backend:adjustment"),
            Feature.TEXT_DESIGN to arrayOf("backend:text-design")
    )
}
