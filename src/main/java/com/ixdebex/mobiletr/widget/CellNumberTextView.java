package com.ixdebex.mobiletr.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;

/**
 * A cell number field: the country prefix, which opens the prefix list when tapped, the digits,
 * and an error line under them.
 */
public class CellNumberTextView extends LinearLayout {
    /** The prefix and the view around it that opens the prefix list; hidden until shown. */
    public TextView prefixView;
    public View prefixSelector;
    public EditText numberInput;
    private TextView titleView;
    private TextView errorView;
    private CancelListener listener;

    public CellNumberTextView(Context context) {
        super(context);
        initViews();
    }

    public CellNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.cell_number_text_view, this);
        titleView = (TextView) findViewById(R.id.cellNumberTitle);
        prefixSelector = findViewById(R.id.cellNumberPrefixSelector);
        prefixView = (TextView) findViewById(R.id.cellNumberPrefix);
        numberInput = (EditText) findViewById(R.id.cellNumberInput);
        errorView = (TextView) findViewById(R.id.cellNumberError);
        prefixSelector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setPrefix(String prefix) {
        prefixView.setText(prefix);
    }

    public void setNumber(String number) {
        numberInput.setText(number);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(CancelListener listener) {
        this.listener = listener;
    }

    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
    }

    public void hideError() {
        errorView.setVisibility(GONE);
    }

    /** Told when the user taps the prefix to choose another one. */
    public interface CancelListener {
        void onCancel();
    }
}
