package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/** View helpers. */
public final class ViewSupport {
    /** The animations running on views, by view. */
    public static final WeakHashMap<View, ViewAnimation> animators = new WeakHashMap<>();

    private ViewSupport() {
    }

    /** Moves the view dx pixels to the right (left when negative). */
    public static void offsetHorizontal(View view, int dx) {
        view.offsetLeftAndRight(dx);
    }

    public static class LayoutApi {
        /** The view's resolved layout direction: 0 left-to-right, 1 right-to-left. */
        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }
    }
}
