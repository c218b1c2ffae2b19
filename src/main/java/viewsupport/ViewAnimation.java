package viewsupport;

/** An animation running on a view, as ViewSupport.animators keeps it. */
public final class ViewAnimation {
}
