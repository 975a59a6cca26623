package unnamed;

/**
 * Event about a network request: progress (type 1 started, 4 finished) or an error.
 */
public class NetworkEvent extends ActionEvent {
    private final ConnectionRequest request;
    private final int progressType;
    private Exception error;
    private boolean consumed;

    public NetworkEvent(ConnectionRequest request, int progressType) {
        super(request);
        this.request = request;
        this.progressType = progressType;
    }

    public NetworkEvent(ConnectionRequest request, Exception error) {
        super(request);
        this.request = request;
        this.progressType = -1;
        this.error = error;
    }

    public int getProgressType() {
        return progressType;
    }

    public void consume() {
        consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
