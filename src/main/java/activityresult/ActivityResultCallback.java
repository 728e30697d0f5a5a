/*
 * Callback that receives the result of a launched activity request.
 */
package activityresult;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
