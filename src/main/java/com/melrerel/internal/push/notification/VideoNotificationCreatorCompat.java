/*
 * Builds notifications for rich pushes in two ways. createNotification returns a plain big-text
 * notification at once. createAssignNotification loads the push's media image through Glide and
 * passes a big-picture notification, or null on failure, to the callback. For every non-image type
 * with a type set, the rich notification gets two buttons that open TransparentActivity with a
 * "Play" or "Turn off" extra. Their labels come from a stored button category when one has at
 * least two buttons.
 */
package com.melrerel.internal.push.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.push.NotificationCallback;
import com.melrerel.internal.push.RichType;
import com.melrerel.internal.push.buttons.category.Button;
import com.melrerel.internal.push.buttons.category.Category;
import com.melrerel.internal.push.notification.audioPlayer.AudioPlayerListener;
import com.melrerel.internal.ui.TransparentActivity;
import com.melrerel.internal.util.Constants;
import com.melrerel.internal.util.Util;
import com.melrerel.push.PushData;
import com.melrerel.sdk.R;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Random;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import androidx.core.app.NotificationCompat;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class VideoNotificationCreatorCompat extends BaseNotificationCreator {
    Logger devLog = LoggerFactory.getDevLogger();
    public static final String PLAY = "Play";
    public static final String TURN_OFF = "Turn off";
    private final String activationURL = "com.mapp.RICH_PUSH";

    public VideoNotificationCreatorCompat(Context context) {
        super(context);
    }

    @Override
    public Notification createNotification(PushData pushData) {
        // The channel is chosen from the push's sound setting.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, Constants.getChennal(this.context, pushData.sound));
        notificationBuilder.setContentTitle(this.helper.getTitle(pushData)).setSmallIcon(this.helper.getAppIcon()).setContentText(pushData.alert);
        Bitmap bitmapIcon = this.helper.getLargeIcon();
        // The large icon is set only when the helper supplies one.
        if (bitmapIcon != null) {
            notificationBuilder.setLargeIcon(bitmapIcon);
        }

        notificationBuilder.setSound(this.helper.getSoundResourceUri(pushData.sound));
        notificationBuilder.setDefaults(this.helper.getDefaults(pushData.sound));
        // 2 is the maximum notification priority.
        notificationBuilder.setPriority(2);
        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(this.helper.getBigText(pushData));
        notificationBuilder.setStyle(notificationStyle);
        Notification notification = notificationBuilder.build();
        // Set after build, so it overrides the resource given to setSmallIcon.
        notification.icon = this.helper.getNotificationIcon();

        return notification;
    }

    @Override
    public void createAssignNotification(final PushData pushData, final NotificationCallback notificationCallback) {
        // The thumbnail also requests a copy at 10% size. It has no listener of its own, so the
        // listener below sees only the full-size result.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this.context)
                .asBitmap()
                .thumbnail(Glide.with(this.context).asBitmap().load(pushData.iosApxMedia).sizeMultiplier(0.1f))
                .load(pushData.iosApxMedia)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the caller gets null instead of a notification.
                        notificationCallback.onNotificationCreated(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Only the full-size result reaches this listener, whether or not the
                        // thumbnail arrived first.
                        notificationCallback.onNotificationCreated(createRichNotification(pushData, resource));

                        // Returning false lets Glide also deliver the bitmap to the target, so the
                        // future completes.
                        return false;
                    }
                });

        // Load at the original image size
        RequestFutureTarget<Bitmap> target = new RequestFutureTarget<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        // The listener callbacks run on the main thread once the load finishes.
        requestBuilder.into(target);
    }

    /**
     * The downloaded bitmap serves as both the large icon and the expanded picture.
     */
    private Notification createRichNotification(PushData pushData, Bitmap bmpWrap) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this.context, Constants.getChennal(this.context, pushData.sound));
        notificationBuilder.setContentTitle(this.helper.getTitle(pushData)).setSmallIcon(this.helper.getAppIcon()).setContentText(pushData.alert);
        notificationBuilder.setSound(this.helper.getSoundResourceUri(pushData.sound));
        notificationBuilder.setDefaults(this.helper.getDefaults(pushData.sound));
        notificationBuilder.setPriority(2);
        notificationBuilder.setLargeIcon(bmpWrap);
        // Auto-cancel, so tapping the notification clears it.
        notificationBuilder.setAutoCancel(true);

        // Used when no category is stored or it has fewer than two buttons.
        String play = "Play";
        String turnOff = "Turn off";

        Category specificButton = Util.getSpecificButton(this.context);

        if (specificButton != null) {
            List<Button> buttons = specificButton.getButtons();
            if (buttons.size() >= 2) {
                Button one = buttons.get(0);
                Button two = buttons.get(1);
                // The untranslated first title decides which button is which. For example, with
                // [Turn off, Play] the first title is not "Play", so play takes the second
                // button's translated title and turnOff takes the first's.
                if (one.getTitle().equalsIgnoreCase("Play")) {
                    play = one.getTitle(pushData.language);
                    turnOff = two.getTitle(pushData.language);
                } else {
                    play = two.getTitle(pushData.language);
                    turnOff = one.getTitle(pushData.language);
                }
            }
        }

        // A null type, or the image type, gets no buttons.
        if (pushData.type != null && !pushData.type.equalsIgnoreCase(RichType.IMAGE.getValue())) {
            // The Turn off button opens the activity; it is not the notification's delete intent.
            notificationBuilder.addAction(R.drawable.ic_play_arrow_white_24dp, play, this.createPendingIntent(pushData, this.context)).addAction(R.drawable.ic_close_white_24dp, turnOff, this.getPushDismissedIntent(pushData));
        }

        // Clearing bigLargeIcon hides the large icon when expanded, so only the picture shows.
        notificationBuilder.setStyle((new NotificationCompat.BigPictureStyle()).bigPicture(bmpWrap).bigLargeIcon((Bitmap)null));
        int color = this.helper.getMetaColor();
        // 0 means no color is set, and the default is kept.
        if (color != 0) {
            notificationBuilder.setColor(color);
        }

        return notificationBuilder.build();
    }

    private PendingIntent createPendingIntent(PushData pushData, Context context) {
        Intent richMessageIntent = new Intent(context, TransparentActivity.class);
        richMessageIntent.putExtra("push_message_data", pushData);
        richMessageIntent.putExtra("push_open_rich_message", pushData.type);
        richMessageIntent.putExtra("button_click", "Play");

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // The request code is the push id plus a random serial. For example, id 500 with serial 42
        // gives 542, so pushes sharing an id rarely overwrite each other's extras under
        // FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(context, (int)pushData.id + getSerial(), richMessageIntent, flags);
    }

    private PendingIntent getPushDismissedIntent(PushData pushData) {
        Intent richMessageIntent = new Intent(this.context, TransparentActivity.class);
        richMessageIntent.putExtra("push_message_data", pushData);
        richMessageIntent.putExtra("push_open_rich_message", pushData.type);
        richMessageIntent.putExtra("button_click", "Turn off");

        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // Adds 1 to the sum on top of a separately drawn serial, so it usually differs from the
        // Play button's code.
        return PendingIntent.getActivity(this.context, (int)pushData.id + getSerial() + 1, richMessageIntent, flags);
    }

    private int getSerial() {
        Random rand = new Random();
        // nextInt(9999) returns 0 to 9998, so the result is 1 to 9999.
        return rand.nextInt(9999) + 1;
    }

    private String getSender(PushData pushData) {
        // The image type maps to one sender string, video and GIF to another, and any other type,
        // including null, to an empty string.
        return RichType.IMAGE.getValue().equals(pushData.type) ? "com.mapp.IMAGE" : (!RichType.VIDEO.getValue().equals(pushData.type) && !RichType.GIF.getValue().equals(pushData.type) ? "" : "com.mapp.RICH_PUSH");
    }

    private void releaseMediaPlayer() {
        // Addressed to AudioPlayerListener, with the dismiss action set both as the intent action
        // and as the player-action extra.
        Intent intent = new Intent(this.context, AudioPlayerListener.class);
        intent.setAction("com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION");
        intent.putExtra("com.melrerel.internal.push.notification.AudioPlayer.PLAYER_ACTION", "com.melrerel.internal.push.notification.AudioPlayer.DISMISS_NOTIFICATION");
    }
}
