package unnamed;

/** The base of a queue of media samples; subclasses may rewrite the formats it receives. */
public class SampleQueueBase {

    public SampleQueueBase(ProcessorProvider processorProvider, ContentInfo contentInfo, Metrics metrics) {}

    /** The format the queue gives out for the format it received. */
    public TrackFormat transformRequest(TrackFormat request) {
        return request;
    }
}
