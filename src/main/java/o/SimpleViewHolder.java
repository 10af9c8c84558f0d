/*
 * Plain RecyclerView holder that only wraps the given item view.
 */
package o;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleViewHolder
  extends RecyclerView.ViewHolder
{
  public SimpleViewHolder(View itemView)
  {
    super(itemView);
  }
}
