/*
 * A data-binding list item model that carries an icon-visibility flag, a description and a click
 * listener, plus four optional bound, unbound, visibility and visibility-state listeners. Each
 * setter calls B() before it stores its value and returns this, so calls can be chained. At bind
 * time the three values go to the binding under variable ids 3, 2 and 7. When a previous model is
 * given, only the values that differ from it are sent again. Equality and hashing use the values
 * themselves, but for the click listener and the four listeners they use only whether each one is
 * set.
 */
package com.mingle.twine;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class ViewReportUserListItemBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, ViewReportUserListItemBindingModelBuilder {
    private Boolean iconVisible;
    private CharSequence description;
    /**
     * Compared only by whether it is null, in equals, hashCode and the diff in a0: replacing one
     * non-null listener with another counts as no change, so that replacement alone is never
     * pushed to the binding.
     */
    private View.OnClickListener onclickListener;
    private OnModelBoundListener<ViewReportUserListItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> boundListener;
    private OnModelUnboundListener<ViewReportUserListItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> unboundListener;
    private OnModelVisibilityStateChangedListener<ViewReportUserListItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityStateListener;
    private OnModelVisibilityChangedListener<ViewReportUserListItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> visibilityListener;

    /**
     * Sends all three values in the fixed order 3, 2, 7. The first call that returns false throws
     * an IllegalStateException naming that attribute, and the remaining values are not sent.
     */
    protected void Z(ViewDataBinding binding) {
        if (!binding.a0(3, this.iconVisible)) {
            throw new IllegalStateException("The attribute iconVisible was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if (!binding.a0(2, this.description)) {
            throw new IllegalStateException("The attribute description was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        } else if (!binding.a0(7, this.onclickListener)) {
            throw new IllegalStateException("The attribute onclickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    protected void a0(ViewDataBinding binding, EpoxyModel previousModel) {
        // When there is no previous model of this exact type, nothing can be compared, so
        // everything is sent through Z.
        if (!(previousModel instanceof ViewReportUserListItemBindingModel_)) {
            this.Z(binding);
        } else {
            ViewReportUserListItemBindingModel_ that = (ViewReportUserListItemBindingModel_)previousModel;
            // A null-safe comparison: for example, a previous value of TRUE and a new value of
            // FALSE re-sends id 3, and two nulls skip it. Unlike Z, the return value is ignored
            // here, so a missing variable does not throw.
            if (this.iconVisible != null ?!this.iconVisible.equals(that.iconVisible) : that.iconVisible != null) {
                binding.a0(3, this.iconVisible);
            }

            if (this.description != null ?!this.description.equals(that.description) : that.description != null) {
                binding.a0(2, this.description);
            }

            // Re-sent only when one side is null and the other is not. For example, going from
            // listener A to listener B sends nothing.
            if ((this.onclickListener == null) != (that.onclickListener == null)) {
                binding.a0(7, this.onclickListener);
            }
        }

    }

    /**
     * The superclass handling runs first, and the unbound listener is told afterwards.
     */
    public void J(DataBindingEpoxyModel.DataBindingHolder holder) {
        super.J(holder);
        if (this.unboundListener != null) {
            this.unboundListener.a(this, holder);
        }

    }

    /**
     * Unlike d, which passes its argument to super.w, this sets the description that is bound
     * under id 2.
     */
    public ViewReportUserListItemBindingModel_ c(CharSequence description) {
        this.B();
        this.description = description;
        return this;
    }

    public void b(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // The bound listener runs before K is called with the position, so a listener that changes
        // this model during the bind is what the message passed to K describes.
        if (this.boundListener != null) {
            this.boundListener.a(this, holder, position);
        }

        this.K("The model was changed during the bind call.", position);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ViewReportUserListItemBindingModel_)) {
            return false;
        } else if (!super.equals(o)) {
            return false;
        } else {
            ViewReportUserListItemBindingModel_ that = (ViewReportUserListItemBindingModel_)o;
            // Listeners count only by whether they are set, which matches the 1/0 terms in
            // hashCode.
            if ((this.boundListener == null) != (that.boundListener == null)) {
                return false;
            } else if ((this.unboundListener == null) != (that.unboundListener == null)) {
                return false;
            } else if ((this.visibilityStateListener == null) != (that.visibilityStateListener == null)) {
                return false;
            } else if ((this.visibilityListener == null) != (that.visibilityListener == null)) {
                return false;
            } else {
                if (this.iconVisible != null) {
                    if (!this.iconVisible.equals(that.iconVisible)) {
                        return false;
                    }
                } else if (that.iconVisible != null) {
                    return false;
                }

                if (this.description != null) {
                    if (!this.description.equals(that.description)) {
                        return false;
                    }
                } else if (that.description != null) {
                    return false;
                }

                if ((this.onclickListener == null) != (that.onclickListener == null)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Only calls K with the position and a message about changes made between adding the model and
     * binding it; no listeners run here.
     */
    public void e(EpoxyViewHolder holder, DataBindingEpoxyModel.DataBindingHolder object, int position) {
        this.K("The model was changed between being added to the controller and being bound.", position);
    }

    public ViewReportUserListItemBindingModel_ a(Boolean iconVisible) {
        this.B();
        this.iconVisible = iconVisible;
        return this;
    }

    /**
     * Overridden only to return this type, so the call can be chained with the setters here.
     */
    public ViewReportUserListItemBindingModel_ v(long id) {
        super.v(id);
        return this;
    }

    /**
     * Mirrors equals field for field: each listener adds 1 or 0, so models equal under equals
     * always hash the same.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (this.boundListener != null ? 1 : 0);
        result = 31 * result + (this.unboundListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityStateListener != null ? 1 : 0);
        result = 31 * result + (this.visibilityListener != null ? 1 : 0);
        result = 31 * result + (this.iconVisible != null ? this.iconVisible.hashCode() : 0);
        result = 31 * result + (this.description != null ? this.description.hashCode() : 0);
        result = 31 * result + (this.onclickListener == null ? 0 : 1);
        return result;
    }

    /**
     * The superclass step runs before j is called with the same controller.
     */
    public void i(EpoxyController controller) {
        super.i(controller);
        this.j(controller);
    }

    public ViewReportUserListItemBindingModel_ d(CharSequence description) {
        super.w(description);
        return this;
    }

    /**
     * The listener is told before the superclass handling, for both the percentage and the size
     * changes.
     */
    public void E(float visibleWidthPercentage, float visibleHeightPercentage, int totalViewWidth, int totalViewHeight, DataBindingEpoxyModel.DataBindingHolder holder) {
        if (this.visibilityListener != null) {
            this.visibilityListener.a(this, holder, visibleWidthPercentage, visibleHeightPercentage, totalViewWidth, totalViewHeight);
        }

        super.E(visibleWidthPercentage, visibleHeightPercentage, totalViewWidth, totalViewHeight, holder);
    }

    /**
     * The same order as E: listener first, then the superclass.
     */
    public void F(int visibilityState, DataBindingEpoxyModel.DataBindingHolder holder) {
        if (this.visibilityStateListener != null) {
            this.visibilityStateListener.a(this, holder, visibilityState);
        }

        super.F(visibilityState, holder);
    }

    public ViewReportUserListItemBindingModel_ f(View.OnClickListener onclickListener) {
        this.B();
        this.onclickListener = onclickListener;
        return this;
    }

    /**
     * The layout comes from com.mingle.EuropianMingle.R, not from the com.mingle.twine R class,
     * whose nested classes here declare no layout entries.
     */
    protected int o() {
        return com.mingle.EuropianMingle.R.layout.view_report_user_list_item;
    }

    public String toString() {
        // The superclass string is appended after the closing brace, so this class's fields come
        // first.
        return "ViewReportUserListItemBindingModel_{iconVisible=" + this.iconVisible + ", description=" + this.description + ", onclickListener=" + this.onclickListener + "}" + super.toString();
    }
}
