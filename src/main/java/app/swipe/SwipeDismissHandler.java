package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import viewaction.ViewCommand;
import viewsupport.ViewAnimation;
import viewsupport.ViewSupport;

/**
 * Dismisses the view without a gesture: it shifts the view a full width sideways and makes it
 * transparent.
 */
public final class SwipeDismissHandler implements ViewCommand {
    public final SwipeDismissBehavior behavior;
    
    /**
     * Returns false and leaves the view untouched when the behavior does not allow dismissing it.
     */
    @Override
    public final boolean dismiss(View view) {
        SwipeDismissBehavior swipe = this.behavior;
        boolean canSwipe = swipe.canSwipeDismissView(view);
        int flag = 0;
        
        if (canSwipe) {
            WeakHashMap<View, ViewAnimation> tags = ViewSupport.animators;
            int rtl;
            
            if (((ViewSupport.LayoutApi)null).getLayoutDirection(view) == 1) {
                rtl = 1;
            } else {
                rtl = 0;
            }
            
            // Move the view out to the left for start-to-end in RTL or end-to-start in LTR
            int mode = swipe.c;
            int reverse = (mode == 0 && rtl != 0) || (mode == 1 && rtl == 0) ? 1 : flag;
            
            int width = view.getWidth();
            // A shift of the full width puts the view entirely outside its own bounds, and alpha 0
            // hides whatever remains.
            ViewSupport.offsetHorizontal(view, reverse != 0 ? -width : width);
            view.setAlpha(0.0F);
            return true;
        }
        
        return false;
    }
    
    public SwipeDismissHandler(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }
}
