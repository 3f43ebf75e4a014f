/*
 * Product names compared with config.product; ANY in an extra-dependency row matches every
 * product.
 */
package ly.img.android.sdk

object IMGLYProduct {
    const val ANY = "ANY"
    const val PESDK = "PESDK"
    const val VESDK = "VESDK"
}
