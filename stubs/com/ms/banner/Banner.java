package com.ms.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.HolderCreator;

import java.util.List;

/**
 * Stand-in for the banner library, which no registry here serves: a ViewPager with one page per
 * item, each made by the holder creator.
 */
public class Banner extends ViewPager {
    private List<?> items;
    private HolderCreator creator;
    private int startPage;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setPages(List<?> items, HolderCreator<?> creator) {
        this.items = items;
        this.creator = creator;
        return this;
    }

    /** The indicator style; 0 means none, the only style this stand-in has. */
    public Banner setBannerStyle(int style) {
        return this;
    }

    /** The page to open on. */
    public Banner setCurrentPage(int page) {
        startPage = page;
        return this;
    }

    /** Starts the banner. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = creator.createView(getContext(), position, items.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(startPage, false);
        return this;
    }
}
