package com.minovex.library.common.refresh.tips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tips view
 */

class TipsView {

    /**
     * View
     */
    private final View tipView;
    /**
     * Whether sibling views are hidden while the tip is shown
     */
    final boolean hidesSiblings;

    private final FrameLayout.LayoutParams tipParams;

    /**
     * Constructor
     *
     * @param context Context
     * @param layoutRes Layout res
     */
    TipsView(Context context, int layoutRes) {
        this(context, layoutRes, true);
    }

    /**
     * This wraps srcView in a TipsContainer the first time, then adds the tip on top of it inside
     * that container. It returns null when srcView has no parent.
     */
    View wrapAndShow(View srcView, int tipId) {
        ViewGroup srcParent = (ViewGroup) srcView.getParent();

        if(srcParent == null)
            return null;

        View view;
        // An existing container is reused, so several tips can share one wrapper.
        if (srcParent instanceof TipsContainer) { // Brother node has been wrapped
            view = attachTipView(srcView, srcParent, tipId);
        } else {// Brother node hasn't been wrapped

            FrameLayout group = new TipsContainer(srcView.getContext());
            ViewGroup.LayoutParams srclp = srcView.getLayoutParams();

            // The container takes srcView's slot and layout params, so the surrounding layout is
            // unchanged.
            int index = srcParent.indexOfChild(srcView);
            // Remove
            srcParent.removeViewAt(index);
            // Replace
            srcParent.addView(group, index, srclp);
            // The background is copied so the area behind the tip looks like srcView.
            Drawable bg = srcView.getBackground();
            if (bg != null) {
                //noinspection deprecation
                group.setBackgroundDrawable(bg);
            }
            view = attachTipView(srcView, group, tipId);
        }

        return view;
    }

    /**
     * Constructor
     *
     * @param context Context
     * @param layoutRes Layout res
     * @param hidesSiblings Whether sibling views are hidden
     */
    private TipsView(Context context, int layoutRes, boolean hidesSiblings) {
        // The tip is inflated against a throwaway FrameLayout so that the layout's root params
        // become FrameLayout params.
        this(LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false), hidesSiblings);
    }


    /**
     * Constructor
     *
     * @param child Child
     * @param hidesSiblings Whether sibling views are hidden
     */
    private TipsView(View child, boolean hidesSiblings) {
        this.hidesSiblings = hidesSiblings;
        this.tipView = child;
        // The tag lets TipsManager find this TipsView again from the child view to read
        // hidesSiblings.
        child.setTag(this);

        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            tipParams = (FrameLayout.LayoutParams) lp;
        } else {
            tipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Attach tips view
     *
     * @param view Source view
     * @param parent Parent
     * @param tipId Tips id
     */
    private View attachTipView(View view, ViewGroup parent, int tipId) {
        // If a tip with the same id is already present, it is brought to the front rather than
        // added a second time.
        View child = TipsManager.findChildById(parent, tipId);
        if (child != null) {
            child.bringToFront();
            return child;
        }
        tipView.setId(tipId);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (hidesSiblings) {
            view.setVisibility(View.INVISIBLE);
        }
        // In a fresh container srcView is not yet a child, so it is added; otherwise only its
        // params are reset to fill the container.
        if(parent.indexOfChild(view) == -1){
            parent.addView(view, params);
        }else{
            view.setLayoutParams(params);
        }
        // The tip is added last, so it draws above srcView.
        parent.addView(tipView, tipParams);
        return tipView;
    }
}
