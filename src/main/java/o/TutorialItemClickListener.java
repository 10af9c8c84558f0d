package o;

import android.view.View;
import android.widget.AdapterView;

import com.ixdebex.model.tutorial.Tutorial;

/**
 * A tutorial of the list: the payment one opens its pager (54), which comes back to the list; the
 * cloud one opens the cloud tutorial (52).
 */
final class TutorialItemClickListener implements AdapterView.OnItemClickListener {
    private final TutorialsFragment fragment;

    TutorialItemClickListener(TutorialsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.position = position;
        Tutorial tutorial = (Tutorial) parent.getItemAtPosition(position);
        if (fragment.getString(2131821118).equals(tutorial.getTutorialTitle())) {
            fragment.getListener().showSection(54, true, fragment.getScreenId());
        } else {
            fragment.getListener().showSection(52, true, Boolean.FALSE);
        }
    }
}
