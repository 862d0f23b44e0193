/*
 * Immutable holder: the three values are set once in the constructor and only read back through
 * the getters, with no checks, so a null id or link passes through unchanged.
 */
package brain.teasers.logic.puzzles.riddles.common;

/**
 * A house promo: its picture, the preference key that flags it and the link that it opens.
 */
public class MyAd {
    private final int imageResource;
    private final String adId;
    private final String adUrl;

    public MyAd(int imageResource, String adId, String adUrl) {
        this.imageResource = imageResource;
        this.adId = adId;
        this.adUrl = adUrl;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdUrl() {
        return adUrl;
    }
}
