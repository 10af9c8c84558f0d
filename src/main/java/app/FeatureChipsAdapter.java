package app;

import android.widget.TextView;

import java.util.List;

/** The restaurant's features as chips (38): GLUTEN_FREE, VEGETARIAN, FOOD. */
final class FeatureChipsAdapter extends TextRowsAdapter<String> {
    FeatureChipsAdapter(List<String> features) {
        super(features);
    }

    @Override
    CharSequence textOf(String feature, TextView row) {
        row.setPadding(16, 8, 16, 8);
        int label = feature.equals("GLUTEN_FREE") ? com.ixdebex.mobiletr.R.string.restaurant_feature_gluten_free
                : feature.equals("VEGETARIAN") ? com.ixdebex.mobiletr.R.string.restaurant_feature_vegetarian
                : com.ixdebex.mobiletr.R.string.restaurant_feature_food;
        return row.getResources().getString(label);
    }
}
