/*
 * Declares the checkmark, image and title views of a team filter row, along with a bindable Team
 * and a bindable Resource. It also provides static factories that inflate holder_filter_team_item
 * or bind to an existing view of it. A concrete subclass implements the two setters and decides
 * which variable changes reach the views, while this class only stores the views and returns the
 * variables.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelveria.msggo.R;
import com.pelveria.msggo.data.Resource;
import com.pelveria.msggo.data.Team;

public abstract class HolderFilterTeamItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkmark;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Filled only by the subclass setters. The getters below return null until a setter runs.
   */
  @Bindable
  protected Resource mTeamResource;

  @Bindable
  protected Team mTeam;

  /**
   * Each view argument is stored in the field of the same name, so the subclass must pass them in
   * this order.
   */
  protected HolderFilterTeamItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView checkmark, AppCompatImageView imageView,
      AppCompatTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkmark = checkmark;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
  }

  public abstract void setTeamResource(@Nullable Resource teamResource);

  @Nullable
  public Resource getTeamResource() {
    return mTeamResource;
  }

  public abstract void setTeam(@Nullable Team team);

  @Nullable
  public Team getTeam() {
    return mTeam;
  }

  /**
   * Delegates to the deprecated overload with the default component from DataBindingUtil. Root is
   * the parent only when attachToRoot is true.
   */
  @NonNull
  public static HolderFilterTeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFilterTeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderFilterTeamItemBinding>inflateInternal(inflater, R.layout.holder_filter_team_item, root, attachToRoot, component);
  }

  @NonNull
  public static HolderFilterTeamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderFilterTeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HolderFilterTeamItemBinding>inflateInternal(inflater, R.layout.holder_filter_team_item, null, false, component);
  }

  @NonNull
  public static HolderFilterTeamItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from holder_filter_team_item.
   */
  @NonNull
  @Deprecated
  public static HolderFilterTeamItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HolderFilterTeamItemBinding)bind(component, view, R.layout.holder_filter_team_item);
  }
}
