// Stand-in (in stubs/) for the Google Mobile Ads SDK class AdSize, with the called members only.
// It is just a width/height pair; only the BANNER size (320x50) exists.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
