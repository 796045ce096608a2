package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.mingle.EuropianMingle.R;

public abstract class ActivitySignUpBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout E;

  @NonNull
  public final ImageView D;

  @NonNull
  public final LinearLayout F;

  @NonNull
  public final TextView K;

  @NonNull
  public final TextView J;

  @NonNull
  public final Button w;

  @NonNull
  public final ImageView A;

  @NonNull
  public final Button z;

  @NonNull
  public final TextView G;

  @NonNull
  public final Button x;

  @NonNull
  public final ImageView B;

  @NonNull
  public final Button y;

  @NonNull
  public final ImageView C;

  @NonNull
  public final TextView L;

  @NonNull
  public final ProgressBar I;

  protected ActivitySignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout E,
      ImageView D,
      LinearLayout F,
      TextView K,
      TextView J,
      Button w,
      ImageView A,
      Button z,
      TextView G,
      Button x,
      ImageView B,
      Button y,
      ImageView C,
      TextView L,
      ProgressBar I) {
    super(_bindingComponent, _root, _localFieldCount);
    this.E = E;
    this.D = D;
    this.F = F;
    this.K = K;
    this.J = J;
    this.w = w;
    this.A = A;
    this.z = z;
    this.G = G;
    this.x = x;
    this.B = B;
    this.y = y;
    this.C = C;
    this.L = L;
    this.I = I;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignUpBinding>inflateInternal(inflater, R.layout.activity_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignUpBinding>inflateInternal(inflater, R.layout.activity_sign_up, null, false, component);
  }

  public static ActivitySignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignUpBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySignUpBinding)bind(component, view, R.layout.activity_sign_up);
  }
}
