package unnamed;

/** An ID3 private frame: data that belongs to the owner it names. */
public final class PrivateFrame implements MetadataEntry {
    public final String owner;
    public final byte[] privateData;

    public PrivateFrame(String owner, byte[] privateData) {
        this.owner = owner;
        this.privateData = privateData;
    }
}
