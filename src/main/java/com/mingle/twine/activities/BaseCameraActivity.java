/*
 * Hosts a camera fragment that a subclass supplies, inside an activity whose window, action bar
 * and permissions are set up in onCreate. onCreate checks device support and styles the window. It
 * then attaches the fragment at once when every required permission is held, or asks for the
 * missing ones and attaches it later in onRequestPermissionsResult. The fragment is kept in
 * cameraFragment and found again by fragmentTag, so a recreated activity reuses the one the
 * FragmentManager restored. While started, the activity listens on the default EventBus, and the
 * camera key and onStop are passed on to the fragment.
 */
package com.mingle.twine.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.mingle.twine.models.eventbus.DeepImpactEvent;
import com.mingle.twine.camera.CaptureController;
import com.mingle.twine.utils.LocaleHelper;

import shared.core.common.utils.ErrorLogger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for crafting a custom camera activity. The camera fragment
 * and the required permissions are supplied by the concrete subclass.
 */
public abstract class BaseCameraActivity extends AppCompatActivity {
  /**
   * Tag used both to add the fragment and to look it up again; its value is the controller's class
   * name.
   */
  protected static final String fragmentTag = CaptureController.class.getName();
  /**
   * Stays null until attachCameraFragment runs, which is why onKeyUp and onStop check it first.
   */
  protected CaptureController cameraFragment;

