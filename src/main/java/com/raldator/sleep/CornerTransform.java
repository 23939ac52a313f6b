/*
 * Glide bitmap transformation that rounds an image's corners by a fixed radius in pixels, whatever
 * output size is requested.
 */
package com.raldator.sleep;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CornerTransform extends BitmapTransformation {
    private final int radius;

    public CornerTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The radius is part of the disk cache key, so results for different radii are cached
        // apart; radius 20 feeds the bytes of "CornerTransform20".
        messageDigest.update(("CornerTransform" + radius).getBytes(CHARSET));
    }
}
