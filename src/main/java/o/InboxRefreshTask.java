/*
 * A Runnable that refreshes the inbox of the service it was built with, through the static
 * refreshInbox helper.
 */
package o;

public final class InboxRefreshTask
  implements Runnable
{
  private InAppInboxService service;

  public InboxRefreshTask(InAppInboxService service)
  {
    this.service = service;
  }

  @Override
  public final void run()
  {
    InAppInboxService service = this.service;
    // A null service fails here under the name this$0.
    Checks.checkNotNull(service, "this$0");
    InAppInboxService.refreshInbox(service);
  }
}
