package viewaction;

import android.view.View;

/** An action on a view; returns whether it was done. */
public interface ViewCommand {
    boolean dismiss(View view);
}
