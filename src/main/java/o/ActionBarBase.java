/*
 * Base action bar whose subclasses override the behaviour they support. `getDisplayOptions`,
 * `hide` and `setDisplayHomeAsUpEnabled` are abstract. Most other methods default to doing
 * nothing, returning false or returning null, so a caller sees "not handled" or "not available"
 * unless a subclass overrides them. The nested `LayoutParams` adds a gravity to margin layout
 * params, and `TabAdapter` combines a spinner adapter with tab navigation and JSON export.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public abstract class ActionBarBase
{
    /**
     * False tells the caller that no expanded view was collapsed, so the event should be handled
     * elsewhere.
     */
    public boolean collapseActionView() {
        return false;
    }
    
    public void dispatchMenuVisibilityChanged(boolean visible) {
    }
    
    void dispatchChanged() {
    }
    
    public abstract int getDisplayOptions();
    
    public Context getThemedContext() {
        return null;
    }
    
    public abstract void hide();
    
    public void hideOnContentScroll() {
        // Unlike the silent defaults around it, this fails loudly, so any caller must use a
        // subclass that overrides it.
        throw new UnsupportedOperationException("Hide on content scroll is not supported in this action bar configuration.");
    }
    
    public boolean invalidateOptionsMenu() {
        return false;
    }
    
    public boolean isSplit() {
        return false;
    }
    
    public boolean isTransient() {
        return false;
    }
    
    public void onConfigurationChanged(final Configuration configuration) {
    }
    
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        return false;
    }
    
    public boolean onKeyUp(final KeyEvent keyEvent) {
        return false;
    }
    
    public abstract void setDisplayHomeAsUpEnabled(final boolean enabled);
    
    public void setDisplayShowHomeEnabled(final boolean enabled) {
    }
    
    public void setDisplayShowTitleEnabled(final boolean enabled) {
    }
    
    public void setTitle(final CharSequence charSequence) {
    }
    
    public void setWindowTitle(final CharSequence charSequence) {
    }
    
    /**
     * A null result means no action mode was started, and callers must check for it.
     */
    public ActionModeHandle startActionMode(final ActionModeHandle.Callback callback) {
        return null;
    }
    
    public static class LayoutParams extends ViewGroup.MarginLayoutParams
    {
        public int gravity = 0;
        
        public LayoutParams(final int width, final int height) {
            super(width, height);
            // Only this size constructor sets a fixed non-zero default gravity; the
            // `ViewGroup.LayoutParams` constructor leaves the field at 0.
            this.gravity = 8388627;
        }
        
        public LayoutParams(final Context context, final AttributeSet set) {
            super(context, set);
            final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, ResourceIds.Styleable.actionBarLayout);
            // If the layout does not set the gravity attribute, gravity falls back to 0.
            this.gravity = obtainStyledAttributes.getInt(ResourceIds.Styleable.actionBarLayoutGravity, 0);
            // The styled attribute array is released right after the single read, so it must not
            // be used after this line.
            obtainStyledAttributes.recycle();
        }
        
        public LayoutParams(final ViewGroup.LayoutParams layoutParams) {
            // Gravity keeps its field default of 0 here, because a plain `ViewGroup.LayoutParams`
            // carries no gravity.
            super(layoutParams);
        }
        
        public LayoutParams(final LayoutParams layoutParams) {
            super(layoutParams);
            // Gravity is copied only when the source is this same params type.
            this.gravity = layoutParams.gravity;
        }
    }
    
    @Deprecated
    public abstract static class Tab
    {
        public abstract CharSequence getContentDescription();
        
        public abstract View getCustomView();
        
        public abstract Drawable getIcon();
        
        public abstract CharSequence getText();
    }
    
    /**
     * The adapter also walks to the adapters before and after it, and exposes its tabs, target
     * class, JSON form and wrappers.
     */
    public interface TabAdapter extends SpinnerAdapter, Serializable
    {
        List<TabEntry> getTabs();
        
        TabAdapter next();
        
        Class<?> getTargetClass();
        
        TabAdapter previous();
        
        JSONObject toJson();
        
        DataOutputWrapper[] getWrappers();
    }
}
