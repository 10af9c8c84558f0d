/*
 * When the observed Play services Task finishes, whether it succeeded, failed or was cancelled,
 * completes the Completer's task source with a null result.
 */
package o;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class CompletionListener implements OnCompleteListener
{
    private TaskCompletion.Completer completer;
    
    public CompletionListener(final TaskCompletion.Completer completer) {
        this.completer = completer;
    }
    
    @Override
    public final void onComplete(final Task task) {
        // trySetResult leaves an already completed source unchanged instead of throwing, as
        // setResult would.
        this.completer.source.trySetResult(null);
    }
}
