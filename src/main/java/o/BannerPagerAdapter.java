/*
 * Turns each Contents item in the banner list into one inflated pager page. instantiateItem picks
 * light or dark colors from the current night mode, tints the banner shape, chooses the icon side
 * and image, renders title and body as HTML, and attaches a ContentsClickListener built from this
 * adapter and the item. Inflation and view removal come from BasePagerAdapter. The page count
 * always equals the size of the list given to the constructor, which is stored as is rather than
 * copied.
 */
package o;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.banner.Contents;

import java.util.List;

public final class BannerPagerAdapter extends BasePagerAdapter {

    public interface OnBannerClickListener {
        void onBannerClick(Contents contents);
    }

    private Context mContext;

    /**
     * Same list object the caller passed in, so its size drives getCount and positions index
     * straight into it.
     */
    public final List<Contents> banners;

    final OnBannerClickListener listener;

    public BannerPagerAdapter(Context context, List<Contents> banners,
                              OnBannerClickListener listener) {
        super(context);
        this.banners  = banners;
        this.listener = listener;
        mContext = context;
    }

    @Override
    public final int getCount() {
        return banners.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the page is added to the container explicitly at the end
        // of this method.
        View view = getInflater().inflate(R.layout.banner_row_content, container, false);
        Contents item  = banners.get(position);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        ImageView imgLeft = view.findViewById(R.id.img_left);
        ImageView imgRight = view.findViewById(R.id.img_right);
        LinearLayout rl = view.findViewById(R.id.linear_layout_banner);
        // Night mode holds only when the uiMode night bits equal UI_MODE_NIGHT_YES; otherwise,
        // including an undefined night mode, the light colors are used.
        boolean isDarkMode = (mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;

        // A null color string fails on isEmpty and an unparsable one makes Color.parseColor throw;
        // either way control lands in the catch, which replaces both background and text colors,
        // even when the background was already tinted before the text color failed.
        try {
            String backgroundColor = isDarkMode ? item.getBackgroundColorDark() : item.getBackgroundColorLight();
            String textColor = isDarkMode ? item.getTextColorDark() : item.getTextColorLight();

            // An empty background color keeps the shape drawable untinted.
            if (!backgroundColor.isEmpty()) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_banner);
                drawable.setTint(Color.parseColor(backgroundColor));
                rl.setBackground(drawable);
            } else {
                // default from drawable
                rl.setBackground(mContext.getResources().getDrawable(R.drawable.shape_banner));
            }
            // An empty text color leaves title and description with the colors from the layout.
            if (!textColor.isEmpty()) {
                title.setTextColor(Color.parseColor(textColor));
                description.setTextColor(Color.parseColor(textColor));
            }
        } catch (Exception e) {
            // default darkSlateBlueT
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.shape_banner);
            int color = androidx.core.content.ContextCompat.getColor(mContext, R.color.darkSlateBlueT_background);
            drawable.setTint(color);
            rl.setBackground(drawable);
            // default white
            int textColorWhite = androidx.core.content.ContextCompat.getColor(mContext, R.color.white_text);
            title.setTextColor(textColorWhite);
            description.setTextColor(textColorWhite);
        }

        // change position of the icon
        if (item.getIconPosition() != null) {
            String iconPosition = item.getIconPosition();
            // Any value other than left or right matches neither case, so both icon views keep
            // their inflated visibility and no icon is set.
            switch (iconPosition) {
                case "left":
                    imgLeft.setVisibility(View.VISIBLE);
                    imgRight.setVisibility(View.GONE);
                    setIcon(item, imgLeft);
                    break;
                case "right":
                    imgRight.setVisibility(View.VISIBLE);
                    imgLeft.setVisibility(View.GONE);
                    setIcon(item, imgRight);
                    break;
            }
        } else {
            // if the icon-position is missing we will set for all the icon to the left side
            imgLeft.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.GONE);
            setIcon(item, imgLeft);
        }


        // Android 5.0 to 6.0 (API 21 to 23) go through HtmlCompat.fromHtml with flags 0; every
        // other version calls the single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            title.setText(androidx.core.text.HtmlCompat.fromHtml(item.getTitle(), 0));
        } else {
            title.setText(Html.fromHtml(item.getTitle()));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            description.setText(androidx.core.text.HtmlCompat.fromHtml(item.getBody(), 0));
        } else {
            description.setText(Html.fromHtml(item.getBody()));
        }

        // Each page's listener is bound to its own Contents item rather than to a position.
        view.setOnClickListener(new ContentsClickListener(this, item));

        // The view is both added here and returned, and BasePagerAdapter matches pages by
        // identity, so destroyItem can later remove this same object.
        container.addView(view);
        return view;
    }

    /**
     * Maps the item's icon name to a drawable on the given view; names are matched exactly, case
     * included, so "Info" would get the generic icon.
     */
    private static void setIcon(Contents item, ImageView imageView) {
        // A null icon is treated as the generic icon, since a String switch hashes its value.
        switch (item.getIcon() == null ? "generic" : item.getIcon()) {

            case "merchant":
                imageView.setImageResource(R.drawable.ic_merchant);
                break;
            case "news":
                imageView.setImageResource(R.drawable.ic_news);
                break;
            case "warning":
                imageView.setImageResource(R.drawable.ic_warning);
                break;
            case "pay":
                imageView.setImageResource(R.drawable.ic_pay);
                break;
            case "ticket":
                imageView.setImageResource(R.drawable.ic_ticket);
                break;
            case "promo":
                imageView.setImageResource(R.drawable.ic_promo);
                break;
            case "reward":
                imageView.setImageResource(R.drawable.ic_reward);
                break;
            case "user":
                imageView.setImageResource(R.drawable.ic_user);
                break;
            case "info":
                imageView.setImageResource(R.drawable.ic_infov2);
                break;
            case "birthday":
                imageView.setImageResource(R.drawable.ic_birthday);
                break;
            case "food":
                imageView.setImageResource(R.drawable.ic_food);
                break;
            // default sits right above generic and falls through into it, so every unrecognised
            // name shows ic_generic.
            default:
            case "generic":
                imageView.setImageResource(R.drawable.ic_generic);
                break;
        }
    }

    @Override
    public final int getInitialPosition() {
        // Paging starts at the first banner.
        return 0;
    }
}
