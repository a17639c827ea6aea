/*
 * Sign-in option that carries a server client id, nonce and hosted domain. The first two
 * superclass arguments are both packed from those same three values, followed by true, an empty
 * set and 2000.
 */
package unnamed;

import kotlin.collections.EmptySet;

public final class ServerIdTokenOptions extends SignInOption {
    public final String serverClientId;
    public final String hostedDomain;
    public final String nonce;

    public ServerIdTokenOptions(String serverClientId, String nonce, String hostedDomain) {
        // A null id throws NullPointerException before super runs.
        serverClientId.getClass();
        super(MiscUtil.pack(serverClientId, nonce, hostedDomain),
                MiscUtil.pack(serverClientId, nonce, hostedDomain),
                true,
                EmptySet.INSTANCE,
                2000);
        this.serverClientId = serverClientId;
        this.nonce = nonce;
        this.hostedDomain = hostedDomain;
        // An empty id is rejected only after the fields are set. fail is called, and if it
        // returns, throw null raises a NullPointerException.
        if(serverClientId.length() > 0) {
        } else {
            Logger2.fail("serverClientId should not be empty");
            throw null;
        }
    }
}
