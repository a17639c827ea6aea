package unnamed;

/**
 * The receiver of the reference that makes a ContextHolder for a context (CallbackDispatcher's
 * classId 0). It keeps no state.
 */
public final class ContextHolderFactory {
}
