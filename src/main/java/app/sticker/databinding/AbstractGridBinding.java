/*
 * Keeps the GridView passed in by a subclass constructor in a final field. The field is set once,
 * after ViewDataBinding's own constructor has run.
 */
package app.sticker.databinding;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractGridBinding extends ViewDataBinding {
  @NonNull
  public final GridView gridView;

  protected AbstractGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GridView gridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
  }
}
