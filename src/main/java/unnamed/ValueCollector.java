package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

/** Takes the values of a flow, one emit each. */
public interface ValueCollector extends FlowCollector {
}
