/*
 * Abstract base for the data that every kind of credential option carries. Subclasses pass the
 * bundles, the provider limits and the priority up through the constructor, and the fields never
 * change after that.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

/** A credential a sign-in may ask for, and how it is asked for. */
public abstract class SignInOption {
    /** The data of the request. */
    public final Bundle requestData;
    /** The data a provider is queried with for candidates. */
    public final Bundle candidateQueryData;
    /** Whether only the system's own provider may answer. */
    public final boolean isSystemProviderRequired;
    /** The providers allowed to answer; empty allows all. */
    public final Set allowedProviders;
    /** Where the option ranks among others; lower first. */
    public final int typePriorityHint;

    /**
     * Stores the bundles and the set exactly as passed, without copying them, so later changes to
     * those objects show through the fields.
     */
    protected SignInOption(Bundle requestData, Bundle candidateQueryData, boolean isSystemProviderRequired, Set allowedProviders, int typePriorityHint) {
        this.requestData = requestData;
        this.candidateQueryData = candidateQueryData;
        this.isSystemProviderRequired = isSystemProviderRequired;
        this.allowedProviders = allowedProviders;
        this.typePriorityHint = typePriorityHint;
    }
}
