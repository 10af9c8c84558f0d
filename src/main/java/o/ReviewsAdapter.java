/*
 * Shows reviews in a RecyclerView. Each row gets a circular avatar loaded with Picasso, plus the
 * rating, title and text of the review at its position. ReviewHolder keeps the four looked-up
 * views so that binding only sets their content.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixdebex.model.tripadvisor.Review;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ReviewsAdapter extends BaseListAdapter {
    private Context context;

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
        ReviewHolder holder = (ReviewHolder) viewHolder;
        Review review = (Review) this.getItem(position);
        // The avatar is requested only when the review, its user and the avatar are all present;
        // otherwise no image request is made for the row.
        if (review != null && review.getMyReviewUser() != null && review.getMyReviewUser().getMyAvatar() != null) {
            RequestCreator request = Picasso.with(this.context)
                    .load(review.getMyReviewUser().getMyAvatar().getMySmallPicture().getUrl());
            CircleTransformation transformation = new CircleTransformation();
            // transform adds the circle crop to this request, so the view receives the cropped
            // image rather than the raw one.
            request.transform(transformation);
            request.into(holder.image, null);
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyy-MM-dd'T'HH:mm:ss-SSSS", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(review.getPublishedDate());
            simpleDateFormat.applyLocalizedPattern("dd MMMM yyyy");
            simpleDateFormat.format(date);
        }
        catch (ParseException parseException) {
            // an unparsable date is ignored
        }
        // floatValue is called on the returned rating, so a null rating throws here.
        holder.ratingBar.setRating(review.getRating().floatValue());
        holder.title.setText(review.getTitle());
        holder.text.setText(review.getText());
    }

    @Override
    public final int getItemCount() {
        // Delegates to BaseListAdapter, which counts the list stored by the constructor.
        return super.getItemCount();
    }

    /**
     * The list becomes the adapter's data and is read back by getItem(position).
     */
    public ReviewsAdapter(List<Review> list, Context context) {
        // The list is kept by reference and is what getItem reads during binding.
        this.items = list;
        notifyDataSetChanged();
        this.context = context;
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row layout params from it.
        View view = LayoutInflater.from(this.context).inflate(2131558602, group, false);
        return new ReviewHolder(view);
    }

    final class ReviewHolder
    extends BaseListAdapter.BaseViewHolder {
        ImageView image;
        RatingBar ratingBar;
        TextView text;
        TextView title;

        ReviewHolder(View view) {
            // The four views are found once when the holder is created and are reused on every
            // bind.
            super(view);
            this.image = (ImageView)view.findViewById(com.ixdebex.mobiletr.R.id.search_detail_review_image);
            this.title = (TextView)view.findViewById(com.ixdebex.mobiletr.R.id.search_detail_review_title);
            this.text = (TextView)view.findViewById(com.ixdebex.mobiletr.R.id.search_detail_review_text);
            this.ratingBar = (RatingBar)view.findViewById(com.ixdebex.mobiletr.R.id.search_detail_review_rating_bar);
        }
    }

}
