/*
 * A panel that can be activated and reports a boolean result.
 */
package tabs;

public interface ActivatablePanel {

    boolean activate();
}
