/*
 * Maps three native-ad layout resources to small constants for the data binding framework, and
 * names the base adapters mapper as its single dependency.
 */
package com.mingle.dating.flutter;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import com.mingle.EuropianMingle.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants start at 1, so each differs from the 0 that SparseIntArray.get returns for a missing
   * key.
   */
  private static final int LAYOUT_NATIVEADFEED = 1;

  private static final int LAYOUT_NATIVEADINBOX = 2;

  private static final int LAYOUT_NATIVEADMEETCARD = 3;

  /**
   * Keyed by layout resource id; capacity three fits the entries put below.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(3);

  static {
    layoutIdMap.put(R.layout.native_ad_feed, LAYOUT_NATIVEADFEED);
    layoutIdMap.put(R.layout.native_ad_inbox, LAYOUT_NATIVEADINBOX);
    layoutIdMap.put(R.layout.native_ad_meet_card, LAYOUT_NATIVEADMEETCARD);
  }

  @Override
  public List<DataBinderMapper> getDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
