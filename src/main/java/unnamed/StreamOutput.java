package unnamed;

/** The output an extractor is initialised with; the tracks it finds are made through r. */
public interface StreamOutput extends ExtractorOutput {
}
