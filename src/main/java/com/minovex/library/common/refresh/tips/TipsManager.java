package com.minovex.library.common.refresh.tips;

import android.view.View;
import android.view.ViewGroup;

/**
 * Tips Manager class
 */
public class TipsManager {
    /**
     * Show tips
     *
     * @param v View. Normally is wrapped FrameLayout.
     * @param type Tips type
     */
    public static View showTips(View v, TipsType type) {
        // The ordinal of the type is used as the tip's view id within the container.
        return type.createTips(v.getContext()).wrapAndShow(v, type.ordinal());
    }

    /**
     * Hide tips
     *
     * @param v View
     * @param types Tips types
     */
    public static void hideTips(View v, TipsType... types) {
        // Null or empty input is ignored.
        if (v == null || types == null || types.length == 0) {
            return;
        }
        for (TipsType tipsType : types) {
            hideTipById(v, tipsType.ordinal());
        }
    }

    /**
     * Hide the target tip
     *
     * @param srcView Source View
     * @param tipId Tip ID
     */
    private static void hideTipById(View srcView,int tipId) {
        ViewGroup parent = (ViewGroup) srcView.getParent();
        boolean wrapped = (parent instanceof TipsContainer);
        // An unwrapped view has no tips, so there is nothing to hide.
        if (!wrapped) {
            return;
        }
        View targetTip = findChildById(parent, tipId);
        // The tip may be null here; removeView(null) is expected to do nothing in that case.
        removeTipView(srcView,targetTip);
    }

    /**
     * Remove the view and set source view's visibility
     *
     * @param srcView Source View
     * @param tipView Tip to be removed
     */
    private static void removeTipView(View srcView,View tipView) {
        ViewGroup viewGroup =(ViewGroup) srcView.getParent();

        if(!(viewGroup instanceof TipsContainer))
            return;

        viewGroup.removeView(tipView);

        // srcView stays invisible while any remaining tip has hidesSiblings set.
        int visibility = View.VISIBLE;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // srcView's own tag is not a TipsView, so this cast relies on no other code tagging
            // children of the container.
            TipsView tip2 = (TipsView) child.getTag();
            boolean shouldHideDst = (tip2 != null) && tip2.hidesSiblings;
            if (shouldHideDst) {
                visibility = View.INVISIBLE;
                break;
            }
        }
        srcView.setVisibility(visibility);

        // Once only srcView is left, the container is removed and srcView goes back into its
        // original slot.
        if(viewGroup.getChildCount() == 1) {
            replaceContainer(viewGroup,srcView);
        }
    }

    private static void replaceContainer(ViewGroup viewGroup, View srcView) {
        ViewGroup parent = (ViewGroup) viewGroup.getParent();
        // The container's params are the ones srcView had before wrapping.
        ViewGroup.LayoutParams srcLp = viewGroup.getLayoutParams();

        int index = parent.indexOfChild(viewGroup);
        parent.removeViewAt(index);

        // srcView must be detached from the container before it can be added to the outer parent.
        if(srcView.getParent() != null){
            ((ViewGroup)srcView.getParent()).removeView(srcView);
        }
        parent.addView(srcView, index, srcLp);
    }
    /**
     * Find child view in ViewGroup by target id
     *
     * @param parent Parent
     * @param id Id
     *
     * @return The child view of id You want. Return null if there is no the child view.
     */
    static View findChildById(ViewGroup parent, int id) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }
}
