/*
 * Click handler that, when its view is tapped, passes the alias captured at construction to the
 * callback held by the given RichPushHandler.
 */
package o;

import android.view.View;

  public final class AliasErrorListener implements View.OnClickListener
  {
    private RichPushHandler richPush;
    private String alias;

    @Override
    public final void onClick(View v)
    {
      // The callback field is read at click time, so a callback replaced after construction still
      // receives the alias.
      this.richPush.callback.setAlias(this.alias);
    }

    public AliasErrorListener(RichPushHandler richPush, String alias)
    {
      super();
      this.richPush = richPush;
      this.alias = alias;
    }
  }
