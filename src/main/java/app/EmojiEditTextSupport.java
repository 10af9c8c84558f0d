/*
 * Picks a per-API-level helper that adds emoji handling to an EditText. Below API 19 the helper
 * hands key listeners and input connections back unchanged and ignores setEnabled. From API 19 on,
 * the constructor attaches a text watcher and an editable factory to the view, wraps listeners and
 * connections one time each, and lets setEnabled switch the watcher on or off. Because the helper
 * is created in the constructor, the watcher is attached as soon as this object exists.
 */
package app;

import android.os.Build;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class EmojiEditTextSupport {

    /**
     * Version-specific helper instance.
     */
    public final HelperInternal helper;

    /**
     * Creates an EmojiEditTextSupport that wraps the {@code editText}.
     */
    public EmojiEditTextSupport(EditText editText) {
        // Rejects null at construction, before the API-19 helper registers itself on the view.
        if (editText == null) {
            throw new NullPointerException("editText cannot be null");
        }

        // The SDK check runs once, so the chosen helper stays fixed for the lifetime of this
        // object.
        if (Build.VERSION.SDK_INT < 19) {
            helper = new HelperInternal();
        } else {
            // Passes false, so emoji processing in the watcher starts switched off until
            // setEnabled(true) is called.
            helper = new HelperInternal19(editText, false);
        }
    }

    /**
     * Default implementation.
     */
    public static class HelperInternal {
        HelperInternal() {
        }

        /**
         * Returns the key listener to be used with the view; this implementation returns it unchanged.
         *
         * @param listener a listener to set
         */
        public KeyListener getKeyListener(KeyListener listener) {
            return listener;
        }

        public void setEnabled(boolean enabled) {
            //this functionality is disabled when using this class
        }

        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            //do nothing, return unmodified inputConnection
            return inputConnection;
        }
    }

    /**
     * SDK 19 and above implementation.
     */
    static class HelperInternal19 extends HelperInternal {
        private final EditText editText;
        private final EmojiTextChangeWatcher offset;

        HelperInternal19(EditText editText, boolean enabled) {
            this.editText = editText;

            // The watcher is kept in offset so setEnabled can flip its enabled flag and reach its
            // init callback later.
            EmojiTextChangeWatcher keyListener = new EmojiTextChangeWatcher(editText, enabled);
            this.offset = keyListener;
            editText.addTextChangedListener(keyListener);

            editText.setEditableFactory(EditableFactories.getInstance());
        }

        @Override
        public KeyListener getKeyListener(KeyListener keyListener) {
            final KeyListener returned;
            // Wraps at most once: a listener that is already wrapped is returned as it is, null
            // stays null and NumberKeyListener instances are left unwrapped. For example, a plain
            // text listener passed in gets wrapped, and passing that wrapper back in returns the
            // same object.
            if (keyListener instanceof EmojiKeyListenerWrapper) {
                returned = keyListener;
            } else if (keyListener == null) {
                returned = null;
            } else if (keyListener instanceof NumberKeyListener) {
                returned = keyListener;
            } else {
                returned = new EmojiKeyListenerWrapper(keyListener);
            }
            return returned;
        }

        @Override
        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            final InputConnection returned;
            // As with key listeners, an existing wrapper is returned unchanged, so calling this
            // repeatedly does not nest wrappers.
            if (inputConnection instanceof EmojiInputConnectionWrapper) {
                returned = inputConnection;
            } else {
                returned = new EmojiInputConnectionWrapper(editText, inputConnection, outAttrs);
            }
            return returned;
        }

        @Override
        public void setEnabled(boolean enabled) {
            EmojiTextChangeWatcher keyListener = offset;
            // Does nothing when the flag already matches, so repeated calls with the same value
            // neither unregister callbacks nor reprocess text.
            if (keyListener.enabled != enabled) {
                // Drops the watcher's pending init callback from the shared EmojiSupport before
                // the flag changes.
                if (keyListener.initCallback != null) {
                    final EmojiSupport emojiCompat = EmojiSupport.getInstance();
                    emojiCompat.unregisterInitCallback(keyListener.initCallback);
                }
                keyListener.enabled = enabled;
                // Only enabling triggers updateText, which is passed the current load state;
                // disabling leaves text already in the view as it is.
                if (enabled) {
                    EmojiTextChangeWatcher.updateText(keyListener.editText,
                            EmojiSupport.getInstance().getLoadState());
                }
            }
        }
    }
}
