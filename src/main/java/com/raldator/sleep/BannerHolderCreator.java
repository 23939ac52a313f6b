/*
 * Builds and fills the view for one HomeBanner, through createView for the banner pager and
 * through the shared static show for BannerAdapter rows.
 */
package com.raldator.sleep;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.banner.holder.HolderCreator;
import com.raldator.sleep.bean.HomeBanner;

public class BannerHolderCreator implements HolderCreator<HomeBanner> {
    @Override
    public View createView(Context context, int position, HomeBanner data) {
        // Inflated with a null parent, so the caller attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_music, null);
        show(view, data);
        return view;
    }

    /**
     * The view must contain iv_item_music and tv_item_music; the image comes from the banner's
     * resource id.
     */
    static void show(View view, HomeBanner banner) {
        ((ImageView) view.findViewById(R.id.iv_item_music)).setImageResource(banner.getResSrc());
        ((TextView) view.findViewById(R.id.tv_item_music)).setText(banner.getTitle());
    }
}
