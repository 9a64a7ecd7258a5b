/*
 * Four application ids held as compile-time constant strings, so the compiler inlines them
 * wherever they are referenced.
 */
package app.clip.gallery;

// Application ids of the apps the share screen sends the saved file to directly.
public class SocialAppPackages {
    public static final String qqPackage = "com.tencent.mobileqq";
    public static final String instagramPackage = "com.instagram.android";
    public static final String facebookPackage = "com.facebook.katana";
    public static final String whatsappPackage = "com.whatsapp";
}
