/*
 * Permission outcomes, each holding a fixed rawValue; the value 1 is never used.
 */
package photo.assets;

public enum PermissionState {
    NotDetermined(0),
    Denied(2),
    Authorized(3),
    Limited(4);

    public final int rawValue;

    PermissionState(int rawValue) {
        this.rawValue = rawValue;
    }
}
