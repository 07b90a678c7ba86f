/*
 * Connects layout resource ids, view tag strings and binding classes for Android data binding.
 * getDataBinder takes a layout id and a root view, checks that the view's tag equals the
 * "layout/<name>_0" string for that layout, and builds the matching binding class over the view.
 * getLayoutId goes the other way, turning such a tag string back into its layout id.
 * convertBrIdToString turns a numeric binding-variable id into its name by indexing a fixed array.
 * No instance state is kept, so every call depends only on its arguments, the R constants and the
 * string literals below.
 */
package android.databinding;

import android.view.View;

import com.selvatec.festivalsandroid.corona17.R;
import com.selvatec.festivalsandroid.databinding.ActivityArtistDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityBenefitDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityCommodityDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityEventDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityNewsDetailBinding;
import com.selvatec.festivalsandroid.databinding.ActivityProfileBinding;
import com.selvatec.festivalsandroid.databinding.FragmentArtistScheduleBinding;
import com.selvatec.festivalsandroid.databinding.FragmentFavoriteItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentFeedbackItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentLineupItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentNewsImageItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentNewsItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentNewsTextItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentProfileLoggedInBinding;
import com.selvatec.festivalsandroid.databinding.FragmentScheduleBreakBinding;
import com.selvatec.festivalsandroid.databinding.FragmentScheduleItemBinding;
import com.selvatec.festivalsandroid.databinding.FragmentVenueItemBinding;
import com.selvatec.festivalsandroid.databinding.PopupNowItemBinding;

