package unnamed;

/** The key cipher algorithms of the secure storage; p makes the key ciphers (v80.b). */
public enum po0 {
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(new v80());

    public final v80 p;

    po0(v80 p) {
        this.p = p;
    }
}
