/*
 * Shows a floating window over other apps with the text from TrackingQueue, run as a started
 * service rather than a bound one. Each start command removes any overlay already showing, builds
 * the window parameters, inflates the layout, adds it through the WindowManager and then fills its
 * text. Tapping the text clears the queue and stops the service, and onDestroy then removes the
 * overlay. The windowManager and overlayView fields carry the overlay from one start command to
 * the next and to teardown, so removeOverlayView must run before a new view is added.
 */
package com.mingle.twine.fragments.dialog.tracking

import android.annotation.TargetApi
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.mingle.EuropianMingle.R
import com.mingle.global.utils.Log
import com.mingle.twine.TwineApplication
import com.mingle.twine.fragments.dialog.tracking.TrackingLog as TrackingQueue

class FloatingTrackingDialog : Service() {
    private var windowManager: WindowManager? = null
    private var trackingTextView: TextView? = null
    private var overlayView: View? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * Returning null means clients cannot bind to this service; it only runs through startService
     * and stopSelf.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestOverlayPermission() {
        // When permission is missing, this opens the settings screen and returns at once;
        // onStartCommand goes on to build the overlay whatever the user chooses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // send user to the device settings
            val myIntent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service
            // context rather than an Activity.
            myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(myIntent)
        }
    }

    /**
     * If the application context is null, the method returns early and no overlay is shown.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        // application context
        val mainContext: Context = TwineApplication.getContext() ?: return START_NOT_STICKY
        // check overlay settings
        requestOverlayPermission()

        // window instance
        windowManager = mainContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val inflater = LayoutInflater.from(mainContext)

        // first remove overlay if exists
        removeOverlayView()

        // offset the overlay by the action bar height
        var statusBarHeight = 0
        val tv = TypedValue()
        // resolveAttribute returns false when the theme lacks the attribute, which leaves the
        // offset at 0. For example, 56 dp at density 3 gives 168 px.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            statusBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        }

        // window params
        val layoutFlag: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

        // WRAP_CONTENT sizes the window to its text, FLAG_NOT_FOCUSABLE sends key input to the
        // window underneath, and TRANSLUCENT keeps transparent pixels see-through.
        val layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                layoutFlag,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        )

        // move overlays
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        layoutParams.x = 0
        // With TOP gravity, y moves the window down from the top edge by the resolved height.
        layoutParams.y = statusBarHeight

        // The parent is null because the WindowManager supplies the root of the new window.
        overlayView = inflater.inflate(R.layout.dialog_tracking, null)
        // then add overlay
        try {
            // addView can throw, for example when overlay permission is missing; the exception is
            // logged and setup carries on.
            windowManager?.addView(overlayView, layoutParams)
        } catch (e: Exception) {
            Log.d(e)
        }

        // tracking content
        trackingTextView = overlayView!!.findViewById(R.id.tvTrackingContent)
        trackingTextView?.text = TrackingQueue.getDisplayText()
        trackingTextView?.textSize = 15f
        trackingTextView?.setOnClickListener {
            TrackingQueue.clear()
            stopSelf()
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return Service.START_NOT_STICKY
    }

    private fun removeOverlayView() {
        if (overlayView != null) {
            try {
                // The fields are cleared only when removeView succeeds; after a failure they keep
                // the old view.
                windowManager!!.removeView(overlayView)
                overlayView = null
                trackingTextView = null
            } catch (e: Throwable) {
                Log.d(e)
            }
            countDownTimer?.cancel()
        }
    }

    override fun onDestroy() {
        removeOverlayView()
        super.onDestroy()
    }
}
