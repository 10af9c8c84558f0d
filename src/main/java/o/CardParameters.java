/*
 * Forwards list-change events to a wrapped callback's INotificationSideChannel_2, and renders a
 * view into an ImageView, either through a background BlurJob or directly. BlurLoader writes the
 * source view's measured size into its BlurParams before each render.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public final class CardParameters implements ListUpdateListener {

	static final String BLURRY_TAG = "Blurry";

	private androidx.recyclerview.widget.RecyclerView.cancelAll callback;

	/**
	 * With this constructor callback stays null, so each forwarding method below throws
	 * NullPointerException; use the callback constructor before events arrive.
	 */
	public CardParameters() {
	}

	public CardParameters(androidx.recyclerview.widget.RecyclerView.cancelAll callback) {
		this.callback = callback;
	}

	@Override
	public final void onChanged(int positionStart, int itemCount, Object payload) {
		callback.INotificationSideChannel_2.notify(positionStart, itemCount, payload);
	}

	@Override
	public final void onInserted(int positionStart, int itemCount) {
		callback.INotificationSideChannel_2.notify(positionStart, itemCount);
	}

	@Override
	public final void onMoved(int fromPosition, int toPosition) {
		callback.INotificationSideChannel_2.cancelAll(fromPosition, toPosition);
	}

	@Override
	public final void onRemoved(int positionStart, int itemCount) {
		callback.INotificationSideChannel_2.INotificationSideChannel$Default(positionStart, itemCount);
	}


	public static final class Setup {

		public final Context context;

		public final BlurParams smartCard;

		public Setup(Context context) {
			this.context = context;
			View headerView = new View(context);
			headerView.setTag(CardParameters.BLURRY_TAG);
			this.smartCard = new BlurParams();
		}
	}


	public final static class BlurLoader {
		final Context context;

		private final View view;

		private final BlurParams smartCard;

		private final boolean blur;

		public BlurLoader(
				Context context,
				View view,
				BlurParams smartCard,
				boolean blur
		) {
			this.context = context;
			this.view = view;
			this.smartCard = smartCard;
			this.blur = blur;
		}

		public final void load(final ImageView imageView) {
			// Overwrites the size on the shared BlurParams object, so any other holder of it sees
			// the new values; both are 0 if the view has not been measured yet.
			smartCard.width = view.getMeasuredWidth();
			smartCard.height = view.getMeasuredHeight();

			// When blur is true the work runs on BlurJob.EXECUTOR and the ImageView is updated
			// from the callback; otherwise ViewBlur.Renderer.blur runs on the calling thread and
			// the drawable is set at once.
			if (blur) {
				BlurJob.Callback callback = new BlurJob.Callback() {
					@Override
					public final void onResult(Bitmap bitmap) {
						BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
						imageView.setImageDrawable(drawable);
					}
				};

				BlurJob task = new BlurJob(view, smartCard, callback);
				BlurJob.EXECUTOR.execute(new BitmapLoadTask(task));
			} else {
				BitmapDrawable drawable = new BitmapDrawable(context.getResources(), ViewBlur.Renderer.blur(view, smartCard));
				imageView.setImageDrawable(drawable);
			}
		}
	}
}
