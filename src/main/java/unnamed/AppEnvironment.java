package unnamed;

/** Alias of Display. */
public class AppEnvironment extends Display {
    protected AppEnvironment() {
    }
}
