/*
 * Relays a cancel from the cell number view to the held fragment's listener, asking it to show
 * section 75 with no extra arguments.
 */
package o;

import com.ixdebex.mobiletr.widget.CellNumberTextView;

public final class CellSelectionCancelListener implements CellNumberTextView.CancelListener {

  private CellSelectionFragment fragment;

  public CellSelectionCancelListener(CellSelectionFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCancel() {
    this.fragment.listener.showSection(75, true, new Object[0]);
  }
}