  /**
   * Checks to see if the current Android device is suitable for the camera.
   * Throws an IllegalStateException if it is not.
   *
   * @param ctxt            any old Context
   * @param checkPermission whether to check for camera permissions and throw if not held
   */
  public static void checkCameraSupport(Context ctxt, boolean checkPermission) {
    PackageManager mgr = ctxt.getPackageManager();

    // The check fails only when the device reports neither camera feature; either one alone is
    // enough to pass.
    if (!mgr.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
        && !mgr.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
      throw new IllegalStateException("App is running on device that lacks a camera");
    }
    // Only a CameraActivity is checked for being exported; any other Context skips this step.
    if (ctxt instanceof CameraActivity) {
      try {
        ActivityInfo info
            = mgr.getActivityInfo(((CameraActivity) ctxt).getComponentName(), 0);

        if (info.exported) {
          throw new IllegalStateException(
              "A CameraActivity cannot be exported!");
        }
      } catch (PackageManager.NameNotFoundException e) {
        throw new IllegalStateException("Cannot find this activity!", e);
      }
    }

    // The runtime permission check applies only on API 23 and higher, and only when the caller
    // asks for it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (checkPermission) {
        int result = ctxt.checkSelfPermission(Manifest.permission.CAMERA);

        if (result != PackageManager.PERMISSION_GRANTED) {
          throw new IllegalStateException(
              "We do not have the CAMERA permission");
        }
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  private boolean hasPermission(String permission) {
    // Below Marshmallow every permission counts as held, so filterUngrantedPermissions returns an
    // empty array there.
    return (!isMarshmallowOrLater() || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
  }

  private boolean failIfNoPermission() {
    // Defaults to true, so unless the launching intent passes false, missing permissions end the
    // activity instead of prompting.
    return getIntent().getBooleanExtra("cwac_cam2_fail_if_no_permission", true);
  }

  private boolean isMarshmallowOrLater() {
    // Greater than LOLLIPOP_MR1 means API 23 or higher, the same cutoff that checkCameraSupport
    // uses.
    return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
  }

  /**
   * Returns the fragment associated with this activity to do all
   * the real camera and UI work.
   *
   * @return a CaptureController (or subclass)
   */
  abstract protected CaptureController createCameraFragment();

  /**
   * Returns the permissions needed for this activity
   *
   * @return a String array of android permissions (see Manifest)
   */
  abstract protected String[] getRequiredPermissions();

  /**
   * Whether the camera UI should be in full-screen.
   */
  abstract protected boolean isFullScreen();

  /**
   * Whether to show an action bar or not, when no flat action bar is used.
   */
  abstract protected boolean shouldShowActionBar();

  /**
   * Whether to use a flat action bar overlay (no elevation).
   *
   * @return true to try to hide action bar elevation, false to leave default
   */
  protected abstract boolean useFlatActionBar();

  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    // The locale is pushed into the override configuration only on API 21 to 25; every level also
    // gets the locale-wrapped context from attachBaseContext.
    if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT <= 25) {
      LocaleHelper.updateConfiguration(this, overrideConfiguration);
    }
    super.applyOverrideConfiguration(overrideConfiguration);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleHelper.applyLocale(newBase));
  }

  protected void attachCameraFragment() {
    // Reuses a fragment that the FragmentManager restored after recreation, and creates one only
    // when none exists, so rotating does not stack a second fragment on android.R.id.content.
    cameraFragment = (CaptureController) getSupportFragmentManager().findFragmentByTag(BaseCameraActivity.fragmentTag);
    if (cameraFragment == null) {
      cameraFragment = createCameraFragment();
      // commitAllowingStateLoss lets the add go through even after state has been saved, for
      // example when it is called from onRequestPermissionsResult.
      getSupportFragmentManager().beginTransaction()
          .add(android.R.id.content, cameraFragment, BaseCameraActivity.fragmentTag)
          .commitAllowingStateLoss();
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features have to be requested before super.onCreate and before content is set, which
    // is why full-screen styling comes first.
    if (isFullScreen()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);

      Window window = getWindow();

      if (window != null) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }

    super.onCreate(savedInstanceState);

    // Any failure in checkCameraSupport finishes the activity: no camera, an exported
    // CameraActivity, or a missing CAMERA permission when failIfNoPermission is true. The return
    // stops the rest of onCreate.
    try {
      BaseCameraActivity.checkCameraSupport(this, failIfNoPermission());
    } catch (Exception e) {
      finish();
      return;
    }

    // The flat style uses the framework action bar. On Lollipop and later it removes that bar's
    // elevation; earlier it stops the decor view's first child from drawing.
    if (useFlatActionBar()) {
      getWindow()
          .requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        if (getActionBar() != null)
          getActionBar().setElevation(0);
      } else {
        ViewGroup root = (ViewGroup) getWindow()
            .getDecorView();
        View content = root.getChildAt(0);

        if (content != null)
          content.setWillNotDraw(true);
      }
    } else if (!shouldShowActionBar()) {
      // Without the flat style, the support action bar is hidden only when the subclass does not
      // want it.
      androidx.appcompat.app.ActionBar bar = getSupportActionBar();

      if (bar != null)
        bar.hide();
    }

    if (isMarshmallowOrLater()) {
      // Example: required {CAMERA, RECORD_AUDIO} with only CAMERA granted gives {RECORD_AUDIO}, so
      // the fragment waits for the prompt.
      String[] permissions = filterUngrantedPermissions(getRequiredPermissions());

      if (permissions.length == 0) {
        attachCameraFragment();
      } else {
        // Prompts with request code 13401 only when failIfNoPermission is false. When it is true,
        // CAMERA was already checked, so this branch catches the other required permissions, logs
        // an error and finishes.
        if (!failIfNoPermission()) {
          requestPermissions(permissions, 13401);
        } else {
          ErrorLogger.log(new IllegalStateException("We lack the necessary permissions!"));
          finish();
        }
      }
    } else {
      attachCameraFragment();
    }
  }

  /**
   * Keeps the input order; an empty input gives an empty array.
   */
  private String[] filterUngrantedPermissions(String[] permissions) {
    ArrayList<String> result = new ArrayList<>();

    for (String p : permissions) {
      if (!hasPermission(p))
        result.add(p);
    }

    return result.toArray(new String[0]);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(DeepImpactEvent e) {
    // Delivered on the main thread, and only while the activity is registered between onStart and
    // onStop.
    finish();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The hardware camera key acts as the shutter only after the fragment is attached; otherwise
    // the default key handling runs.
    if (keyCode == KeyEvent.KEYCODE_CAMERA && cameraFragment != null) {
      cameraFragment.onShutterTapped();
      return true;
    }
    return (super.onKeyUp(keyCode, event));
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[],
                                         int[] grantResults) {
    // Ignores requestCode and grantResults and checks every required permission again, so if any
    // is still missing the activity returns RESULT_CANCELED and finishes.
    if (filterUngrantedPermissions(getRequiredPermissions()).length == 0) {
      attachCameraFragment();
    } else {
      setResult(Activity.RESULT_CANCELED);
      finish();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);

    if (cameraFragment != null) {
      // During a configuration change the fragment gets stopRecording(false); on any other stop it
      // gets onShutterReleased. Both run before super.onStop.
      if (isChangingConfigurations()) {
        cameraFragment.stopRecording(false);
      } else {
        cameraFragment.onShutterReleased();
      }
    }

    super.onStop();
  }
}
