/*
 * Runs a network worker that takes ConnectionRequests off the manager's pending queue, one at a
 * time, and performs each one. It dequeues under the shared lock and adds the manager's user
 * headers to the request. A request whose class is assigned to a different worker goes back into
 * the queue instead of running here. While a request runs, the thread priority follows the request
 * priority, and progress listeners get event code 1 before the operation and 4 after it. When the
 * queue is empty, the worker waits on the lock until it is notified.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

class NetworkWorker implements Runnable {
    final NetworkManager manager;
    /**
     * Holds the request being processed and is set back to null once its processing finishes, so
     * getCurrentTask returns null between requests.
     */
    private ConnectionRequest current;
    /**
     * Set only when run begins, so calling interrupt before that does nothing.
     */
    private Thread thread;
    
    public NetworkWorker(NetworkManager manager) {
        this.manager = manager;
    }
    
    public ConnectionRequest getCurrentTask() { return current; }
    
    public void start() { 
        Display.getInstance().startThread("Network Thread", this);
    }
    
    public void interrupt() {
        if(thread != null) {
            thread.interrupt();
        }
    }
    
    public void run() {
        

        thread = Thread.currentThread();

        while(NetworkManager.isRunning(manager)) {
            if(NetworkManager.getPending(manager).size() > 0) {
                synchronized(NetworkManager.getLock()) {
                    // The size was first checked outside the lock, so it is checked again here:
                    // another worker may have taken the last item in between.
                    if(NetworkManager.getPending(manager).size() == 0)
                        continue;
                    current = (ConnectionRequest)NetworkManager.getPending(manager).elementAt(0);
                    NetworkManager.getPending(manager).removeElementAt(0);
                    current.prepare();
                    // A killed request has already been removed from the queue, so skipping it
                    // here drops it without performing it.
                    if(current.isKilled()) {
                        continue;
                    }
                }

                // Sending in the headers
                if(NetworkManager.getUserHeaders(manager) != null) {
                    // Every user header is added to each request that gets this far.
                    Enumeration e = NetworkManager.getUserHeaders(manager).keys();
                    while(e.hasMoreElements()) {
                        String key = (String)e.nextElement();
                        String value = (String)NetworkManager.getUserHeaders(manager).get(key);
                        current.addRequestHeader(key, value);
                    }
                }

                // a request whose class is assigned to another network thread
                // is put back into the queue
                if(NetworkManager.getThreadAssignments(manager).size() > 0) {
                    String className = current.getClass().getName();
                    // The lookup uses the exact runtime class name, and the Integer found is an
                    // index into the manager's worker array.
                    Integer tsk = (Integer)NetworkManager.getThreadAssignments(manager).get(className);
                    
                    NetworkWorker[] workers = NetworkManager.getNetworkThreads(manager);
                    if(workers == null) {
                        // no network threads, stop this worker
                        return;
                    }
                    // With other requests pending, this one goes in at index 1, after the head.
                    // For example, queue [B, C] becomes [B, A, C], so this worker takes B next.
                    // With nothing pending, it is appended, one waiter is notified, and this
                    // worker waits 30 ms so the assigned worker can pick it up.
                    if(tsk != null && workers[tsk.intValue()] != this) {
                        synchronized(NetworkManager.getLock()) {
                            if(NetworkManager.getPending(manager).size() > 0) {
                                NetworkManager.getPending(manager).insertElementAt(current, 1);
                                continue;
                            } else {
                                NetworkManager.getPending(manager).addElement(current);
                                NetworkManager.getLock().notify();
                                try {
                                    NetworkManager.getLock().wait(30);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                                continue;
                            }
                        }
                    }                
                }
                
                // map the request priority to thread priorities; critical requests
                // also lower the display priority until they complete
                int oldPriority = -1;
                try {
                    // Priority 0 maps to thread priority 1, 30 to 3, 80 to 7, and 100 to 9.
                    // Priority 100 also drops the display priority to 4 and saves the old value to
                    // restore later. Any other value leaves the thread priority as it is.
                    switch(current.getPriority()) {
                        case 0:
                            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                            break;                        
                        case 30:
                            Thread.currentThread().setPriority(Thread.MIN_PRIORITY + 2);
                            break;
                        case 80:
                            Thread.currentThread().setPriority(7); 
                            break;
                        case 100:
                            oldPriority = Display.getInstance().getThreadPriority();
                            Display.getInstance().setThreadPriority(4);
                            Thread.currentThread().setPriority(Thread.MAX_PRIORITY - 1); 
                            break;
                    }
                    if(NetworkManager.getProgressListeners(manager) != null) {
                        NetworkManager.getProgressListeners(manager).fireEvent(new NetworkEvent(current, 
                                1));
                    }
                    if(current.getShowOnInit() != null) {
                        current.getShowOnInit().showModeless();
                    }
                    current.performOperation();
                } catch(IOException ioe) {
                    // The manager's handler gets the first chance; the request handles the error
                    // itself only if that handler returns false.
                    if(!NetworkManager.handleException(manager, current, ioe)) {
                        current.handleException(ioe);
                    }
                        
                } catch(RuntimeException r) {
                    if(!NetworkManager.handleException(manager, current, r)) {
                        current.handleException(r);
                    }
                } finally {
                    // The finally block resets the thread priority, so the next request does not
                    // inherit this one's.
                    Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                    if(oldPriority > -1) {
                        Display.getInstance().setThreadPriority(oldPriority);
                    }
                    if(NetworkManager.getProgressListeners(manager) != null) {
                        NetworkManager.getProgressListeners(manager).fireEvent(new NetworkEvent(current, 
                                4));
                    }
                    if(current.getDisposeOnCompletion() != null) {
                        // wait until it is the current one before disposing it
                        while(Display.getInstance().getCurrent() != current.getDisposeOnCompletion()) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                        }
                        current.getDisposeOnCompletion().dispose();
                    }
                }
                current = null;
                synchronized(NetworkManager.getLock()) {
                    // Wakes every thread waiting on the lock after a request completes.
                    NetworkManager.getLock().notifyAll();
                } 
            } else {
                synchronized(NetworkManager.getLock()) {
                    try {
                        // Checked under the lock so that a request added after the outer size
                        // check does not leave this worker waiting.
                        if(NetworkManager.getPending(manager).size() == 0) {
                            NetworkManager.getLock().wait();
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
