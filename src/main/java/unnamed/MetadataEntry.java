package unnamed;

/** One piece of metadata. */
public interface MetadataEntry {}