/**
 * Stateless mapper: each tag literal in getDataBinder must match the literal in getLayoutId for
 * the same layout, or a tag that getLayoutId resolves would later be rejected by getDataBinder.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * Dispatches on layoutId, then validates the root view's tag before constructing the binding.
   * For example, R.layout.fragment_venue_item with tag "layout/fragment_venue_item_0" yields a
   * FragmentVenueItemBinding, but the same id with tag "layout/fragment_news_item_0" throws
   * IllegalArgumentException. A layout id with no case here falls through and returns null instead
   * of throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case  R.layout.activity_artist_detail: {
        Object tag = view.getTag();
        // A missing tag is checked first so that it raises a plain RuntimeException, separate from
        // the IllegalArgumentException for a wrong tag.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Calling equals on the literal rather than on tag means a tag that is not a String, or is
        // a String with any other suffix such as "_1", is treated as invalid.
        if (!"layout/activity_artist_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_artist_detail is invalid. Received: " + tag);
        }
        // The binding receives both the component and the already validated root view; nothing is
        // built until both tag checks pass.
        return new ActivityArtistDetailBinding(bindingComponent, view);
      }
      case  R.layout.activity_benefit_detail: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_benefit_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_benefit_detail is invalid. Received: " + tag);
        }
        return new ActivityBenefitDetailBinding(bindingComponent, view);
      }
      case  R.layout.activity_commodity_detail: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_commodity_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_commodity_detail is invalid. Received: " + tag);
        }
        return new ActivityCommodityDetailBinding(bindingComponent, view);
      }
      case  R.layout.activity_event_detail: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_event_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_event_detail is invalid. Received: " + tag);
        }
        return new ActivityEventDetailBinding(bindingComponent, view);
      }
      case  R.layout.activity_news_detail: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_news_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
        }
        return new ActivityNewsDetailBinding(bindingComponent, view);
      }
      case  R.layout.activity_profile: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_profile_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        return new ActivityProfileBinding(bindingComponent, view);
      }
      case  R.layout.fragment_artist_schedule: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_artist_schedule_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_artist_schedule is invalid. Received: " + tag);
        }
        return new FragmentArtistScheduleBinding(bindingComponent, view);
      }
      case  R.layout.fragment_favorite_item: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_favorite_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_favorite_item is invalid. Received: " + tag);
        }
        return new FragmentFavoriteItemBinding(bindingComponent, view);
      }
      case  R.layout.fragment_feedback_item: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_feedback_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_feedback_item is invalid. Received: " + tag);
        }
        return new FragmentFeedbackItemBinding(bindingComponent, view);
      }
      case  R.layout.fragment_lineup_item: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_lineup_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_lineup_item is invalid. Received: " + tag);
        }
        return new FragmentLineupItemBinding(bindingComponent, view);
      }
      case  R.layout.fragment_news_image_item: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_news_image_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_news_image_item is invalid. Received: " + tag);
        }
        return new FragmentNewsImageItemBinding(bindingComponent, view);
      }
      case  R.layout.fragment_news_item: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_news_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_news_item is invalid. Received: " + tag);
        }
        return new FragmentNewsItemBinding(bindingComponent, view);
      }
      case  R.layout.fragment_news_text_item: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_news_text_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_news_text_item is invalid. Received: " + tag);
        }
        return new FragmentNewsTextItemBinding(bindingComponent, view);
      }
      case  R.layout.fragment_profile_logged_in: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_profile_logged_in_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_profile_logged_in is invalid. Received: " + tag);
        }
        return new FragmentProfileLoggedInBinding(bindingComponent, view);
      }
      case  R.layout.fragment_schedule_break: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_schedule_break_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_schedule_break is invalid. Received: " + tag);
        }
        return new FragmentScheduleBreakBinding(bindingComponent, view);
      }
      case  R.layout.fragment_schedule_item: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_schedule_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_schedule_item is invalid. Received: " + tag);
        }
        return new FragmentScheduleItemBinding(bindingComponent, view);
      }
      case  R.layout.fragment_venue_item: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_venue_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_venue_item is invalid. Received: " + tag);
        }
        return new FragmentVenueItemBinding(bindingComponent, view);
      }
      // Same pattern as the cases above: the tag must equal "layout/popup_now_item_0" exactly
      // before a PopupNowItemBinding is made.
      case  R.layout.popup_now_item: {
        Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/popup_now_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for popup_now_item is invalid. Received: " + tag);
        }
        return new PopupNowItemBinding(bindingComponent, view);
      }
    }
    // Reached only for a layout id that matches no case, so callers must handle a null result for
    // layouts this mapper does not cover.
    return null;
  }

  /**
   * Returns null for every input, so this mapper never builds a binding from an array of root
   * views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }
  /**
   * Turns a tag string back into a layout id, using 0 as the "not found" result. For example,
   * "layout/activity_profile_0" gives R.layout.activity_profile, while "layout/activity_profile_1"
   * or an unknown string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early null return is required because a Java switch on a null String throws
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by exact equality, so case order here has no effect and need not
    // follow the order used in getDataBinder.
    switch(tag) {
      case "layout/popup_now_item_0":
        return R.layout.popup_now_item;
      case "layout/fragment_schedule_item_0":
        return R.layout.fragment_schedule_item;
      case "layout/fragment_news_image_item_0":
        return R.layout.fragment_news_image_item;
      case "layout/activity_news_detail_0":
        return R.layout.activity_news_detail;
      case "layout/fragment_favorite_item_0":
        return R.layout.fragment_favorite_item;
      case "layout/fragment_feedback_item_0":
        return R.layout.fragment_feedback_item;
      case "layout/activity_profile_0":
        return R.layout.activity_profile;
      case "layout/fragment_profile_logged_in_0":
        return R.layout.fragment_profile_logged_in;
      case "layout/fragment_lineup_item_0":
        return R.layout.fragment_lineup_item;
      case "layout/activity_benefit_detail_0":
        return R.layout.activity_benefit_detail;
      case "layout/fragment_artist_schedule_0":
        return R.layout.fragment_artist_schedule;
      case "layout/fragment_venue_item_0":
        return R.layout.fragment_venue_item;
      case "layout/activity_artist_detail_0":
        return R.layout.activity_artist_detail;
      case "layout/fragment_schedule_break_0":
        return R.layout.fragment_schedule_break;
      case "layout/fragment_news_text_item_0":
        return R.layout.fragment_news_text_item;
      case "layout/fragment_news_item_0":
        return R.layout.fragment_news_item;
      case "layout/activity_event_detail_0":
        return R.layout.activity_event_detail;
      case "layout/activity_commodity_detail_0":
        return R.layout.activity_commodity_detail;
      // Unmatched strings leave the switch and share the same 0 result as the null case.
      default:
        break;
    }
    return 0;
  }

  /**
   * Looks up a binding-variable id by using it directly as an index into InnerBrLookup.sKeys. With
   * the twelve entries there, id 0 gives "_all", id 11 gives "whatsHappeningSchedule", and id -1
   * or 12 gives null rather than an ArrayIndexOutOfBoundsException.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Both bounds are checked because a negative id or one at or past the array length would
    // otherwise throw when indexing.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The names sit in a static nested class, so the array is only created when the JVM first
   * initializes that class, on the first convertBrIdToString call that reaches sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Position is the id: "artist" is 1, "event" is 5, "user" is 9. Inserting or reordering
     * entries shifts every later id and changes what convertBrIdToString returns for it.
     */
    static String[] sKeys = new String[]{
      "_all",
      "artist",
      "benefit",
      "commodity",
      "containerObject",
      "event",
      "favorite",
      "news",
      "schedule",
      "user",
      "venue",
      "whatsHappeningSchedule"};
  }
}
