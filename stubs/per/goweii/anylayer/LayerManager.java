/*
 * Callback types the layer calls when animating, binding, dismissing and clicking.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;

/**
 * Stand-in for the layer library's listener types.
 */
public final class LayerManager {
    public interface IAnim {
        Animator inAnim(View content);

        Animator outAnim(View content);
    }

    public interface OnLayerDismissListener {
        void onDismissing(AnyLayer layer);

        void onDismissed(AnyLayer layer);
    }

    public interface OnBindDataListener {
        void onBind(AnyLayer layer);
    }

    public interface OnLayerClickListener {
        void onClick(AnyLayer layer, View v);
    }
}
