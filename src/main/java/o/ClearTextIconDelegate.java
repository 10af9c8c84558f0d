/*
 * Drives a clear-text end icon on a TextInputLayout: the icon shows only while the edit text is
 * focused and non-empty, and clicking it empties the text. initialize sets the icon and registers
 * this object for edit-text attach and end-icon changes. Attaching installs it as the focus
 * listener and text watcher. Focus, text and visibility changes all go through animateEndIcon,
 * which plays a scale-and-fade show set or a fade-out, with helper listeners turning the icon on
 * at the start of showing and off at the end of hiding.
 */
package o;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class ClearTextIconDelegate extends EndIconBehavior implements TextWatcher,
        View.OnFocusChangeListener, TextInputLayout.OnEditTextAttachedListener,
        TextInputLayout.OnEndIconChangedListener,
        View.OnClickListener, ValueAnimator.AnimatorUpdateListener {

    private AnimatorSet showSet;
    private ValueAnimator hideAnimator;
    /**
     * These fields are this object under its listener interfaces; onEndIconChanged compares the
     * focus listener by identity to remove only its own.
     */
    final TextWatcher textWatcher = this;
    private View.OnFocusChangeListener focusListener = this;
    private final TextInputLayout.OnEditTextAttachedListener editTextAttachedListener = this;
    private final TextInputLayout.OnEndIconChangedListener endIconChangedListener = this;

    public ClearTextIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    final void initialize() {
        this.textInputLayout.setEndIconDrawable(DrawableLoader
                .getDrawable(context, com.ixdebex.mobiletr.R.drawable.mtrl_ic_cancel));
        this.textInputLayout.setEndIconContentDescription(this.textInputLayout.getResources().getText(2131820686));
        this.textInputLayout.setEndIconOnClickListener(this);
        TextInputLayout layout = this.textInputLayout;
        layout.editTextAttachedListeners.add(this.editTextAttachedListener);
        // A layout that already holds its edit text is set up right away
        if (layout.editText != null) {
            this.editTextAttachedListener.onEditTextAttached(layout);
        }
        this.textInputLayout.endIconChangedListeners.add(this.endIconChangedListener);
        // Show set: scale 0.8 to 1.0 over 150 ms and alpha 0 to 1 over 100 ms, together; the alpha
        // part and hideAnimator both feed onAnimationUpdate.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        scaleAnimator.setInterpolator(AnimationCurves.Standard.scaleCurve);
        scaleAnimator.setDuration(150L);
        scaleAnimator.addUpdateListener(new ClearTextScaleListener(this));
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        alphaAnimator.setInterpolator(AnimationCurves.Standard.fadeCurve);
        alphaAnimator.setDuration(100L);
        alphaAnimator.addUpdateListener(this);
        this.showSet = new AnimatorSet();
        this.showSet.playTogether(scaleAnimator, alphaAnimator);
        this.showSet.addListener(new ClearTextShowListener(this));
        this.hideAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        this.hideAnimator.setInterpolator(AnimationCurves.Standard.fadeCurve);
        this.hideAnimator.setDuration(100L);
        this.hideAnimator.addUpdateListener(this);
        this.hideAnimator.addListener(new ClearTextHideListener(this));
    }

    @Override
    final void onVisibilityChanged(boolean visible) {
        // Visibility changes animate only when getExtras is set, while afterTextChanged acts only
        // when it is null.
        if (this.textInputLayout.getExtras == null) {
            return;
        }

        this.animateEndIcon(visible);
    }

    private void animateEndIcon(boolean show) {
        TextInputLayout layout = this.textInputLayout;
        // 0 is VISIBLE; the icon counts as shown only when both views are visible.
        boolean iconShown = layout.getInterfaceDescriptor.getVisibility() == 0 && layout.read
                .getVisibility() == 0;
        // Already in the requested state: the animation jumps straight to its end
        boolean skipAnimation = iconShown == show;

        // A show request while the show set runs is ignored; a hide request always restarts the
        // fade. With the icon already shown and show true, skipAnimation is true, so the set
        // starts and ends at once and jumps to full scale and alpha.
        if (show && !this.showSet.isRunning()) {
            this.hideAnimator.cancel();
            this.showSet.start();
            if (skipAnimation) {
                this.showSet.end();
            }
        } else if (!show) {
            this.showSet.cancel();
            this.hideAnimator.start();
            if (skipAnimation) {
                this.hideAnimator.end();
            }
        }
    }

    public void afterTextChanged(Editable s) {
        if (this.textInputLayout.getExtras != null) {
            return;
        }
        this.animateEndIcon(s.length() > 0 && this.textInputLayout.editText.hasFocus());
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        boolean show = !TextUtils.isEmpty(editText.getText()) && hasFocus;
        this.animateEndIcon(show);
    }

    @Override
    public void onEditTextAttached(TextInputLayout textInputLayout) {
        final EditText editText = textInputLayout.editText;
        textInputLayout.setEndIconVisible(editText.hasFocus() && editText.getText().length() > 0);
        textInputLayout.setEndIconCheckable(false);
        editText.setOnFocusChangeListener(this.focusListener);
        // Removing first keeps the watcher from being added twice when the same edit text is
        // attached again.
        editText.removeTextChangedListener(this.textWatcher);
        editText.addTextChangedListener(this.textWatcher);
    }

    @Override
    public void onEndIconChanged(TextInputLayout textInputLayout, int status) {
        final EditText editText = textInputLayout.editText;
        // Only status 2 triggers cleanup; the watcher removal is posted to the edit text's queue
        // rather than done here.
        if (editText != null && status == 2) {
            editText.post(new WatcherRemovalTask(this, editText));
            if (editText.getOnFocusChangeListener() == this.focusListener) {
                editText.setOnFocusChangeListener(null);
            }
        }
    }

    public void onClick(View view) {
        Editable text = this.textInputLayout.editText.getText();
        if (text != null) {
            // Clearing the text makes afterTextChanged request a hide when getExtras is null.
            text.clear();
        }
        this.textInputLayout.cancel(this.textInputLayout.read, this.textInputLayout.INotificationSideChannel$Stub$Proxy);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Shared by the show alpha animator and hideAnimator, so the alpha follows whichever is
        // running.
        float val = (float) animation.getAnimatedValue();
        iconView.setAlpha(val);
    }
}
