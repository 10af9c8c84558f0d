/*
 * Hosts three container frames from the inflated toolbar layout (left, center and right), each
 * showing the single view built by a ToolbarViewFactory. Containers are found by id through a
 * small view cache. Every module view gets the same internal listener, which forwards action ids
 * to the listener most recently passed to setActionListener, so the listener can be set before or
 * after modules are added. The constructor creates the cache and forwarding listener first, then
 * inflates the layout, clears the content insets and installs a back-button module on the left.
 */
package com.ixdebex.mobiletr.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.ixdebex.mobiletr.R;

import java.util.LinkedHashMap;
import java.util.Map;

import o.BackButtonToolbarModule;
import o.ToolbarViewFactory;

public final class CustomToolbar extends Toolbar {
  private final Map<Integer, View> viewCache;

  private final CustomToolbar.ActionListener defaultListener;
   private CustomToolbar.ActionListener actionListener;

  /**
   * Returns the cached view for an id; on a miss it calls findViewById and stores only non-null
   * results, so an id that is not found is searched again on every call.
   */
  private View findCachedView(int id) {
    Map<Integer, View> cache = this.viewCache;
    int key = id;
    View result = cache.get(key);
    if (result == null) {
      View view = this.findViewById(id);
      result = view;
      if (view != null) {
        cache.put(key, view);
      }
    }

    return result;
  }

  public final void setLeftModule(@NonNull ToolbarViewFactory module) {
    FrameLayout container = (FrameLayout)this.findCachedView(R.id.toolbarLeftContainerView);
    this.addModule((ViewGroup)container, module);
  }

  public final void setCenterModule(@NonNull ToolbarViewFactory module) {
    FrameLayout container = (FrameLayout)this.findCachedView(R.id.toolbarCenterContainerView);
    this.addModule((ViewGroup)container, module);
  }

  public final void setRightModule(@NonNull ToolbarViewFactory module) {
    FrameLayout container = (FrameLayout)this.findCachedView(R.id.toolbarRightContainerView);
    this.addModule((ViewGroup)container, module);
  }

  public final void setActionListener(@NonNull CustomToolbar.ActionListener listener) {
    this.actionListener = listener;
  }

  /**
   * Clears the container before adding, so each slot holds only the latest module's view. The
   * factory receives the forwarding listener, not actionListener itself, which lets later
   * setActionListener calls take effect for views already built.
   */
  private final void addModule(ViewGroup group, ToolbarViewFactory module) {
    group.removeAllViewsInLayout();
    Context context = this.getContext();
    group.addView(module.createView(context, this.defaultListener));
  }

  public CustomToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The cache must exist before the first module looks up its container
    this.viewCache = new LinkedHashMap<>();
    // Reads actionListener at each action rather than at construction; if no listener has been set
    // yet, the action is dropped.
    this.defaultListener = (CustomToolbar.ActionListener)(new CustomToolbar.ActionListener() {
      public final void onAction(@NonNull String actionId) {
        CustomToolbar.ActionListener listener = CustomToolbar.getActionListener(CustomToolbar.this);
        if(listener != null) {

          listener.onAction(actionId);
        }

      }
    });
    View.inflate(context, R.layout.toolbar_container, (ViewGroup)this);
    // Zero absolute content insets remove the Toolbar's default start and end padding, so the
    // containers can span the full width.
    this.setContentInsetsAbsolute(0, 0);
    // The left slot starts with a back-button module; callers replace it through setLeftModule.
    ToolbarViewFactory leftModule = new BackButtonToolbarModule((byte) 0);
    this.setLeftModule(leftModule);
  }

  public CustomToolbar(Context context) {
    this(context, (AttributeSet)null, 0);
  }

  public CustomToolbar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

   /**
    * Static accessor used by the forwarding listener; returns null until setActionListener has
    * been called.
    */
   public static final CustomToolbar.ActionListener getActionListener(CustomToolbar toolbar) {
    return toolbar.actionListener;
  }

  public interface ActionListener {
    void onAction(@NonNull String actionId);
  }
}
