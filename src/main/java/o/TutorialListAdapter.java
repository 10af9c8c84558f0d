/*
 * List adapter that shows one title row per Tutorial in tutorials, reusing recycled rows through a
 * ViewHolder kept in the view tag. The row at position 1 is shown only when the MainView reports
 * payment or smart-card mode; otherwise it is hidden. After each visible row is bound, the
 * listener's onBound is called.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.tutorial.Tutorial;

import java.util.List;

public final class TutorialListAdapter extends BaseItemAdapter {

    /** View holder for a list row. */
    static final class ViewHolder {
        
        TextView title;

    }

    private final app.MainView source;
    private Listener listener;
    /**
     * Assigned from outside; while it is null the adapter reports zero rows.
     */
    public List<Tutorial> tutorials;

    public interface Listener {

        void onBound();

    }

    public TutorialListAdapter(Context context, app.MainView source, Listener listener) {
        super(context);
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return tutorials != null ? tutorials.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return tutorials != null ? tutorials.get(position) : null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Tutorial tutorial;

        ViewHolder holder;

        // Every position except 1 is always shown; position 1 depends on the source's mode.
        if( position != 1) {
            if (convertView == null) {
                view = inflater.inflate(2131558613, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.tutorialsTitle);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            tutorial = tutorials != null ? tutorials.get(position) : null;

            // A recycled row may have been hidden as position 1, so visibility is restored on
            // every bind.
            view.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(tutorial.getTutorialTitle());
            // Called after each visible row is bound, so a list shows it once per bound row, not
            // once per data change.
            listener.onBound();
        }else if (source.isPaymentEnabled()||source.isSmartCardMode()) {
            if (convertView == null) {
                view = inflater.inflate(2131558613, parent, false);
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.tutorialsTitle);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            tutorial = tutorials != null ? tutorials.get(position) : null;

            view.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(tutorial.getTutorialTitle());
            listener.onBound();
        }else{
            // A freshly inflated row is hidden as a whole. A recycled row keeps its own visibility
            // and only its title is hidden, and its title text is not updated.
            if (convertView == null) {
                view = inflater.inflate(2131558613, parent, false);
                view.setVisibility(View.GONE);
                holder = new ViewHolder();
                holder.title = (TextView) view.findViewById(R.id.tutorialsTitle);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
                // The tag and title are checked before use because a recycled row might not have
                // been built here.
                if (holder != null)
                    if (holder.title != null)
                    holder.title.setVisibility(View.GONE);
            }
        }
        return view;
    }

}
