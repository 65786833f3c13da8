/*
 * WarplyManager calls exactly one of these two methods for each request.
 */
package ly.warp.sdk.io.callbacks;

/** Receives the answer of a server call on the main thread
 *
 */
public interface CallbackReceiver<T> {

    void onSuccess(T result);

    void onFailure(int errorCode);
}
