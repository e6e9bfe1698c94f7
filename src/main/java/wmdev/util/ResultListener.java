/*
 * Callback handed one result of any type.
 */
package wmdev.util;

public interface ResultListener {
    void onResult(Object result);
}
