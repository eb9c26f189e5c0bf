/*
 * Exposes the views of the live item layout: the jumbotron image, a play icon, a details
 * container, a live label, a team-versus-team line, a title and a description. It declares no
 * bindable variables, so callers set text and images on these fields directly. The inflate
 * overloads build the views from holder_live_item and the bind overloads wrap a view that is
 * already inflated. The forms without a component pass DataBindingUtil's default component to the
 * deprecated forms, which delegate to ViewDataBinding.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;

public abstract class HolderLiveItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView jumbotronDescriptionTextView;

  @NonNull
  public final LinearLayoutCompat jumbotronDetailsLinearLayout;

  @NonNull
  public final AppCompatImageView jumbotronImageView;

  @NonNull
  public final AppCompatTextView jumbotronIsLiveTextView;

  @NonNull
  public final AppCompatTextView jumbotronTitleTextView;

  @NonNull
  public final AppCompatImageView playImageView;

  @NonNull
  public final AppCompatTextView teamVsTeamTextview;

  /**
   * Parameters come in alphabetical field order, not layout order; the subclass picks each one
   * from the bindings array by its slot.
   */
  protected HolderLiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView jumbotronDescriptionTextView, LinearLayoutCompat jumbotronDetailsLinearLayout,
      AppCompatImageView jumbotronImageView, AppCompatTextView jumbotronIsLiveTextView,
      AppCompatTextView jumbotronTitleTextView, AppCompatImageView playImageView,
      AppCompatTextView teamVsTeamTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jumbotronDescriptionTextView = jumbotronDescriptionTextView;
    this.jumbotronDetailsLinearLayout = jumbotronDetailsLinearLayout;
    this.jumbotronImageView = jumbotronImageView;
    this.jumbotronIsLiveTextView = jumbotronIsLiveTextView;
    this.jumbotronTitleTextView = jumbotronTitleTextView;
    this.playImageView = playImageView;
    this.teamVsTeamTextview = teamVsTeamTextview;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the row is added to
   * root at once.
   */
  @NonNull
  public static HolderLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderLiveItemBinding>inflateInternal(inflater, R.layout.holder_live_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no layout parameters are applied until the view is added
   * somewhere.
   */
  @NonNull
  public static HolderLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderLiveItemBinding>inflateInternal(inflater, R.layout.holder_live_item, null, false, component);
  }

  @NonNull
  public static HolderLiveItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id tells ViewDataBinding which binding to build for the given view; the result is
   * cast to this type.
   */
  @NonNull
  @Deprecated
  public static HolderLiveItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderLiveItemBinding)bind(component, view, R.layout.holder_live_item);
  }
}
