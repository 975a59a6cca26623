package unnamed;

/**
 * Event about a network request: progress (type 1 started, 4 finished) or an error.
 */
public class NetworkEvent extends ActionEvent {
    private final int progressType;
    private boolean consumed;

    public NetworkEvent(ConnectionRequest request, int progressType) {
        super(request);
        this.progressType = progressType;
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
