// Stand-in for Material Components' SwipeDismissBehavior, with its swipe direction readable.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior {
    /** 0 start to end, 1 end to start, 2 either way. */
    public int swipeDirection = 2;

    public boolean canSwipeDismissView(View view) {
        return true;
    }
}
