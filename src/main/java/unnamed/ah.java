package unnamed;

/** Alias of Command. */
public class ah extends Command {
    public ah(String name) {
        super(name);
    }
}
