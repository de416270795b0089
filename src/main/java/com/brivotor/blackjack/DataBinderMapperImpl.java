/*
 * Maps layout resource ids to generated binding classes for six layouts. The single-view
 * getDataBinder looks up the layout's small index in layoutIds and requires the root view's tag to
 * equal the expected "layout/<name>_0" string. It then builds the matching binding, and returns
 * null for layouts it doesn't know. The array overload only checks that a tag is present and
 * returns null whenever it doesn't throw. collectDependencies adds the base-adapters mapper from
 * the data binding library.
 */
package com.brivotor.blackjack;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids and values are 1 to 6. SparseIntArray.get returns 0 for a missing
   * key, so 0 means the layout isn't one of these six.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(R.layout.activity_challenge_detail_begin, 1);
    layoutIds.put(R.layout.activity_challenge_detail_complete, 2);
    layoutIds.put(R.layout.activity_home, 3);
    layoutIds.put(R.layout.activity_play, 4);
    layoutIds.put(R.layout.activity_premium, 5);
    layoutIds.put(R.layout.challenge_level, 6);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only values above 0 are known layouts; anything else skips to the null return.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view inflated from one of these layouts carries its layout tag, so a missing tag throws
      // instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1: {
          // The tag must match exactly. For example, a view tagged "layout/activity_home_0" but
          // passed with the activity_challenge_detail_begin id reaches this case and throws
          // IllegalArgumentException.
          if ("layout/activity_challenge_detail_begin_0".equals(tag)) {
            return new com.brivotor.blackjack.databinding.ActivityChallengeDetailBeginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_detail_begin is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_challenge_detail_complete_0".equals(tag)) {
            return new com.brivotor.blackjack.databinding.ActivityChallengeDetailCompleteBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_challenge_detail_complete is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_home_0".equals(tag)) {
            return new com.brivotor.blackjack.databinding.ActivityHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // The binding class names differ from the layout names here: activity_play builds
        // GameBindingImpl, and activity_premium (case 5) builds PremiumBindingImpl.
        case 4: {
          if ("layout/activity_play_0".equals(tag)) {
            return new com.brivotor.blackjack.databinding.GameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_play is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/activity_premium_0".equals(tag)) {
            return new com.brivotor.blackjack.databinding.PremiumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/challenge_level_0".equals(tag)) {
            return new com.brivotor.blackjack.databinding.ChallengeLevelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for challenge_level is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts not in layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Even for a known layout with a tag, no binding is built here; the result is null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listed so that bindings from the library's base adapters are resolved as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
