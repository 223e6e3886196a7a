package ly.img.android.sdk

/**
 * Product names of the EXTRA_DEPENDENCY rows; ANY applies whatever product is enabled.
 */
object IMGLYProduct {
    const val ANY = "ANY"
    /**
     * isEnabled looks up any value other than PESDK as VESDK.
     */
    const val PESDK = "PESDK"
    const val VESDK = "VESDK"
}
