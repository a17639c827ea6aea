/*
 * Upload priorities; their stored numbers come from z51, not from the order of the constants.
 */
package unnamed;

/** The priority of an upload's transport context. */
public enum y51 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
