/*
 * A model holding a string, animated position and size, one animated property and a boolean flag,
 * all public and set by the constructor. Its INotificationSideChannel(renderer, layer) turns it
 * into a RectangleShapeContent for that renderer and layer.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shape model with animated position and size and one animated property; it builds a
 * RectangleShapeContent. toString prints only position and size.
 */
public class RectangleShape implements ShapeModel {
    public String INotificationSideChannel;
    public AnimatedValue<PointF, PointF> position;
    public AnimatedValue<PointF, PointF> size;
    public AnimatedProperty notify;
    public boolean cancelAll;

    private RectangleShape() {
    }

    public RectangleShape(String string, AnimatedValue<PointF, PointF> position, AnimatedValue<PointF, PointF> size, AnimatedProperty property, boolean flag) {
        this.INotificationSideChannel = string;
        this.position = position;
        this.size = size;
        this.notify = property;
        this.cancelAll = flag;
    }

    @Override
    public ShapeContent INotificationSideChannel(ShapeRenderer renderer, ContentLayer layer) {
        // Each call builds a new content object and hands it this model itself, not a copy of its
        // fields.
        return new RectangleShapeContent(renderer, layer, this);
    }

    @Override
    public String toString() {
        // The result reads as "RectangleShape{position=…, size=…}", where each part comes from
        // that animated value's own toString.
        StringBuilder sb = new StringBuilder("RectangleShape{");
        sb.append("position=");
        sb.append(this.position);
        sb.append(", size=");
        sb.append(this.size);
        sb.append('}');
        return sb.toString();
    }
}
