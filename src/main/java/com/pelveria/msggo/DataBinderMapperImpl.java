/*
 * Maps layout resource ids and root-view tag strings to binding classes for the data binding
 * library, and maps binding-variable ids to their names. Each layout resource id is first turned
 * into a small local id from 1 to 48 through INTERNAL_LAYOUT_ID_LOOKUP. That local id selects a
 * switch case in getDataBinder, which checks the root view's tag against one exact string before
 * it builds the matching binding object. getLayoutId goes the other way, from the same tag strings
 * back to resource ids, through InnerLayoutIdLookup, while convertBrIdToString reads InnerBrLookup
 * and collectDependencies returns one more mapper. Every table is static, filled once in a static
 * initializer, and only read afterwards.
 */
package com.pelveria.msggo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.databinding.ActivityAdobeProviderBindingImpl;
import com.pelveria.msggo.databinding.ActivityLoadingBindingImpl;
import com.pelveria.msggo.databinding.ActivityMainBindingImpl;
import com.pelveria.msggo.databinding.ActivityNotificationsBindingImpl;
import com.pelveria.msggo.databinding.ActivityProviderNotificationBindingImpl;
import com.pelveria.msggo.databinding.ActivitySplashBindingImpl;
import com.pelveria.msggo.databinding.ActivityStartupPermissionsBindingImpl;
import com.pelveria.msggo.databinding.ActivityVideoDetailBindingImpl;
import com.pelveria.msggo.databinding.ActivityWelcomeBindingImpl;
import com.pelveria.msggo.databinding.FragmentAlertsCenterBindingImpl;
import com.pelveria.msggo.databinding.FragmentDebugPanelBindingImpl;
import com.pelveria.msggo.databinding.FragmentFilterBindingImpl;
import com.pelveria.msggo.databinding.FragmentHomeSignInBindingImpl;
import com.pelveria.msggo.databinding.FragmentMoreBindingImpl;
import com.pelveria.msggo.databinding.FragmentMvpdNotificationBindingImpl;
import com.pelveria.msggo.databinding.FragmentMyProfileBindingImpl;
import com.pelveria.msggo.databinding.FragmentScheduleChildBindingImpl;
import com.pelveria.msggo.databinding.FragmentSettingsSignoutBindingImpl;
import com.pelveria.msggo.databinding.FragmentShowsBindingImpl;
import com.pelveria.msggo.databinding.FragmentTeamWatchBindingImpl;
import com.pelveria.msggo.databinding.FragmentTeamsBindingImpl;
import com.pelveria.msggo.databinding.FragmentVideoDetailBindingImpl;
import com.pelveria.msggo.databinding.FragmentVideoModuleBindingImpl;
import com.pelveria.msggo.databinding.FragmentWatchBindingImpl;
import com.pelveria.msggo.databinding.FragmentWebviewBindingImpl;
import com.pelveria.msggo.databinding.HolderAlertItemSwitchesBindingImpl;
import com.pelveria.msggo.databinding.HolderEmptyBindingImpl;
import com.pelveria.msggo.databinding.HolderFeaturedGameScheduleItemBindingImpl;
import com.pelveria.msggo.databinding.HolderFeaturedShowScheduleItemBindingImpl;
import com.pelveria.msggo.databinding.HolderFilterFooterItemBindingImpl;
import com.pelveria.msggo.databinding.HolderFilterTeamItemBindingImpl;
import com.pelveria.msggo.databinding.HolderGameScheduleItemBindingImpl;
import com.pelveria.msggo.databinding.HolderHeaderDateTextViewBindingImpl;
import com.pelveria.msggo.databinding.HolderHeaderTextViewBindingImpl;
import com.pelveria.msggo.databinding.HolderLiveItemBindingImpl;
import com.pelveria.msggo.databinding.HolderMoreOptionTextViewBindingImpl;
import com.pelveria.msggo.databinding.HolderMoreTextViewBindingImpl;
import com.pelveria.msggo.databinding.HolderProfileTeamAlertsBindingImpl;
import com.pelveria.msggo.databinding.HolderRecyclerViewBindingImpl;
import com.pelveria.msggo.databinding.HolderShowItemBindingImpl;
import com.pelveria.msggo.databinding.HolderShowScheduleItemBindingImpl;
import com.pelveria.msggo.databinding.HolderTextViewBindingImpl;
import com.pelveria.msggo.databinding.HolderWatchRecapItemBindingImpl;
import com.pelveria.msggo.databinding.HolderWatchShowsItemBindingImpl;
import com.pelveria.msggo.databinding.HolderWatchTeamAlertsBindingImpl;
import com.pelveria.msggo.databinding.HolderWatchTextHeaderItemBindingImpl;
import com.pelveria.msggo.databinding.HolderWatchVideoCountDownItemBindingImpl;
import com.pelveria.msggo.databinding.LoadingStateBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three tables must stay in step: a layout put into INTERNAL_LAYOUT_ID_LOOKUP needs a switch
 * case that checks its tag string, and that same string needs an entry in InnerLayoutIdLookup, or
 * getDataBinder and getLayoutId will disagree about that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold.
   * getDataBinder reads 0 as "not one of these layouts", so a layout given local id 0 could never
   * be bound.
   */
  private static final int LAYOUT_ACTIVITYADOBEPROVIDER = 1;

  private static final int LAYOUT_ACTIVITYLOADING = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 4;

  private static final int LAYOUT_ACTIVITYPROVIDERNOTIFICATION = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_ACTIVITYSTARTUPPERMISSIONS = 7;

  private static final int LAYOUT_ACTIVITYVIDEODETAIL = 8;

  private static final int LAYOUT_ACTIVITYWELCOME = 9;

  private static final int LAYOUT_FRAGMENTALERTSCENTER = 10;

  private static final int LAYOUT_FRAGMENTDEBUGPANEL = 11;

  private static final int LAYOUT_FRAGMENTFILTER = 12;

  private static final int LAYOUT_FRAGMENTHOMESIGNIN = 13;

  private static final int LAYOUT_FRAGMENTMORE = 14;

  private static final int LAYOUT_FRAGMENTMVPDNOTIFICATION = 15;

  private static final int LAYOUT_FRAGMENTMYPROFILE = 16;

  private static final int LAYOUT_FRAGMENTSCHEDULECHILD = 17;

  private static final int LAYOUT_FRAGMENTSETTINGSSIGNOUT = 18;

  private static final int LAYOUT_FRAGMENTSHOWS = 19;

  /**
   * Teams is declared here with 21, and team watch is declared after it with 20. Only the values
   * matter, because the static block and the switch use the names. Each value must stay unique,
   * since two equal case labels in one switch do not compile.
   */
  private static final int LAYOUT_FRAGMENTTEAMS = 21;

  private static final int LAYOUT_FRAGMENTTEAMWATCH = 20;

  private static final int LAYOUT_FRAGMENTVIDEODETAIL = 22;

  private static final int LAYOUT_FRAGMENTVIDEOMODULE = 23;

  private static final int LAYOUT_FRAGMENTWATCH = 24;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 25;

  private static final int LAYOUT_HOLDERALERTITEMSWITCHES = 26;

  private static final int LAYOUT_HOLDEREMPTY = 27;

  private static final int LAYOUT_HOLDERFEATUREDGAMESCHEDULEITEM = 28;

  private static final int LAYOUT_HOLDERFEATUREDSHOWSCHEDULEITEM = 29;

  private static final int LAYOUT_HOLDERFILTERFOOTERITEM = 30;

  private static final int LAYOUT_HOLDERFILTERTEAMITEM = 31;

  private static final int LAYOUT_HOLDERGAMESCHEDULEITEM = 32;

  private static final int LAYOUT_HOLDERHEADERDATETEXTVIEW = 33;

  private static final int LAYOUT_HOLDERHEADERTEXTVIEW = 34;

  private static final int LAYOUT_HOLDERLIVEITEM = 35;

  private static final int LAYOUT_HOLDERMOREOPTIONTEXTVIEW = 36;

  private static final int LAYOUT_HOLDERMORETEXTVIEW = 37;

  private static final int LAYOUT_HOLDERPROFILETEAMALERTS = 38;

  private static final int LAYOUT_HOLDERRECYCLERVIEW = 39;

  private static final int LAYOUT_HOLDERSHOWITEM = 40;

  private static final int LAYOUT_HOLDERSHOWSCHEDULEITEM = 41;

  private static final int LAYOUT_HOLDERTEXTVIEW = 42;

  private static final int LAYOUT_HOLDERWATCHRECAPITEM = 43;

  private static final int LAYOUT_HOLDERWATCHSHOWSITEM = 44;

  private static final int LAYOUT_HOLDERWATCHTEAMALERTS = 45;

  private static final int LAYOUT_HOLDERWATCHTEXTHEADERITEM = 46;

  private static final int LAYOUT_HOLDERWATCHVIDEOCOUNTDOWNITEM = 47;

  /**
   * 48 is both the highest local id and the number of layouts, which matches the initial capacity
   * 48 used by both layout tables. Adding a layout takes a new constant (49), a put in the static
   * block below, a switch case and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_LOADINGSTATE = 48;

  /**
   * Keys are R.layout resource ids and values are the local ids above. The 48 is only an initial
   * capacity, and SparseIntArray grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Each put pairs one resource id with one local id. SparseIntArray keeps one value per key, so
    // a second put with the same resource id would replace the first pairing instead of adding to
    // it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_adobe_provider, LAYOUT_ACTIVITYADOBEPROVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading, LAYOUT_ACTIVITYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_provider_notification, LAYOUT_ACTIVITYPROVIDERNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_startup_permissions, LAYOUT_ACTIVITYSTARTUPPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_detail, LAYOUT_ACTIVITYVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alerts_center, LAYOUT_FRAGMENTALERTSCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_panel, LAYOUT_FRAGMENTDEBUGPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filter, LAYOUT_FRAGMENTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_sign_in, LAYOUT_FRAGMENTHOMESIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mvpd_notification, LAYOUT_FRAGMENTMVPDNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile, LAYOUT_FRAGMENTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_schedule_child, LAYOUT_FRAGMENTSCHEDULECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_signout, LAYOUT_FRAGMENTSETTINGSSIGNOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shows, LAYOUT_FRAGMENTSHOWS);
    // Team watch is put before teams, in the order of their values 20 and 21 rather than their
    // declaration order above. The order of puts has no effect on lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_team_watch, LAYOUT_FRAGMENTTEAMWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_teams, LAYOUT_FRAGMENTTEAMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_detail, LAYOUT_FRAGMENTVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_module, LAYOUT_FRAGMENTVIDEOMODULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch, LAYOUT_FRAGMENTWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_alert_item_switches, LAYOUT_HOLDERALERTITEMSWITCHES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_empty, LAYOUT_HOLDEREMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_featured_game_schedule_item, LAYOUT_HOLDERFEATUREDGAMESCHEDULEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_featured_show_schedule_item, LAYOUT_HOLDERFEATUREDSHOWSCHEDULEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_filter_footer_item, LAYOUT_HOLDERFILTERFOOTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_filter_team_item, LAYOUT_HOLDERFILTERTEAMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_game_schedule_item, LAYOUT_HOLDERGAMESCHEDULEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_header_date_text_view, LAYOUT_HOLDERHEADERDATETEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_header_text_view, LAYOUT_HOLDERHEADERTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_live_item, LAYOUT_HOLDERLIVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_more_option_text_view, LAYOUT_HOLDERMOREOPTIONTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_more_text_view, LAYOUT_HOLDERMORETEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_profile_team_alerts, LAYOUT_HOLDERPROFILETEAMALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_recycler_view, LAYOUT_HOLDERRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_show_item, LAYOUT_HOLDERSHOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_show_schedule_item, LAYOUT_HOLDERSHOWSCHEDULEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_text_view, LAYOUT_HOLDERTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_watch_recap_item, LAYOUT_HOLDERWATCHRECAPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_watch_shows_item, LAYOUT_HOLDERWATCHSHOWSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_watch_team_alerts, LAYOUT_HOLDERWATCHTEAMALERTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_watch_text_header_item, LAYOUT_HOLDERWATCHTEXTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_watch_video_count_down_item, LAYOUT_HOLDERWATCHVIDEOCOUNTDOWNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loading_state, LAYOUT_LOADINGSTATE);
  }

  /**
   * Builds the binding for one inflated layout in three steps: map the resource id to a local id,
   * require a tag on the root view, then let that local id's case compare the tag and construct
   * the binding from component and view. The result is a binding, null for a layout not in the
   * table, or an exception for a missing or mismatched tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId missing from the table gives 0 here, which skips the whole block and ends at
    // the null return below. No tag is read in that case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper, so an untagged
      // view of an unlisted layout gets null rather than an exception.
      final Object tag = view.getTag();
      // A listed layout with no tag throws instead of returning null. Null is this method's answer
      // for "layout not handled here", and throwing keeps the two cases apart.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one string and compares it with equals, so a tag that is not a
      // String never matches. The exception message then shows the tag through string
      // concatenation, which calls its toString.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADOBEPROVIDER: {
          if ("layout/activity_adobe_provider_0".equals(tag)) {
            return new ActivityAdobeProviderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_adobe_provider is invalid. Received: " + tag);
        }
        // Example: layoutId R.layout.activity_loading maps to local id 2. With tag
        // "layout/activity_loading_0" the next line builds the binding. Any other non-null tag,
        // such as "layout/activity_main_0", reaches the throw two lines down.
        case  LAYOUT_ACTIVITYLOADING: {
          if ("layout/activity_loading_0".equals(tag)) {
            return new ActivityLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONS: {
          if ("layout/activity_notifications_0".equals(tag)) {
            return new ActivityNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROVIDERNOTIFICATION: {
          if ("layout/activity_provider_notification_0".equals(tag)) {
            return new ActivityProviderNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_provider_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTARTUPPERMISSIONS: {
          if ("layout/activity_startup_permissions_0".equals(tag)) {
            return new ActivityStartupPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_startup_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEODETAIL: {
          if ("layout/activity_video_detail_0".equals(tag)) {
            return new ActivityVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALERTSCENTER: {
          if ("layout/fragment_alerts_center_0".equals(tag)) {
            return new FragmentAlertsCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alerts_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEBUGPANEL: {
          if ("layout/fragment_debug_panel_0".equals(tag)) {
            return new FragmentDebugPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTER: {
          if ("layout/fragment_filter_0".equals(tag)) {
            return new FragmentFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMESIGNIN: {
          if ("layout/fragment_home_sign_in_0".equals(tag)) {
            return new FragmentHomeSignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_sign_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMVPDNOTIFICATION: {
          if ("layout/fragment_mvpd_notification_0".equals(tag)) {
            return new FragmentMvpdNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mvpd_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPROFILE: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new FragmentMyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCHEDULECHILD: {
          if ("layout/fragment_schedule_child_0".equals(tag)) {
            return new FragmentScheduleChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_schedule_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGSSIGNOUT: {
          if ("layout/fragment_settings_signout_0".equals(tag)) {
            return new FragmentSettingsSignoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings_signout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOWS: {
          if ("layout/fragment_shows_0".equals(tag)) {
            return new FragmentShowsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shows is invalid. Received: " + tag);
        }
        // Local id 20 is matched here and 21 in the next case. Java matches switch cases by value,
        // so putting these two cases in the other order would not change which binding is built.
        case  LAYOUT_FRAGMENTTEAMWATCH: {
          if ("layout/fragment_team_watch_0".equals(tag)) {
            return new FragmentTeamWatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_team_watch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEAMS: {
          if ("layout/fragment_teams_0".equals(tag)) {
            return new FragmentTeamsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_teams is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEODETAIL: {
          if ("layout/fragment_video_detail_0".equals(tag)) {
            return new FragmentVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOMODULE: {
          if ("layout/fragment_video_module_0".equals(tag)) {
            return new FragmentVideoModuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_module is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWATCH: {
          if ("layout/fragment_watch_0".equals(tag)) {
            return new FragmentWatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_watch is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERALERTITEMSWITCHES: {
          if ("layout/holder_alert_item_switches_0".equals(tag)) {
            return new HolderAlertItemSwitchesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_alert_item_switches is invalid. Received: " + tag);
        }
        // The tag string checked here is the same key that InnerLayoutIdLookup maps back to
        // R.layout.holder_empty. getLayoutId("layout/holder_empty_0") followed by getDataBinder
        // with that id and a view carrying that tag therefore builds this binding.
        case  LAYOUT_HOLDEREMPTY: {
          if ("layout/holder_empty_0".equals(tag)) {
            return new HolderEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERFEATUREDGAMESCHEDULEITEM: {
          if ("layout/holder_featured_game_schedule_item_0".equals(tag)) {
            return new HolderFeaturedGameScheduleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_featured_game_schedule_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERFEATUREDSHOWSCHEDULEITEM: {
          if ("layout/holder_featured_show_schedule_item_0".equals(tag)) {
            return new HolderFeaturedShowScheduleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_featured_show_schedule_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERFILTERFOOTERITEM: {
          if ("layout/holder_filter_footer_item_0".equals(tag)) {
            return new HolderFilterFooterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_filter_footer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERFILTERTEAMITEM: {
          if ("layout/holder_filter_team_item_0".equals(tag)) {
            return new HolderFilterTeamItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_filter_team_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERGAMESCHEDULEITEM: {
          if ("layout/holder_game_schedule_item_0".equals(tag)) {
            return new HolderGameScheduleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_game_schedule_item is invalid. Received: " + tag);
        }
        // Tags are compared exactly, not by prefix or similarity. A view tagged
        // "layout/holder_header_text_view_0" that arrives with
        // R.layout.holder_header_date_text_view lands in this case as local id 33 and throws.
        case  LAYOUT_HOLDERHEADERDATETEXTVIEW: {
          if ("layout/holder_header_date_text_view_0".equals(tag)) {
            return new HolderHeaderDateTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_header_date_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERHEADERTEXTVIEW: {
          if ("layout/holder_header_text_view_0".equals(tag)) {
            return new HolderHeaderTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_header_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERLIVEITEM: {
          if ("layout/holder_live_item_0".equals(tag)) {
            return new HolderLiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_live_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERMOREOPTIONTEXTVIEW: {
          if ("layout/holder_more_option_text_view_0".equals(tag)) {
            return new HolderMoreOptionTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_more_option_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERMORETEXTVIEW: {
          if ("layout/holder_more_text_view_0".equals(tag)) {
            return new HolderMoreTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_more_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERPROFILETEAMALERTS: {
          if ("layout/holder_profile_team_alerts_0".equals(tag)) {
            return new HolderProfileTeamAlertsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_profile_team_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERRECYCLERVIEW: {
          if ("layout/holder_recycler_view_0".equals(tag)) {
            return new HolderRecyclerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_recycler_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSHOWITEM: {
          if ("layout/holder_show_item_0".equals(tag)) {
            return new HolderShowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_show_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSHOWSCHEDULEITEM: {
          if ("layout/holder_show_schedule_item_0".equals(tag)) {
            return new HolderShowScheduleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_show_schedule_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERTEXTVIEW: {
          if ("layout/holder_text_view_0".equals(tag)) {
            return new HolderTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERWATCHRECAPITEM: {
          if ("layout/holder_watch_recap_item_0".equals(tag)) {
            return new HolderWatchRecapItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_watch_recap_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERWATCHSHOWSITEM: {
          if ("layout/holder_watch_shows_item_0".equals(tag)) {
            return new HolderWatchShowsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_watch_shows_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERWATCHTEAMALERTS: {
          if ("layout/holder_watch_team_alerts_0".equals(tag)) {
            return new HolderWatchTeamAlertsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_watch_team_alerts is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERWATCHTEXTHEADERITEM: {
          if ("layout/holder_watch_text_header_item_0".equals(tag)) {
            return new HolderWatchTextHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_watch_text_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERWATCHVIDEOCOUNTDOWNITEM: {
          if ("layout/holder_watch_video_count_down_item_0".equals(tag)) {
            return new HolderWatchVideoCountDownItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_watch_video_count_down_item is invalid. Received: " + tag);
        }
        // Local id 48 is the last case. Together with the cases above, each local id from 1 to 48
        // has exactly one case.
        case  LAYOUT_LOADINGSTATE: {
          if ("layout/loading_state_0".equals(tag)) {
            return new LoadingStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_state is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, for any layoutId absent from the table. Every
    // positive local id the table can return has a case that either returns or throws.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views; it works only from the array's first
   * element.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is read only when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: an unlisted layoutId gives 0 and goes straight
    // to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other elements of the array are never read, and
      // a null first element would fail on getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same rule as the single-view overload: a listed layout whose first root view has no tag
        // throws rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // There is no multi-view switch, so every call that does not throw ends here with null,
    // whether the layout is listed or not. A caller passing several root views never gets a
    // binding from this mapper.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root-view tag string back into its R.layout
   * id, with 0 meaning no match.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so a caller cannot tell the two apart
    // from the result.
    if (tag == null) {
      return 0;
    }
    // Plain HashMap lookup on the whole tag string. For example, "layout/holder_empty_0" gives
    // R.layout.holder_empty, while "layout/holder_empty" without the suffix gives null. The first
    // read of sKeys initializes InnerLayoutIdLookup, which fills the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so the null test comes first and
    // turns a miss into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup, with no range check of its
   * own.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id it does not hold, so any id outside 0 to 22 gives
    // null. For example, 14 gives "team" and 23 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists further mappers that can serve layouts and variable ids this one does not hold.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added. Each call builds a new list and a new mapper
    // instance, so callers never share the returned list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the data binding library is the only dependency. None of this
    // class's own methods call it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class: Java initializes it, and so runs its static block, only when sKeys is
   * first read. The name table is therefore built on the first convertBrIdToString call, not when
   * the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Initial capacity 23 equals the number of entries, which are ids 0 through 22 with no gaps.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // After id 0, the names run in character-code order with consecutive ids. That is why
      // "teamWatchPage" at 16 comes before "teams" at 18: uppercase letters sort before lowercase.
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "config");
      sKeys.put(3, "configResource");
      sKeys.put(4, "episodeItem");
      sKeys.put(5, "episodeItemResource");
      sKeys.put(6, "resource");
      sKeys.put(7, "retryConfigCallback");
      sKeys.put(8, "retryTeamCallback");
      sKeys.put(9, "retryTeamsCallback");
      sKeys.put(10, "retryWatchCallback");
      sKeys.put(11, "schedule");
      sKeys.put(12, "scheduleResource");
      sKeys.put(13, "shows");
      sKeys.put(14, "team");
      sKeys.put(15, "teamResource");
      sKeys.put(16, "teamWatchPage");
      sKeys.put(17, "teamWatchPageResource");
      sKeys.put(18, "teams");
      sKeys.put(19, "teamsResource");
      sKeys.put(20, "viewModel");
      sKeys.put(21, "watch");
      sKeys.put(22, "watchResource");
    }
  }

  /**
   * Initialized lazily like InnerBrLookup, on the first getLayoutId call with a non-null tag,
   * because a null tag returns before sKeys is touched.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that the switch in getDataBinder compares against, and values
     * are the R.layout ids, so this map is the inverse of those checks.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(48);

    static {
      // The fully qualified R.layout references here name the same resource class as the short
      // R.layout names in the outer static block, so both tables hold identical resource ids. Each
      // key must match its switch-case string character for character.
      sKeys.put("layout/activity_adobe_provider_0", com.pelveria.msggo.R.layout.activity_adobe_provider);
      sKeys.put("layout/activity_loading_0", com.pelveria.msggo.R.layout.activity_loading);
      sKeys.put("layout/activity_main_0", com.pelveria.msggo.R.layout.activity_main);
      sKeys.put("layout/activity_notifications_0", com.pelveria.msggo.R.layout.activity_notifications);
      sKeys.put("layout/activity_provider_notification_0", com.pelveria.msggo.R.layout.activity_provider_notification);
      sKeys.put("layout/activity_splash_0", com.pelveria.msggo.R.layout.activity_splash);
      sKeys.put("layout/activity_startup_permissions_0", com.pelveria.msggo.R.layout.activity_startup_permissions);
      sKeys.put("layout/activity_video_detail_0", com.pelveria.msggo.R.layout.activity_video_detail);
      sKeys.put("layout/activity_welcome_0", com.pelveria.msggo.R.layout.activity_welcome);
      sKeys.put("layout/fragment_alerts_center_0", com.pelveria.msggo.R.layout.fragment_alerts_center);
      sKeys.put("layout/fragment_debug_panel_0", com.pelveria.msggo.R.layout.fragment_debug_panel);
      sKeys.put("layout/fragment_filter_0", com.pelveria.msggo.R.layout.fragment_filter);
      sKeys.put("layout/fragment_home_sign_in_0", com.pelveria.msggo.R.layout.fragment_home_sign_in);
      sKeys.put("layout/fragment_more_0", com.pelveria.msggo.R.layout.fragment_more);
      sKeys.put("layout/fragment_mvpd_notification_0", com.pelveria.msggo.R.layout.fragment_mvpd_notification);
      sKeys.put("layout/fragment_my_profile_0", com.pelveria.msggo.R.layout.fragment_my_profile);
      sKeys.put("layout/fragment_schedule_child_0", com.pelveria.msggo.R.layout.fragment_schedule_child);
      sKeys.put("layout/fragment_settings_signout_0", com.pelveria.msggo.R.layout.fragment_settings_signout);
      sKeys.put("layout/fragment_shows_0", com.pelveria.msggo.R.layout.fragment_shows);
      sKeys.put("layout/fragment_team_watch_0", com.pelveria.msggo.R.layout.fragment_team_watch);
      sKeys.put("layout/fragment_teams_0", com.pelveria.msggo.R.layout.fragment_teams);
      sKeys.put("layout/fragment_video_detail_0", com.pelveria.msggo.R.layout.fragment_video_detail);
      sKeys.put("layout/fragment_video_module_0", com.pelveria.msggo.R.layout.fragment_video_module);
      sKeys.put("layout/fragment_watch_0", com.pelveria.msggo.R.layout.fragment_watch);
      sKeys.put("layout/fragment_webview_0", com.pelveria.msggo.R.layout.fragment_webview);
      sKeys.put("layout/holder_alert_item_switches_0", com.pelveria.msggo.R.layout.holder_alert_item_switches);
      sKeys.put("layout/holder_empty_0", com.pelveria.msggo.R.layout.holder_empty);
      sKeys.put("layout/holder_featured_game_schedule_item_0", com.pelveria.msggo.R.layout.holder_featured_game_schedule_item);
      sKeys.put("layout/holder_featured_show_schedule_item_0", com.pelveria.msggo.R.layout.holder_featured_show_schedule_item);
      sKeys.put("layout/holder_filter_footer_item_0", com.pelveria.msggo.R.layout.holder_filter_footer_item);
      sKeys.put("layout/holder_filter_team_item_0", com.pelveria.msggo.R.layout.holder_filter_team_item);
      sKeys.put("layout/holder_game_schedule_item_0", com.pelveria.msggo.R.layout.holder_game_schedule_item);
      sKeys.put("layout/holder_header_date_text_view_0", com.pelveria.msggo.R.layout.holder_header_date_text_view);
      sKeys.put("layout/holder_header_text_view_0", com.pelveria.msggo.R.layout.holder_header_text_view);
      sKeys.put("layout/holder_live_item_0", com.pelveria.msggo.R.layout.holder_live_item);
      sKeys.put("layout/holder_more_option_text_view_0", com.pelveria.msggo.R.layout.holder_more_option_text_view);
      sKeys.put("layout/holder_more_text_view_0", com.pelveria.msggo.R.layout.holder_more_text_view);
      sKeys.put("layout/holder_profile_team_alerts_0", com.pelveria.msggo.R.layout.holder_profile_team_alerts);
      sKeys.put("layout/holder_recycler_view_0", com.pelveria.msggo.R.layout.holder_recycler_view);
      sKeys.put("layout/holder_show_item_0", com.pelveria.msggo.R.layout.holder_show_item);
      sKeys.put("layout/holder_show_schedule_item_0", com.pelveria.msggo.R.layout.holder_show_schedule_item);
      sKeys.put("layout/holder_text_view_0", com.pelveria.msggo.R.layout.holder_text_view);
      sKeys.put("layout/holder_watch_recap_item_0", com.pelveria.msggo.R.layout.holder_watch_recap_item);
      sKeys.put("layout/holder_watch_shows_item_0", com.pelveria.msggo.R.layout.holder_watch_shows_item);
      sKeys.put("layout/holder_watch_team_alerts_0", com.pelveria.msggo.R.layout.holder_watch_team_alerts);
      sKeys.put("layout/holder_watch_text_header_item_0", com.pelveria.msggo.R.layout.holder_watch_text_header_item);
      sKeys.put("layout/holder_watch_video_count_down_item_0", com.pelveria.msggo.R.layout.holder_watch_video_count_down_item);
      sKeys.put("layout/loading_state_0", com.pelveria.msggo.R.layout.loading_state);
    }
  }
}
