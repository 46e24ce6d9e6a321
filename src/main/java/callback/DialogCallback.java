package callback;

/**
 * Marks what a dialog of the pay centre reports to.
 */
public interface DialogCallback {
}
