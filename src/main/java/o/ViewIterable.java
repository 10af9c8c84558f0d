/*
 * Presents the views held by the wrapped asInterface object as an Iterable. Each iterator walks
 * upward from index 0, returning getDefaultImpl(index) until index reaches
 * RemoteActionCompatParcelizer().
 */
package o;

import android.view.View;

import java.util.Iterator;

public final class ViewIterable implements Iterable<View> {
  androidx.recyclerview.widget.RecyclerView.asInterface views;

  public ViewIterable(androidx.recyclerview.widget.RecyclerView.asInterface views) {
    this.views = views;
  }

  @Override public final Iterator<View> iterator() {
    final ViewIterable outer = this;
    return new Iterator() {
      private int index = 0;

      @Override public final boolean hasNext() {
        // The count is fetched again on every check rather than once when the iterator is created.
        return index < outer.views.RemoteActionCompatParcelizer();
      }

      @Override public final Object next() {
        return outer.views.getDefaultImpl(index++);
      }
    };
  }
}
