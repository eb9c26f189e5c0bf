/*
 * Typed handles for the views of activity_video_detail: a Bitmovin PlayerView with its
 * SubtitleView, player and ad controls, a second set of cast-suffixed controls alongside
 * chromecastPlayerView, and a FrameLayout for a detail fragment. The constructor stores each of
 * the twenty views in a final field, and the static inflate and bind overloads reach
 * ViewDataBinding with the activity_video_detail id. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones. Every view field is
 * marked non-null, so callers use them without checks.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.SubtitleView;
import com.pelveria.msggo.R;

public abstract class ActivityVideoDetailBinding extends ViewDataBinding {

  /**
   * Each view field is written once, in the constructor, and never reassigned.
   */
  @NonNull
  public final TextView adTimeRemainingText;

  @NonNull
  public final PlayerView bitmovinPlayerView;

  @NonNull
  public final SubtitleView bitmovinSubtitle;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that position other views and draw nothing
   * themselves, so they are of use mainly for reading or changing constraints.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView castPlayButton;

  @NonNull
  public final TextView castToText;

  @NonNull
  public final AppCompatImageView ccButton;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final ConstraintLayout chromecastPlayerView;

  /**
   * closeButton, forward and rewind each have a Cast-suffixed twin; they are separate View
   * objects, so updating one set leaves the other unchanged.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView closeButtonCast;

  @NonNull
  public final FrameLayout detailFragmentContainer;

  @NonNull
  public final ImageView forward;

  @NonNull
  public final ImageView forwardCast;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final Button moreInfoButton;

  @NonNull
  public final FrameLayout playerOverlay;

  @NonNull
  public final ImageView rewind;

  @NonNull
  public final ImageView rewindCast;

  @NonNull
  public final Button skipAdButton;

  /**
   * Takes the twenty views in field order; a subclass must pass them exactly so, because swapping
   * two views of the same type still compiles but wires the wrong view to each field.
   */
  protected ActivityVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adTimeRemainingText, PlayerView bitmovinPlayerView, SubtitleView bitmovinSubtitle,
      Barrier bottomBarrier, ImageView castPlayButton, TextView castToText,
      AppCompatImageView ccButton, Guideline centerGuideLine, ConstraintLayout chromecastPlayerView,
      ImageView closeButton, ImageView closeButtonCast, FrameLayout detailFragmentContainer,
      ImageView forward, ImageView forwardCast, MediaRouteButton mediaRouteButton,
      Button moreInfoButton, FrameLayout playerOverlay, ImageView rewind, ImageView rewindCast,
      Button skipAdButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adTimeRemainingText = adTimeRemainingText;
    this.bitmovinPlayerView = bitmovinPlayerView;
    this.bitmovinSubtitle = bitmovinSubtitle;
    this.bottomBarrier = bottomBarrier;
    this.castPlayButton = castPlayButton;
    this.castToText = castToText;
    this.ccButton = ccButton;
    this.centerGuideLine = centerGuideLine;
    this.chromecastPlayerView = chromecastPlayerView;
    this.closeButton = closeButton;
    this.closeButtonCast = closeButtonCast;
    this.detailFragmentContainer = detailFragmentContainer;
    this.forward = forward;
    this.forwardCast = forwardCast;
    this.mediaRouteButton = mediaRouteButton;
    this.moreInfoButton = moreInfoButton;
    this.playerOverlay = playerOverlay;
    this.rewind = rewind;
    this.rewindCast = rewindCast;
    this.skipAdButton = skipAdButton;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view under root; with false, root, if given, only
    // supplies layout parameters for the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoDetailBinding>inflateInternal(inflater, R.layout.activity_video_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout parameters are not applied until the caller adds the
    // view to a container.
    return ViewDataBinding.<ActivityVideoDetailBinding>inflateInternal(inflater, R.layout.activity_video_detail, null, false, component);
  }

  public static ActivityVideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of creating one, casting the result
    // of ViewDataBinding.bind.
    return (ActivityVideoDetailBinding)bind(component, view, R.layout.activity_video_detail);
  }
}
