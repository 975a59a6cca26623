/*
 * Callback run with an ActionEvent when a button or command fires.
 */
package unnamed;

public interface ActionListener {
    void actionPerformed(ActionEvent evt);
}
