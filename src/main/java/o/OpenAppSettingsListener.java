/*
 * Click handler that opens the system application-details settings screen for the app hosting the
 * fragment and then pops the top entry of the fragment manager's back stack.
 */
package o;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

  public final class OpenAppSettingsListener implements View.OnClickListener
  {
    private SettingsFragment fragment;

    @Override
    public final void onClick(View v)
    {
      SettingsFragment that = this.fragment;

      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      // The package scheme URI carries the hosting activity's package name, which selects the app
      // whose details screen opens.
      intent.setData(Uri.fromParts("package", that.getActivity().getPackageName(), null));
      that.getActivity().startActivity(intent);
      that.getFragmentManager().popBackStack();
    }

    public OpenAppSettingsListener(SettingsFragment fragment)
    {
      super();
      this.fragment = fragment;
    }
  }
