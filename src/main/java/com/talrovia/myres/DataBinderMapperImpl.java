/*
 * Turns a layout resource id plus the root view's tag into the matching generated binding object
 * for four layouts. getDataBinder first maps the resource id to a small local constant, then
 * checks the view's tag and builds the binding. getLayoutId and convertBrIdToString do the reverse
 * lookups from a tag string and from a variable id. collectDependencies returns two further
 * mappers, which the data binding library also consults for layouts this class does not know.
 */
package com.talrovia.myres;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talrovia.myres.databinding.ActivityCollectCardInfoBindingImpl;
import com.talrovia.myres.databinding.ActivityGateway3DSecureBindingImpl;
import com.talrovia.myres.databinding.ActivityParcodeQrreaderBindingImpl;
import com.talrovia.myres.databinding.LayoutBordersBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYCOLLECTCARDINFO = 1;

  private static final int LAYOUT_ACTIVITYGATEWAY3DSECURE = 2;

  private static final int LAYOUT_ACTIVITYPARCODEQRREADER = 3;

  private static final int LAYOUT_LAYOUTBORDERS = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key. The local constants therefore start at 1, so 0
   * can only mean an unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrovia.myres.R.layout.activity_collect_card_info, LAYOUT_ACTIVITYCOLLECTCARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrovia.myres.R.layout.activity_gateway3_d_secure, LAYOUT_ACTIVITYGATEWAY3DSECURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrovia.myres.R.layout.activity_parcode_qrreader, LAYOUT_ACTIVITYPARCODEQRREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talrovia.myres.R.layout.layout_borders, LAYOUT_LAYOUTBORDERS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id not in the table gives 0, which skips the whole block and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag records which layout variant produced the view. Without it the class cannot be
      // checked, so the method fails at once.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOLLECTCARDINFO: {
          // The tag must match exactly, for example "layout/activity_collect_card_info_0". Any
          // other tag for a known layout throws rather than binding the wrong class.
          if ("layout/activity_collect_card_info_0".equals(tag)) {
            return new ActivityCollectCardInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collect_card_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGATEWAY3DSECURE: {
          if ("layout/activity_gateway3_d_secure_0".equals(tag)) {
            return new ActivityGateway3DSecureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gateway3_d_secure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPARCODEQRREADER: {
          if ("layout/activity_parcode_qrreader_0".equals(tag)) {
            return new ActivityParcodeQrreaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_parcode_qrreader is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBORDERS: {
          if ("layout/layout_borders_0".equals(tag)) {
            return new LayoutBordersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_borders is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root variant checks only the first view's tag. For every layout here it then
    // returns null, as it does for an empty array or an unknown layout.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the not-found value, the same value returned when the tag is absent from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.app.mylibrary.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of the BR constants. The name strings must stay in step with those fields.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, from tag string to layout resource id. Its map is built
   * only when getLayoutId first uses it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_collect_card_info_0", com.talrovia.myres.R.layout.activity_collect_card_info);
      sKeys.put("layout/activity_gateway3_d_secure_0", com.talrovia.myres.R.layout.activity_gateway3_d_secure);
      sKeys.put("layout/activity_parcode_qrreader_0", com.talrovia.myres.R.layout.activity_parcode_qrreader);
      sKeys.put("layout/layout_borders_0", com.talrovia.myres.R.layout.layout_borders);
    }
  }
}
