/*
 * Renders restaurant markers on a Google Map with clustering. A single item uses its own icon, and
 * each cluster gets a freshly decoded group bitmap with its item count drawn in the middle. The
 * constructor prepares one antialiased, white, centre-aligned Paint and one Rect, and both are
 * reused for every cluster's text.
 */
package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

public final class CountClusterRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer<app.RestaurantMarker> {
    private final Paint textPaint;
    private final Rect textBounds = new Rect();
    private final Resources resources;

    @Override
    public final void onBeforeClusterItemRendered(app.RestaurantMarker item, MarkerOptions options) {
        // Single items show the icon carried by their RestaurantMarker.
        options.icon(item.icon);
    }

    public CountClusterRenderer(Context context, GoogleMap map, com.google.maps.android.clustering.ClusterManager<app.RestaurantMarker> clusterManager) {
        super(context, map, clusterManager);
        // Flag 1 turns on antialiasing, and -1 is opaque white in ARGB.
        this.textPaint = new Paint(1);
        this.resources = context.getResources();
        this.textPaint.setColor(-1);
        this.textPaint.setTextSize(this.resources.getDimension(2131165733));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // Draws the cluster's item count centred on the group icon.
    @Override
    public final void onBeforeClusterRendered(com.google.maps.android.clustering.Cluster<app.RestaurantMarker> cluster, MarkerOptions options) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Canvas needs a mutable bitmap, and decoding a new one for each cluster keeps earlier
        // counts off later icons.
        opts.inMutable = true;
        Bitmap icon = BitmapFactory.decodeResource(this.resources, com.ixdebex.mobiletr.R.drawable.icon_raggruppamento_ristoranti, opts);
        Canvas canvas = new Canvas(icon);
        Rect bounds = canvas.getClipBounds();
        String text = String.valueOf(cluster.getSize());
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        // Text bounds are measured from the baseline, so centerY is negative. For example, bounds
        // with top -20 and bottom 0 give -10, which puts the baseline at icon centre 50 plus 10
        // and centres the digits vertically.
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - textBounds.centerY(), this.textPaint);
        options.icon(BitmapDescriptorFactory.fromBitmap(icon));
    }
}
