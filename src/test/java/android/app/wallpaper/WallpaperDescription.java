// Empty placeholder for an SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager names in
// its signatures; without it WallpaperManager fails to load on SDK 35 (robolectric issue 11520).
package android.app.wallpaper;

/**
 * Needs no members; only the class name has to resolve when WallpaperManager loads.
 */
public final class WallpaperDescription
{
}
