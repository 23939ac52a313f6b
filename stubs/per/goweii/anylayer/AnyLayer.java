/*
 * Builds a layer as a FrameLayout holding one inflated content view, set up by chained calls and
 * attached to the activity's content view by show(). contentView must run before gravity, onClick
 * and getView. show() and dismiss() call the bind listener, the animation and the dismiss listener
 * directly, so all three must be set first; dismiss() detaches the container only once the out
 * animation ends.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the layer library, which no registry here serves: a layer over the activity's
 * content. The options after contentView act on the content view.
 */
public class AnyLayer {
    private final Activity activity;
    private final FrameLayout container;
    private View content;
    private long duration;
    private LayerManager.IAnim anim;
    private LayerManager.OnLayerDismissListener dismissListener;
    private LayerManager.OnBindDataListener bindDataListener;

    private AnyLayer(Activity activity) {
        this.activity = activity;
        container = new FrameLayout(activity);
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int contentViewId) {
        content = activity.getLayoutInflater().inflate(contentViewId, container, false);
        content.setClickable(true);
        container.addView(content);
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        container.setOnClickListener(cancelable ? v -> dismiss() : null);
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> {
            boolean back = keyCode == KeyEvent.KEYCODE_BACK && cancelable;
            if (back && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
            return back;
        });
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        container.setBackgroundColor(color);
        return this;
    }

    public AnyLayer gravity(int gravity) {
        ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.anim = anim;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public AnyLayer bindData(LayerManager.OnBindDataListener listener) {
        bindDataListener = listener;
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId) {
        return onClick(viewId, (layer, v) -> dismiss());
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        getView(viewId).setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) container.findViewById(viewId);
    }

    public void show() {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        container.requestFocus();
        bindDataListener.onBind(this);
        Animator in = anim.inAnim(content);
        in.setDuration(duration);
        in.start();
    }

    public void dismiss() {
        dismissListener.onDismissing(this);
        Animator out = anim.outAnim(content);
        out.setDuration(duration);
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((ViewGroup) container.getParent()).removeView(container);
                dismissListener.onDismissed(AnyLayer.this);
            }
        });
        out.start();
    }
}
