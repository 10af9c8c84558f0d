package app;

import android.content.Context;
import android.widget.TextView;

import com.ixdebex.model.tripadvisor.Review;

import java.util.List;

/** The TripAdvisor reviews under a restaurant's rating (38): title, then text. */
final class ReviewsAdapter extends TextRowsAdapter<Review> {
    List<Review> reviews;

    ReviewsAdapter(List<Review> reviews, Context context) {
        super(reviews);
        this.reviews = reviews;
    }

    @Override
    CharSequence textOf(Review review, TextView row) {
        return review.getTitle() + "\n" + review.getText();
    }

    @Override
    public int getItemCount() {
        // The screen hands a new list in through the field before it asks for a refresh.
        items = reviews;
        return super.getItemCount();
    }
}
