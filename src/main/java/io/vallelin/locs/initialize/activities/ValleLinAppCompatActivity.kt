/*
 * The AppCompat version of the plain permission activity, passing permission results to
 * AndroidValleLin.
 */
package io.vallelin.locs.initialize.activities

import androidx.appcompat.app.AppCompatActivity

import io.vallelin.locs.initialize.AndroidValleLin

class ValleLinAppCompatActivity : AppCompatActivity() {

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        // super runs first, so AppCompat's own permission handling happens before AndroidValleLin
        // sees the results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AndroidValleLin.onRequestPermissionsResult(this, permissions, grantResults)
    }

}
