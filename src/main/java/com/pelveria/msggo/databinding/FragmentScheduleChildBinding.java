/*
 * Binding for fragment_schedule_child that exposes an empty-state view, the fabContainer layout,
 * the schedule list and the binding of an included layout, together with two layout variables: a
 * SchedulePage and a Resource. The concrete subclass implements setSchedule and
 * setScheduleResource to store these values, and the getters read them back. Factory overloads
 * without a component add DataBindingUtil's default component and forward to the deprecated ones,
 * which call the base class with R.layout.fragment_schedule_child.
 */
package com.pelveria.msggo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveria.msggo.R;
import com.pelveria.msggo.data.Resource;
import com.pelveria.msggo.data.SchedulePage;

public abstract class FragmentScheduleChildBinding extends ViewDataBinding {
  @NonNull
  public final View emptyState;

  @NonNull
  public final LinearLayout fabContainer;

  @NonNull
  public final RecyclerView scheduleRecyclerView;

  /**
   * Holds another binding object for an included layout rather than a plain view, so its views are
   * reached through that binding.
   */
  @NonNull
  public final LoadingStateBinding scheduleState;

  /**
   * Both variables are null until their setters run.
   */
  @Bindable
  protected SchedulePage mSchedule;

  @Bindable
  protected Resource mScheduleResource;

  protected FragmentScheduleChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View emptyState, LinearLayout fabContainer,
      RecyclerView scheduleRecyclerView, LoadingStateBinding scheduleState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyState = emptyState;
    this.fabContainer = fabContainer;
    this.scheduleRecyclerView = scheduleRecyclerView;
    this.scheduleState = scheduleState;
  }

  /**
   * Abstract; the concrete binding decides how a new page is applied to the views.
   */
  public abstract void setSchedule(@Nullable SchedulePage schedule);

  @Nullable
  public SchedulePage getSchedule() {
    return mSchedule;
  }

  /**
   * Abstract like setSchedule, and independent of it, so either variable can change without the
   * other.
   */
  public abstract void setScheduleResource(@Nullable Resource scheduleResource);

  @Nullable
  public Resource getScheduleResource() {
    return mScheduleResource;
  }

  @NonNull
  public static FragmentScheduleChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent with attachToRoot false: the root is unattached and the caller adds getRoot() to
    // a container.
    return ViewDataBinding.<FragmentScheduleChildBinding>inflateInternal(inflater, R.layout.fragment_schedule_child, null, false, component);
  }

  @NonNull
  public static FragmentScheduleChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent, if given, supplies the root's layout params even when it is not attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentScheduleChildBinding>inflateInternal(inflater, R.layout.fragment_schedule_child, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScheduleChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentScheduleChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_schedule_child, since the base bind
    // chooses the binding class by that layout id.
    return (FragmentScheduleChildBinding)bind(component, view, R.layout.fragment_schedule_child);
  }
}
