/*
 * Final subclass of createRequestId that only forwards context, transition root and scene to the
 * superclass constructor.
 */
package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

final class ErrorResolutionView extends createRequestId
{
	ErrorResolutionView(final Context context, final ViewGroup transitionRoot, final View scene)
	{
		super(context, transitionRoot, scene);
	}
}
