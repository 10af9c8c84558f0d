/*
 * Shows inbox messages in a RecyclerView list, one row per entry of the public messages list,
 * which the adapter reads by position on every bind and count. onCreateViewHolder inflates a row
 * and wraps it in a MessageViewHolder that caches the row's child views and sends row clicks, by
 * adapter position, to the shared OnInboxItemClickListener. onBindViewHolder fills in the subject,
 * the summary, a relative day label for the sent date and an unread marker. It also loads a round
 * icon through Picasso with CircleTransform, or shows a placeholder drawable when there is no icon
 * URL.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrerel.internal.inapp.model.APXInboxMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.ixdebex.mobiletr.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class InAppInboxAdapter extends RecyclerView.Adapter
{
    /**
     * Read directly by getItemCount and onBindViewHolder. Replacing or editing it does not refresh
     * the list by itself, so RecyclerView has to be notified separately.
     */
    public ArrayList<APXInboxMessage> messages;
    private final Context context;
    private final OnInboxItemClickListener listener;
    
    public InAppInboxAdapter(final Context context, final OnInboxItemClickListener listener) {
        this.messages = new ArrayList<APXInboxMessage>();
        this.context = context;
        this.listener = listener;
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The row
        // layout must contain every id the holder looks up.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558585, viewGroup, false);
        return new MessageViewHolder(inflate, this.listener);
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final MessageViewHolder messageViewHolder = (MessageViewHolder)viewHolder;
        final APXInboxMessage apxInboxMessage = this.messages.get(position);
        messageViewHolder.subjectView.setText(apxInboxMessage.getSubject());
        messageViewHolder.summaryView.setText(apxInboxMessage.getSummary());
        if (apxInboxMessage.getSentDate() != null) {
            final Date sentDate = apxInboxMessage.getSentDate();
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(sentDate);
            // For example, 1,700,000,000 is below the threshold, so it becomes 1,700,000,000,000
            // milliseconds.
            long time = sentDate.getTime();
            // Timestamps given in seconds are converted to milliseconds
            if (time < 1000000000000L) {
                time *= 1000L;
            }
            final long now = Calendar.getInstance().getTime().getTime();
            String label = "";
            // Only past, positive times get a label: today, yesterday (time plus one day is today)
            // or two days ago (plus two days is today). Future times, zero and anything older
            // leave the label empty.
            if (time <= now && time > 0L) {
                if (DateUtils.isToday(time)) {
                    label = this.context.getResources().getString(2131821100);
                }
                else if (DateUtils.isToday(time + 86400000L)) {
                    label = this.context.getResources().getString(2131820927);
                }
                else if (DateUtils.isToday(time + 86400000L + 86400000L)) {
                    label = this.context.getResources().getString(2131820602);
                }
                else {
                    calendar.get(5);
                    calendar.get(2);
                    calendar.get(1);
                }
            }
            messageViewHolder.sentDateView.setText(label);
        }
        else {
            // Clears any label left over from the message this recycled row showed before.
            messageViewHolder.sentDateView.setText("");
        }
        // Status is compared with the enum constant's name string. Any other value, including
        // null, hides the indicator. View.INVISIBLE keeps the indicator's space in the layout.
        if (!Objects.equals(apxInboxMessage.getStatus(), APXInboxMessage.MESSAGE_STATUS.UNREAD.name())) {
            messageViewHolder.statusView.setVisibility(View.INVISIBLE);
        }
        else {
            messageViewHolder.statusView.setVisibility(View.VISIBLE);
        }
        if (apxInboxMessage.getIconUrl() != null) {
            final RequestCreator request = Picasso.with(this.context).load(apxInboxMessage.getIconUrl());
            final Transformation transform = new CircleTransform();
            request.transform(transform);
            // Setting the placeholder throws if the request was declared without one or already
            // has a placeholder drawable.
            request.placeholder(R.drawable.notifiche_placeholder);
            request.into(messageViewHolder.iconView, null);
        }
        else {
            // Cancels a load that an earlier bind may have left pending for this view. Otherwise
            // that load could finish later and replace the placeholder with another message's
            // icon.
            Picasso.with(this.context).cancelRequest(messageViewHolder.iconView);
            messageViewHolder.iconView.setImageResource(R.drawable.notifiche_placeholder);
        }
    }
    
    @Override
    public final int getItemCount() {
        return this.messages.size();
    }
    
    /**
     * Makes a round image. It crops the centred square whose side is the shorter dimension, then
     * paints that square through a shader onto a circle that fills a new bitmap of the same size.
     */
    public static final class CircleTransform implements Transformation
    {
        @Override
        public final Bitmap transform(final Bitmap bitmap) {
            final int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // For a 200x100 input, min is 100 and the crop starts at x 50, y 0, which keeps the
            // middle 100x100.
            final Bitmap bitmap2 = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - min) / 2, (bitmap.getHeight() - min) / 2, min, min);
            // The crop can be the very object passed in, so the input is recycled only when a
            // separate bitmap was produced.
            if (!Objects.equals(bitmap2, bitmap)) {
                bitmap.recycle();
            }
            final Bitmap bitmap3 = Bitmap.createBitmap(min, min, bitmap.getConfig());
            final Canvas canvas = new Canvas(bitmap3);
            final Paint paint = new Paint();
            final BitmapShader bitmapShader = new BitmapShader(bitmap2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
            paint.setAntiAlias(true);
            final float radius = min / 2.0f;
            canvas.drawCircle(radius, radius, radius, paint);
            // The crop is no longer needed once drawn. Picasso expects a transformation to recycle
            // the inputs it replaces.
            bitmap2.recycle();
            return bitmap3;
        }
        
        @Override
        public final String key() {
            // Picasso adds this key to the cache key of transformed images, so all CircleTransform
            // results for a URL share one cache entry.
            return "circle";
        }
    }
    
    public static final class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final OnInboxItemClickListener listener;
        private View root;
        TextView sentDateView;
        ImageView iconView;
        ImageView statusView;
        TextView subjectView;
        TextView summaryView;
        
        public MessageViewHolder(final View root, final OnInboxItemClickListener listener) {
            super(root);
            this.root = root;
            this.subjectView = root.findViewById(R.id.inbox_subject);
            this.summaryView = this.root.findViewById(R.id.inbox_summary);
            this.sentDateView = this.root.findViewById(R.id.inbox_sentDate);
            this.statusView = this.root.findViewById(R.id.inbox_status);
            this.iconView = this.root.findViewById(R.id.inbox_icon);
            this.listener = listener;
            root.setOnClickListener(this);
        }
        
        @Override
        public final void onClick(final View view) {
            // The position is read at click time, so it reflects inserts and removals made after
            // the row was bound.
            this.listener.onItemClicked(getAdapterPosition());
        }
    }
}
