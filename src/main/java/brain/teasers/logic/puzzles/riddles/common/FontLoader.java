package brain.teasers.logic.puzzles.riddles.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class FontLoader {

	/**
     * All Typeface used in the app will be stored here on first request, to
     * avoid loading them many times.
     */
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    private static final String TAG = "Typefaces";

    /**
     * Returns a {@link Typeface} with the specified {@code assetPath}, loaded
     * from the assets folder.
     * 
     * @param c
     *            The {@link Context} to load the {@link Typeface} from.
     * @param assetFileName
     *            The path {@link String} to the asset in the assets folder.
     * @return Returns a {@link Typeface} with the specified {@code assetPath},
     *         loaded from the assets folder.
     */
    public static Typeface get(Context c, String assetFileName) {
        // Locking on cache makes the check-then-put atomic, so two threads never both create the
        // same Typeface.
        synchronized (cache) {
            if (!cache.containsKey(assetFileName)) {
                try {
                    cache.put(assetFileName, Typeface.createFromAsset(c.getAssets(), assetFileName));
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetFileName + "' because " + e.getMessage());
                    // Failures are not cached, so each later call retries the load. Callers must
                    // handle null.
                    return null;
                }
            }

            return cache.get(assetFileName);
        }
    }

}
