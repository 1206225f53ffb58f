/*
 * Callback contract that delivers the resulting entity when an operation succeeds.
 */
package app.net.callback2;

public interface SuccessCallback<T> {
    void onSuccess(T entity);
}
