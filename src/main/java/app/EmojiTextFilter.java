/*
 * Input filter that runs text entering a TextView through the shared EmojiSupport. When loading
 * has finished, the filter processes only the inserted slice. While loading is still pending, it
 * registers a callback and lets the text through unchanged. When loading completes, that callback
 * reprocesses the view's whole text, but only if the filter is still installed and the view is
 * attached to a window, and it restores the selection afterwards.
 */
package app;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

final class EmojiTextFilter implements InputFilter {
    private final TextView textView;
    private EmojiSupport.InitCallback initCallback;

    EmojiTextFilter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
            Spanned dest, int destinationStart, int destinationEnd) {

        // In the layout editor preview, the source is returned untouched and EmojiSupport is never
        // reached.
        if (textView.isInEditMode()) {
            return source;
        }

        final int replaceStrategy = EmojiSupport.getInstance().getLoadState();
        // State 1 processes the text now; states 0 and 3 register for a later pass; any other
        // state falls through and returns the source unchanged.
        switch (replaceStrategy) {
            case 1:
                // Skips processing when the view's own current text is fed back in to replace an
                // empty destination, that is, start 0, end 0, empty dest and source identical to
                // getText().
                final boolean keepUnset = (destinationStart == 0 && destinationEnd == 0 && dest.length() == 0 && source == textView.getText());
                if (!keepUnset && source != null) {
                    // The filter's return value replaces only the sourceStart..sourceEnd range, so
                    // the slice is cut out first; for example, "abcdef" with start 2 and end 4
                    // becomes "cd" before it is processed.
                    if (sourceStart != 0 || sourceEnd != source.length()) {
                        source = source.subSequence(sourceStart, sourceEnd);
                    }

                    return EmojiSupport.getInstance().processRange(source, 0, source.length());
                }
                return source;
            case 0:
            case 3:
                // process the text again once loading has finished
                final EmojiSupport emojiCompat = EmojiSupport.getInstance();
                // The callback is created lazily once per filter and then reused for every
                // registration.
                if (initCallback == null) {
                    initCallback = new FilterInitCallback(textView, this);
                }
                emojiCompat.registerInitCallback(initCallback);
        }

        return source;
    }

    /**
     * Both positions non-negative selects a range; if only one is non-negative, the caret is
     * placed there; if both are negative (no selection), nothing changes.
     */
    static void updateSelection(Spannable text, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(text, start, end);
        } else if (start >= 0) {
            Selection.setSelection(text, start);
        } else if (end >= 0) {
            Selection.setSelection(text, end);
        }
    }

    static final class FilterInitCallback extends EmojiSupport.InitCallback {

        private final Reference<TextView> textViewRef;
        private final Reference<EmojiTextFilter> layoutRef;

        FilterInitCallback(TextView textView, EmojiTextFilter layout) {
            // Weak references keep a callback still held by EmojiSupport from keeping the view or
            // the filter in memory.
            this.textViewRef = new WeakReference<>(textView);
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public final void onInitialized() {
            super.onInitialized();
            final TextView textView = textViewRef.get();
            final InputFilter layout = layoutRef.get();
            if (layout == null || textView == null) {
                return;
            }
            final InputFilter[] filters = textView.getFilters();

            boolean attached = false;
            // Confirms this exact filter instance is still in the view's filters; if it was
            // removed, the text is left alone.
            if (filters != null) {
                for (int index = 0; index < filters.length; index++) {
                    final InputFilter filter = filters[index];
                    if (filter == layout) {
                        attached = true;
                        break;
                    }
                }
            }

            if (!attached || !textView.isAttachedToWindow()) {
                return;
            }

            CharSequence charSequence = textView.getText();
            final CharSequence transformedText;
            transformedText = EmojiSupport.getInstance().process(charSequence);
            // An identical object back from process means nothing changed, so setText, and the
            // selection reset it can bring, is skipped.
            if (charSequence == transformedText) {
                return;
            }

            // The selection is read from the processed text before setText and then reapplied to
            // that same Spannable.
            final int selectionStart = Selection.getSelectionStart(transformedText);
            final int selectionEnd = Selection.getSelectionEnd(transformedText);
            textView.setText(transformedText);
            if (transformedText instanceof Spannable) {
                updateSelection((Spannable) transformedText, selectionStart, selectionEnd);
            }
        }
    }
}
