package unnamed;

/** A soft-key command; toString() gives back the very name object it was made with. */
public class Command {
    final String name;

    public Command(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
