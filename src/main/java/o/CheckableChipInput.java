/*
 * Stacks a Chip and a TextInputLayout in one FrameLayout and swaps between them by checked state:
 * unchecked shows the chip, checked hides it and shows the EditText with focus. Text typed into
 * the EditText is mirrored onto the chip through NumberTextFormatter with a two-digit pattern,
 * while setText writes the chip directly and clears the EditText. Click listeners, tags and the
 * view delegate go to the chip. The IME hint locales follow the current configuration on API 24
 * and up.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;

class CheckableChipInput extends FrameLayout implements Checkable {

    final Chip chip;
    final TextInputLayout textInputLayout;

    private final EditText editText;
    private TextView label;

    private TextWatcher textWatcher;

    public CheckableChipInput(Context context) {
        this(context, null);
    }

    public CheckableChipInput(Context context,
                                 AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableChipInput(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        chip = (Chip) inflater.inflate(R.layout.chip_layout, this, false);
        textInputLayout = (TextInputLayout) inflater.inflate(R.layout.textinput_layout, this, false);
        // The EditText comes from the inflated TextInputLayout's setDefaultImpl field and starts
        // invisible, so only the chip shows until setChecked(true).
        editText = textInputLayout.setDefaultImpl;
        editText.setVisibility(INVISIBLE);

        textWatcher = new ChipTextWatcher();

        editText.addTextChangedListener(textWatcher);

        if (Build.VERSION.SDK_INT >= 24) {
            editText.setImeHintLocales(getContext().getResources().getConfiguration().getLocales());
        }

        addView(chip);
        addView(textInputLayout);

        // Looked up only after both children are added, because findViewById searches this
        // layout's children and would find nothing earlier.
        label = findViewById(R.id.material_label);

        // The EditText does not save its own state, so its text is not brought back on restore.
        editText.setSaveEnabled(false);
    }

    @Override
    public boolean isChecked() {
        return chip.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        chip.setChecked(checked);
        editText.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        // GONE rather than INVISIBLE frees the chip's space for the EditText while checked.
        chip.setVisibility(checked ? View.GONE : View.VISIBLE);
        if (isChecked()) {
            editText.requestFocus();
            // The cursor moves to the end only when there is text; an empty field keeps its
            // default selection.
            if (!TextUtils.isEmpty(editText.getText())) {
                editText.setSelection(editText.getText().length());
            }
        }
    }

    @Override
    public void toggle() {
        chip.toggle();
    }

    public void setText(CharSequence text) {
        chip.setText(NumberTextFormatter.format(getResources(), text, "%02d"));
        // The watcher is detached while clearing so that emptying the field does not run
        // afterTextChanged and overwrite the new chip text with 00.
        if (!TextUtils.isEmpty(editText.getText())) {
            editText.removeTextChangedListener(textWatcher);
            editText.setText(null);
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        chip.setOnClickListener(onClickListener);
    }

    @Override
    public void setTag(int key, Object tag) {
        chip.setTag(key, tag);
    }

    public void setHelperText(CharSequence helperText) {
        label.setText(helperText);
    }

    public void setCursorVisible(boolean visible) {
        editText.setCursorVisible(visible);
    }

    final class ChipTextWatcher extends SimpleTextWatcher {

        private CheckableChipInput owner = CheckableChipInput.this;

        @Override
        public void afterTextChanged(Editable s) {
            // Empty input shows 00 on the chip instead of a blank; for example, deleting the last
            // digit changes the chip to the formatted 00.
            if (TextUtils.isEmpty(s)) {
                owner.chip.setText(NumberTextFormatter.format(owner.getResources(), "00", "%02d"));
                return;
            }
            owner.chip.setText(NumberTextFormatter.format(owner.getResources(), s, "%02d"));
        }

    }

    public final void addFilter(InputFilter filter) {
        InputFilter[] filters = editText.getFilters();
        // Copies the current filters into an array one longer and puts the new filter last, so
        // earlier filters stay active.
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = filter;
        editText.setFilters(filters);
    }

    public void setChipDelegate(ViewDelegate viewDelegate) {
        ViewDelegateSupport.setDelegate(chip, viewDelegate);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList currentLocales = getContext().getResources().getConfiguration().getLocales();
            editText.setImeHintLocales(currentLocales);
        }
    }

}
