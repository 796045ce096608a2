/*
 * A plain Activity that passes permission results, after the framework's own handling, to
 * AndroidValleLin.
 */
package io.vallelin.locs.initialize.activities

import android.app.Activity

import io.vallelin.locs.initialize.AndroidValleLin

class ValleLinActivity : Activity() {

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is dropped, so AndroidValleLin gets only this activity, the permissions
        // and the grant results.
        AndroidValleLin.onRequestPermissionsResult(this, permissions, grantResults)
    }

}
