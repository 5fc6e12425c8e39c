/*
 * Single-method callback that receives a Throwable; implementers decide how to handle it.
 */
package app.order;

public interface ErrorListener {
    void onError(Throwable error);
}
