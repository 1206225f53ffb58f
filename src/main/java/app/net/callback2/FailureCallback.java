/*
 * Callback contract that reports a failed operation by numeric code and message.
 */
package app.net.callback2;

public interface FailureCallback<T> {
    void onFailure(int code, String message);
}
