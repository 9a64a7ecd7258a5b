/*
 * Declares no methods, so implementing it adds no behavior.
 */
package app.music.clip;

public interface ClipListener {
}
