/*
 * A cancelable two-button dialog fragment that records an analytics view event once its layout is
 * bound. The left button only dismisses it. The right button dismisses it, then asks the host
 * listener to open a next section. The choice of section depends on the fingerprint setting and
 * pending-prompt flag, the service type's help setting, any pending actions, the help preference
 * and the full-mobile flag. The right button then records a click event through the same lazily
 * created shared tracker.
 */
package app;

import o.BaseDialogFragment;

import android.app.Dialog;
import o.SessionPrefs;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import o.AnalyticsTracker;
import o.FingerprintUtils;
import o.NullChecks;

public final class CertifyNumberDialog
  extends BaseDialogFragment
  implements View.OnClickListener
{
  private TextView rightButton;
  private TextView leftButton;
  
  @Override
  public final int getDialogId()
  {
    return 89;
  }
  
  @Override
  public final boolean isCancelable()
  {
    return true;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // The null check skips dismissal when no dialog is attached to the fragment.
    Dialog localDialog = getDialog();
    if (localDialog != null) {
      localDialog.dismiss();
    }
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The Holo minimum-width theme is set in onCreate so that it applies before the dialog and its
    // view are built.
    setStyle(1, android.R.style.Theme_Holo_Dialog_MinWidth);
  }
  
  @Override
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Passing the parent with attachToRoot false keeps its layout params, and the host attaches
    // the returned view itself.
    return paramLayoutInflater.inflate(2131558479, paramViewGroup, false);
  }
  
  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle)
  {
    super.onViewCreated(paramView, paramBundle);
    leftButton = ((TextView)paramView.findViewById(com.ixdebex.mobiletr.R.id.leftBtn));
    rightButton = ((TextView)paramView.findViewById(com.ixdebex.mobiletr.R.id.rightBtn));
    // The left button reuses this fragment's onClick, so it dismisses without any navigation or
    // tracking.
    leftButton.setOnClickListener(this);
    // Captured so the anonymous listener reaches the fragment's dialog, activity and listener.
    final CertifyNumberDialog localCertifyNumberDialog = this;
    rightButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        Dialog localDialog = localCertifyNumberDialog.getDialog();
        if (localDialog != null) {
          localDialog.dismiss();
        }
        // When fingerprint is enabled and a prompt is pending, the flag is cleared before section
        // 62 opens, so that route is taken once. This path skips onLoginCompleted entirely.
        if ((FingerprintUtils.isFingerprintEnabled(localCertifyNumberDialog.getActivity())) && (SessionPrefs.isPromptPending(localCertifyNumberDialog.getActivity())))
        {
          SessionPrefs.setPromptPending(localCertifyNumberDialog.getActivity(), false);
          localCertifyNumberDialog.getListener().showSection(62, false, new Object[0]);
        }
        else
        {
          localCertifyNumberDialog.getListener().onLoginCompleted();
          com.ixdebex.model.session.service.ServiceType localServiceType = localCertifyNumberDialog.getListener().getServiceDetail().getServiceType();
          boolean bool = localCertifyNumberDialog.getListener().isFullMobile();
          // A null service type or one without help goes straight to section 17 in the else
          // branch.
          if ((localServiceType != null) && (localServiceType.showHelp()))
          {
            boolean helpEnabled = SessionPrefs.isHelpEnabled(localCertifyNumberDialog.getActivity());
            // The checks run in order, and the first match wins: pending primary gives section 59
            // with 0, pending secondary gives 59 with 1, help off or full mobile gives 17. For
            // example, help on, not full mobile and nothing pending opens 52 with false and then
            // 17.
            if (localCertifyNumberDialog.getListener().hasPendingPrimaryAction()) {
              localCertifyNumberDialog.getListener().showSection(59, false, new Object[] { Integer.valueOf(0) });
            } else if (localCertifyNumberDialog.getListener().hasPendingSecondaryAction()) {
              localCertifyNumberDialog.getListener().showSection(59, false, new Object[] { Integer.valueOf(1) });
            } else if ((!helpEnabled) || (bool)) {
              localCertifyNumberDialog.getListener().showSection(17, true, new Object[0]);
            }
            else
            {
              localCertifyNumberDialog.getListener().showSection(52, true, new Object[] { Boolean.valueOf(false) });
              localCertifyNumberDialog.getListener().showSection(17, true, new Object[0]);
            }
          }
          else
          {
            localCertifyNumberDialog.getListener().showSection(17, true, new Object[0]);
          }
        }
        // Both branches fall through to this click event, which passes true and a label read from
        // resources.
        AnalyticsTracker.Companion localCompanion = AnalyticsTracker.Companion;
        // Lazily create the shared tracker
        if (AnalyticsTracker.getInstance() == null) {
          AnalyticsTracker.setInstance(new AnalyticsTracker());
        }
        AnalyticsTracker localTracker = AnalyticsTracker.getInstance();
        NullChecks.checkNotNull(localTracker);
        localTracker.trackWithLabels(localCertifyNumberDialog.getActivity(), localCertifyNumberDialog.getListener(), true, "", "", localCertifyNumberDialog.getResources().getString(2131820954), null, "inserisci numero>certifica numero", "impostazioni", "Certifica il tuo numero", "settings");
      }
    });
    // This view event passes false and leaves its middle labels null, unlike the click event.
    AnalyticsTracker.Companion localCompanion = AnalyticsTracker.Companion;
    if (AnalyticsTracker.getInstance() == null) {
      AnalyticsTracker.setInstance(new AnalyticsTracker());
    }
    AnalyticsTracker localTracker = AnalyticsTracker.getInstance();
    NullChecks.checkNotNull(localTracker);
    localTracker.trackWithLabels(getActivity(), getListener(), false, null, null, null, null, "inserisci numero>certifica numero", "impostazioni", "Certifica il tuo numero", "settings");
  }
}
