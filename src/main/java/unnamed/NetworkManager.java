/*
 * Keeps one shared queue of ConnectionRequests ordered by priority and starts a single
 * NetworkWorker on the first addToQueue. The static accessors hand the worker the queue, the LOCK
 * it waits on, the default headers, the class-to-worker assignments and the listener dispatchers.
 * addToQueue changes the queue under LOCK and wakes waiting threads after each insert.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Queue of ConnectionRequests served by one network worker thread, started on the first
 * addToQueue.
 */
public class NetworkManager {
    /**
     * Guards both the creation of the instance and the pending queue.
     */
    private static final Object LOCK = new Object();
    private static NetworkManager instance;

    private final Vector pending = new Vector();
    private volatile boolean running;
    private Hashtable userHeaders;
    private final Hashtable threadAssignments = new Hashtable();
    private NetworkWorker[] networkThreads;
    private EventDispatcher progressListeners;
    private EventDispatcher errorListeners;

    NetworkManager() {
    }

    public static NetworkManager getInstance() {
        synchronized(LOCK) {
            if(instance == null) {
                instance = new NetworkManager();
            }
            return instance;
        }
    }

    // accessors used by NetworkWorker

    static boolean isRunning(NetworkManager m) {
        return m.running;
    }

    static Vector getPending(NetworkManager m) {
        return m.pending;
    }

    static Object getLock() {
        return LOCK;
    }

    static Hashtable getUserHeaders(NetworkManager m) {
        return m.userHeaders;
    }

    static Hashtable getThreadAssignments(NetworkManager m) {
        return m.threadAssignments;
    }

    static NetworkWorker[] getNetworkThreads(NetworkManager m) {
        return m.networkThreads;
    }

    static EventDispatcher getProgressListeners(NetworkManager m) {
        return m.progressListeners;
    }

    /**
     * Gives the error listeners the failure; true when one of them consumed it.
     */
    static boolean handleException(NetworkManager m, ConnectionRequest r, Exception e) {
        // Errors go out as a NetworkEvent with progress type -1; with no error listener
        // registered, the failure counts as not consumed.
        EventDispatcher d = m.errorListeners;
        if(d == null) {
            return false;
        }
        NetworkEvent evt = new NetworkEvent(r, -1);
        d.fireEvent(evt);
        return evt.isConsumed();
    }

    private void startThreads() {
        // addToQueue calls this only under LOCK, so the running check and the start happen once;
        // the array holds exactly one worker.
        if(running) {
            return;
        }
        running = true;
        networkThreads = new NetworkWorker[] {new NetworkWorker(this)};
        networkThreads[0].start();
    }

    /**
     * Adds a request ahead of every queued request with a lower priority.
     */
    public void addToQueue(ConnectionRequest request) {
        synchronized(LOCK) {
            startThreads();
            int i = 0;
            int size = pending.size();
            // Requests with equal or higher priority stay ahead, so equal priorities keep arrival
            // order. With priorities 5, 3, 3 queued, a new 3 goes to index 3 and a new 4 to index
            // 1.
            while(i < size && ((ConnectionRequest)pending.elementAt(i)).getPriority() >= request.getPriority()) {
                i++;
            }
            pending.insertElementAt(request, i);
            LOCK.notifyAll();
        }
    }

    public void addProgressListener(ActionListener l) {
        if(progressListeners == null) {
            progressListeners = new EventDispatcher();
        }
        progressListeners.addListener(l);
    }

    public void addErrorListener(ActionListener l) {
        if(errorListeners == null) {
            errorListeners = new EventDispatcher();
        }
        errorListeners.addListener(l);
    }

    public void addDefaultHeader(String key, String value) {
        if(userHeaders == null) {
            userHeaders = new Hashtable();
        }
        userHeaders.put(key, value);
    }

    /**
     * Runs requests of the given class only on the worker with the given offset.
     */
    public void assignToThread(Class requestType, int offset) {
        // Stored under the fully qualified class name, with the offset boxed as an Integer.
        threadAssignments.put(requestType.getName(), new Integer(offset));
    }
}
