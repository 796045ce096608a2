/*
 * Wraps the Application via AndroidViewModel and adds no state or behavior.
 */
package com.mingle.twine.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class ApplicationViewModel : AndroidViewModel {
    constructor(application: Application) : super(application)
}
