package unnamed;

/** The protection profile of a track's content; type names its scheme. */
public final class Profile {
    public final String type;

    public Profile(String type) {
        this.type = type;
    }
}
