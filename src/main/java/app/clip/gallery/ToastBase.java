/*
 * Empty public base class that ToastCompat extends; it declares no members.
 */
package app.clip.gallery;

public class ToastBase {
}
