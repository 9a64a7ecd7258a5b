/*
 * Single-method callback that is handed a RequestRegistry as its result.
 */
package app.feedback;

import app.image.loader.RequestRegistry;

public interface OnResultListener {
    void onResult(RequestRegistry result);
}
