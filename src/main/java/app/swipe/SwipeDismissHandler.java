/*
 * Accessibility command that dismisses a swipeable view without a gesture. It slides the view one
 * full width sideways and makes it transparent, but only when the behavior allows the view to be
 * swipe-dismissed. It returns whether the dismissal happened.
 */
package app.swipe;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeDismissHandler implements AccessibilityViewCommand {
    public final SwipeDismissBehavior behavior;
    
    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        SwipeDismissBehavior swipe = this.behavior;
        boolean canSwipe = swipe.canSwipeDismissView(view);
        
        if (canSwipe) {
            boolean rtl = ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
            
            // Move the view out to the left for start-to-end in RTL or end-to-start in LTR
            int mode = swipe.swipeDirection;
            // For example, in a left-to-right layout with mode 0, reverse is false, so the view
            // moves right by its width. With mode 1, it moves left.
            boolean reverse = (mode == 0 && rtl) || (mode == 1 && !rtl);
            
            int width = view.getWidth();
            ViewCompat.offsetLeftAndRight(view, reverse ? -width : width);
            // Zero alpha hides the view even if its offset leaves part of it on screen.
            view.setAlpha(0.0F);
            return true;
        }
        
        return false;
    }
    
    public SwipeDismissHandler(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }
}
