/*
 * Conditions held in ae.c; the tests show NETWORK_UNMETERED and DEVICE_CHARGING turning into job
 * constraints.
 */
package unnamed;

/** The conditions an upload of some priority waits for. */
public enum uc1 {
    NETWORK_UNMETERED,
    DEVICE_CHARGING,
    DEVICE_IDLE
}
