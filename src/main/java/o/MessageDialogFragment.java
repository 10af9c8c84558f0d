/*
 * An alert dialog whose content comes entirely from its arguments bundle. The three factories
 * store a title, a message, close-app and go-back flags, a call-to-action name and, in one case, a
 * button label. Each factory calls getArguments() right after construction, so a bundle must
 * already exist by then. onCreateDialog reads these values back: it falls back to a string
 * resource for a missing title, labels the positive button "OK" unless a call to action is set,
 * and adds a negative button only for WEBSITE_MIGRATE_USER. Whether the dialog can be cancelled
 * follows the go-back flag.
 */
package o;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

public final class MessageDialogFragment extends BaseDialogFragment
{
  /**
   * Fixed defaults: the app is not closed, there is no go-back, and there is no call to action.
   */
  public static MessageDialogFragment newInstance(String title, String message)
  {
    MessageDialogFragment fragment = new MessageDialogFragment();
    Bundle arguments = fragment.getArguments();
    arguments.putString("ARG_TITLE", title);
    arguments.putString("ARG_MESSAGE", message);
    arguments.putBoolean("ARG_CLOSE_APP", false);
    arguments.putBoolean("ARG_GO_BACK", false);
    // Storing NONE makes onCreateDialog label the positive button "OK".
    arguments.putString("ARG_CTA_ACTION", CtaAction.NONE.name());
    return fragment;
  }

  /**
   * Without a call to action; closeApp and goBack say what the positive button does.
   */
  public static MessageDialogFragment newInstance(String title, String message, boolean closeApp, boolean goBack)
  {
    // This builds on the two-argument factory and then overwrites its two flags.
    MessageDialogFragment fragment = newInstance(title, message);
    fragment.getArguments().putBoolean("ARG_CLOSE_APP", closeApp);
    fragment.getArguments().putBoolean("ARG_GO_BACK", goBack);
    fragment.getArguments().putString("ARG_CTA_ACTION", CtaAction.NONE.name());
    return fragment;
  }

  /**
   * Only this factory stores ARG_POSITIVE_BUTTON. If ctaAction is NONE, the label is still "OK",
   * and any other action with an empty label shows an empty button.
   */
  public static MessageDialogFragment newInstance(String title, String message, String ctaAction, String positiveButton)
  {
    MessageDialogFragment fragment = new MessageDialogFragment();
    Bundle arguments = fragment.getArguments();
    arguments.putString("ARG_TITLE", title);
    arguments.putString("ARG_MESSAGE", message);
    arguments.putBoolean("ARG_CLOSE_APP", false);
    arguments.putBoolean("ARG_GO_BACK", false);
    arguments.putString("ARG_CTA_ACTION", ctaAction);
    arguments.putString("ARG_POSITIVE_BUTTON", positiveButton);
    return fragment;
  }

  @Override
  public final int getDialogId()
  {
    return 24;
  }

  @Override
  public final boolean isCancelable()
  {
    // A dialog that goes back cannot be cancelled. For example, goBack true gives false here, and
    // a missing flag defaults to false, which keeps the dialog cancellable.
    return !getArguments().getBoolean("ARG_GO_BACK", false);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    ContextThemeWrapper themeWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
    String argumentTitle = getArguments().getString("ARG_TITLE");
    // A null title argument falls back to a string resource.
    String title = argumentTitle == null ? getString(2131820839) : argumentTitle;
    String message = getArguments().getString("ARG_MESSAGE");
    getResources();
    // without a call to action the positive button is a plain "OK"
    String positiveLabel = !getArguments().getString("ARG_CTA_ACTION", CtaAction.NONE.name()).equals(CtaAction.NONE.name())
      ? getArguments().getString("ARG_POSITIVE_BUTTON", "")
      : "OK";
    AlertDialog.Builder builder = new AlertDialog.Builder(themeWrapper).setTitle(title).setMessage(message).setPositiveButton(positiveLabel, new DialogActionClickListener(this));
    // Only WEBSITE_MIGRATE_USER adds a negative button. Any other action name, even an unknown
    // one, gets just the positive button.
    if (getArguments().getString("ARG_CTA_ACTION", CtaAction.NONE.name()).equals(CtaAction.WEBSITE_MIGRATE_USER.name()))
      builder.setNegativeButton(getResources().getString(2131820646), new NegativeClickListener(this));
    return builder.create();
  }

  final void openAppSettings()
  {
    // This opens the system details page for this app, using a "package:" URI built from the
    // activity's package name; it needs an attached activity.
    Intent intent = new Intent();
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
    startActivity(intent);
  }
}
