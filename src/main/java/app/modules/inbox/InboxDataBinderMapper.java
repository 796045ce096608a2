/*
 * A data binding mapper whose two lookup tables are never filled, so it resolves no layout itself:
 * getDataBinder returns null for every layout and getLayoutId returns 0 for every tag. Layout
 * resolution is left to the mappers returned by collectDependencies.
 */
package app.modules.inbox;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.modules.common.AppBindingMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InboxDataBinderMapper extends DataBinderMapper {

    private static final SparseIntArray layoutIdArray = new SparseIntArray(0);

    private static class LayoutIdHolder {
        static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get gives 0 for an absent key, so the tag check runs only for a
        // registered layout id.
        int localizedLayoutId = layoutIdArray.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdArray.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The holder class, and so the map, is initialized on the first call here; an unknown tag
        // gives 0 like a null one.
        Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the base adapters mapper, then AppBindingMapper.
        ArrayList<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new AppBindingMapper());
        return result;
    }
}
