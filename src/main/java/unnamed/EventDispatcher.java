/*
 * Listener list for ActionEvents: adding ignores null and duplicates, and fireEvent calls each
 * listener in order of addition.
 */
package unnamed;

import java.util.Vector;

/**
 * Holds ActionListeners and calls each one for a fired event.
 */
public class EventDispatcher {
    private final Vector listeners = new Vector();

    public void addListener(Object listener) {
        synchronized(listeners) {
            if(listener != null && !listeners.contains(listener)) {
                listeners.addElement(listener);
            }
        }
    }

    public void fireEvent(ActionEvent evt) {
        Object[] copy;
        // Listeners are copied under the lock and called outside it, so the lock is not held while
        // they run and one added during dispatch first hears the next event.
        synchronized(listeners) {
            copy = new Object[listeners.size()];
            listeners.copyInto(copy);
        }
        for(int i = 0; i < copy.length; i++) {
            ((ActionListener)copy[i]).actionPerformed(evt);
        }
    }
}
