/*
 * Creates data-binding objects for the seven layouts of this module and translates between layout
 * tags, layout ids and bindable property ids. getDataBinder first maps a resource layout id to a
 * local id from 1 to 7 through INTERNAL_LAYOUT_ID_LOOKUP, then checks the view's tag before
 * constructing the matching binding class. getLayoutId and convertBrIdToString answer from two
 * lazily loaded lookup tables. collectDependencies adds the base-adapters mapper so its bindings
 * are found as well.
 */
package com.callerex.gsl.gsl_saas;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLive1v6NewBindingImpl;
import com.callerex.gsl.gsl_saas.databinding.GslSaasActivityLiveSit1v6NewBindingImpl;
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLinkContainerBindingImpl;
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuLiveviewNewBindingImpl;
import com.callerex.gsl.gsl_saas.databinding.GslSaasLayoutStuStagePlaceholderBindingImpl;
import com.callerex.gsl.gsl_saas.databinding.GslSaasStageThumbLayoutBindingImpl;
import com.callerex.gsl.gsl_saas.databinding.GslSaasToolbarBottomImInputBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout does not belong to this mapper.
   */
  private static final int LAYOUT_GSLSAASACTIVITYLIVE1V6NEW = 1;

  private static final int LAYOUT_GSLSAASACTIVITYLIVESIT1V6NEW = 2;

  private static final int LAYOUT_GSLSAASLAYOUTSTULINKCONTAINER = 3;

  private static final int LAYOUT_GSLSAASLAYOUTSTULIVEVIEWNEW = 4;

  private static final int LAYOUT_GSLSAASLAYOUTSTUSTAGEPLACEHOLDER = 5;

  private static final int LAYOUT_GSLSAASSTAGETHUMBLAYOUT = 6;

  private static final int LAYOUT_GSLSAASTOOLBARBOTTOMIMINPUT = 7;

  /**
   * Maps each resource layout id to its local id; the capacity of 7 matches the seven entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Each put ties one R.layout id to the local id the switch dispatches on, so a layout added
    // here also needs a case there and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gsl_saas_activity_live_1v6_new, LAYOUT_GSLSAASACTIVITYLIVE1V6NEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gsl_saas_activity_live_sit_1v6_new, LAYOUT_GSLSAASACTIVITYLIVESIT1V6NEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gsl_saas_layout_stu_link_container, LAYOUT_GSLSAASLAYOUTSTULINKCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gsl_saas_layout_stu_liveview_new, LAYOUT_GSLSAASLAYOUTSTULIVEVIEWNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gsl_saas_layout_stu_stage_placeholder, LAYOUT_GSLSAASLAYOUTSTUSTAGEPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gsl_saas_stage_thumb_layout, LAYOUT_GSLSAASSTAGETHUMBLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gsl_saas_toolbar_bottom_im_input, LAYOUT_GSLSAASTOOLBARBOTTOMIMINPUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id from another module the lookup yields 0, the if is skipped and null is
    // returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant, so an untagged view cannot be matched to a
      // binding and is rejected with an exception instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GSLSAASACTIVITYLIVE1V6NEW: {
          // Only the _0 variant tag is accepted for each layout. Any other tag, even one belonging
          // to a different layout, throws IllegalArgumentException naming the received tag.
          if ("layout/gsl_saas_activity_live_1v6_new_0".equals(tag)) {
            return new GslSaasActivityLive1v6NewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gsl_saas_activity_live_1v6_new is invalid. Received: " + tag);
        }
        case  LAYOUT_GSLSAASACTIVITYLIVESIT1V6NEW: {
          if ("layout/gsl_saas_activity_live_sit_1v6_new_0".equals(tag)) {
            return new GslSaasActivityLiveSit1v6NewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gsl_saas_activity_live_sit_1v6_new is invalid. Received: " + tag);
        }
        case  LAYOUT_GSLSAASLAYOUTSTULINKCONTAINER: {
          if ("layout/gsl_saas_layout_stu_link_container_0".equals(tag)) {
            return new GslSaasLayoutStuLinkContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gsl_saas_layout_stu_link_container is invalid. Received: " + tag);
        }
        case  LAYOUT_GSLSAASLAYOUTSTULIVEVIEWNEW: {
          if ("layout/gsl_saas_layout_stu_liveview_new_0".equals(tag)) {
            return new GslSaasLayoutStuLiveviewNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gsl_saas_layout_stu_liveview_new is invalid. Received: " + tag);
        }
        case  LAYOUT_GSLSAASLAYOUTSTUSTAGEPLACEHOLDER: {
          if ("layout/gsl_saas_layout_stu_stage_placeholder_0".equals(tag)) {
            return new GslSaasLayoutStuStagePlaceholderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gsl_saas_layout_stu_stage_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_GSLSAASSTAGETHUMBLAYOUT: {
          if ("layout/gsl_saas_stage_thumb_layout_0".equals(tag)) {
            return new GslSaasStageThumbLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gsl_saas_stage_thumb_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_GSLSAASTOOLBARBOTTOMIMINPUT: {
          if ("layout/gsl_saas_toolbar_bottom_im_input_0".equals(tag)) {
            return new GslSaasToolbarBottomImInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gsl_saas_toolbar_bottom_im_input is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the table; every id that is in it either returns
    // a binding or throws.
    return null;
  }

  /**
   * Never constructs a binding: for a known layout it only requires the first view to carry a tag,
   * then returns null on every path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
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

  /**
   * Returns 0 for a null or unknown tag. For example, "layout/gsl_saas_stage_thumb_layout_0"
   * yields R.layout.gsl_saas_stage_thumb_layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for an id, such as 19 giving "roomMute", and null for ids outside 0
   * to 32.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists one dependency, the androidx base-adapters mapper, in a list sized for that single
   * entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested so its table is built only on the first convertBrIdToString call; its numbers mirror
   * the values set in BR.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 33 covers ids 0 through 32.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(33);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "audioAvaiable");
      sKeys.put(2, "audioMute");
      sKeys.put(3, "classType");
      sKeys.put(4, "faceToFacePlus");
      sKeys.put(5, "fullScreen");
      sKeys.put(6, "hideIMArea");
      sKeys.put(7, "imTabEnable");
      sKeys.put(8, "inputClosed");
      sKeys.put(9, "inputText");
      sKeys.put(10, "layoutMode");
      sKeys.put(11, "listener");
      sKeys.put(12, "mediaFlow");
      sKeys.put(13, "model");
      sKeys.put(14, "name");
      sKeys.put(15, "paintAuth");
      sKeys.put(16, "privateChatVisible");
      sKeys.put(17, "role");
      sKeys.put(18, "roomInfo");
      sKeys.put(19, "roomMute");
      sKeys.put(20, "roomState");
      sKeys.put(21, "selectTabIm");
      sKeys.put(22, "self");
      sKeys.put(23, "selfCameraClosed");
      sKeys.put(24, "selfLiveViewOnStage");
      sKeys.put(25, "selfLiveViewSeparated");
      sKeys.put(26, "sendPrivate");
      sKeys.put(27, "showSelfPreviewWhenVideoMuted");
      sKeys.put(28, "tabImSelected");
      sKeys.put(29, "userId");
      sKeys.put(30, "videoAvaiable");
      sKeys.put(31, "voiceImg");
      sKeys.put(32, "volume");
    }
  }

  /**
   * Maps each layout tag string to its resource layout id, the reverse of the tag checks in
   * getDataBinder, and is likewise built on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/gsl_saas_activity_live_1v6_new_0", R.layout.gsl_saas_activity_live_1v6_new);
      sKeys.put("layout/gsl_saas_activity_live_sit_1v6_new_0", R.layout.gsl_saas_activity_live_sit_1v6_new);
      sKeys.put("layout/gsl_saas_layout_stu_link_container_0", R.layout.gsl_saas_layout_stu_link_container);
      sKeys.put("layout/gsl_saas_layout_stu_liveview_new_0", R.layout.gsl_saas_layout_stu_liveview_new);
      sKeys.put("layout/gsl_saas_layout_stu_stage_placeholder_0", R.layout.gsl_saas_layout_stu_stage_placeholder);
      sKeys.put("layout/gsl_saas_stage_thumb_layout_0", R.layout.gsl_saas_stage_thumb_layout);
      sKeys.put("layout/gsl_saas_toolbar_bottom_im_input_0", R.layout.gsl_saas_toolbar_bottom_im_input);
    }
  }
}
