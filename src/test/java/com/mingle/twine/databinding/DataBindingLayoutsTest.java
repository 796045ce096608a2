/*
 * Exercises the generated data-binding classes under the app theme. A Host activity binds its
 * layout with DataBindingUtil.setContentView. Single layouts are inflated through DataBindingUtil
 * and through a generated inflate that holds a ViewStub. Finally, every R.layout entry known to
 * DataBinderMapperImpl is inflated to a binding, and the count of those entries is checked.
 */
package com.mingle.twine.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBindingLayoutsTest {

    /**
     * This is a minimal activity for setContentView. The theme is set before super.onCreate so the
     * AppCompat views in the layout inflate under an AppCompat theme.
     */
    public static class Host extends AppCompatActivity {
        ActivityItemsSelectionBinding binding;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);
        }
    }

    private static LayoutInflater inflater() {
        // Wrapping the application in AppTheme gives the themed attributes that the layouts' views
        // need to inflate outside an activity.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void setContentViewBindsTheActivityLayoutAndItsInclude() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertNotNull(host.binding.layoutToolbar.toolbar);
        assertNotNull(host.binding.layoutContent);
        host.binding.layoutToolbar.tvTitle.setText("Countries");
        // tvTitle and titleText name the same TextView in the include's binding, so text set
        // through one reads back through the other.
        assertEquals("Countries", host.binding.layoutToolbar.titleText.getText().toString());
        // findBinding walks up from the content view to the activity's root binding.
        assertSame(host.binding, DataBindingUtil.findBinding(host.binding.layoutContent));
    }

    @Test
    public void inflateGivesTheMappersClassWithItsViews() {
        ErrorDialogBinding error = DataBindingUtil.inflate(inflater(), R.layout.dialog_common_error_layout, null, false);
        // The declared type is ErrorDialogBinding, and inflate returns the generated
        // DialogCommonErrorLayoutBinding. Its okButton and btnOk are the same view.
        assertTrue(error instanceof DialogCommonErrorLayoutBinding);
        assertSame(error.okButton, ((DialogCommonErrorLayoutBinding) error).btnOk);
        assertEquals(R.id.btnOk, error.okButton.getId());

        FragmentMeetBinding meet = FragmentMeetBinding.inflate(inflater(), new FrameLayout(RuntimeEnvironment.getApplication()), false);
        assertNotNull(meet.swipeView);
        // The sheet's binding exists only once its stub is inflated, and its root is the view that
        // inflate returns.
        View sheet = meet.profileSheetStub.getViewStub().inflate();
        assertTrue(meet.profileSheetStub.getBinding() instanceof ProfileDetailBinding);
        assertSame(sheet, meet.profileSheetStub.getBinding().getRoot());
    }

    @Test
    public void everyLayoutOfTheMapperInflatesToABinding() throws Exception {
        com.mingle.twine.DataBinderMapperImpl mapper = new com.mingle.twine.DataBinderMapperImpl();
        List<String> bound = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            int id = f.getInt(null);
            // The mapper is asked for the key "layout/<name>_0". Any answer other than the
            // layout's own id means the mapper has no binding for it, so the layout is skipped.
            if (mapper.getLayoutId("layout/" + f.getName() + "_0") != id) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater(), id, null, false);
            assertNotNull(f.getName(), binding);
            assertSame(f.getName(), binding, DataBindingUtil.getBinding(binding.getRoot()));
            // This runs each layout's binding expressions with unset variables, so an expression
            // that throws on them fails the test here.
            binding.executePendingBindings();
            bound.add(f.getName());
        }
        // The count is the number of layouts the mapper binds. It changes whenever a bound layout
        // is added or removed.
        assertEquals(177, bound.size());
    }
}
