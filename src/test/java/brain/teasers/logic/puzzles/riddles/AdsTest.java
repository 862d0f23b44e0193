/*
 * Drives the ad helpers through Robolectric: the interstitial counters during play, the promo
 * choice and its preference flags, the banner request, the font cache and the promo tap. The flags
 * are plain booleans in the default shared preferences, keyed by each promo's id, so a test can
 * set them directly to steer Adserwer.
 */
package brain.teasers.logic.puzzles.riddles;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import brain.teasers.logic.puzzles.riddles.common.Adserwer;
import brain.teasers.logic.puzzles.riddles.common.FontLoader;
import brain.teasers.logic.puzzles.riddles.common.MyAd;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial and the kept helper calls. */
public class AdsTest extends AppTest {

    @Test
    public void theInterstitialShowsAfterEveryFourthTeaserAndTheNextLoads() throws Exception {
        DatabaseHandler db = new DatabaseHandler(context);
        // Teasers 1 and 2 are unlocked so both can be solved in a single run.
        db.enableBrainTeaser(1);
        db.enableBrainTeaser(2);
        db.close();
        launch();
        tap("Play");
        solve(1, " ", " ", " ", "1", "3");
        idle(4000);
        // AppTest zeroes the counters before each test, so these counts belong to this run alone.
        assertEquals(0, InterstitialAd.showCount);

        tap("Back");
        solve(2, " ", " ", " ", " ", "2");
        assertEquals(0, InterstitialAd.showCount); // shown 2600 ms later
        idle(4000);
        assertEquals(1, InterstitialAd.showCount);
        assertEquals(2, InterstitialAd.loadCount);
    }

    @Test
    public void setAdShowsAnUnflaggedPromoElseTheFirstOne() {
        ImageView image = new ImageView(context);
        Adserwer.setAd(image, context);
        assertNotNull(image.getDrawable());
        // setAd leaves the chosen promo unflagged; only a tap on it sets the flag, as the last
        // test shows.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Adserwer.adId, false));

        for (MyAd ad : Adserwer.getAllAds(context)) {
            // Flagging every promo forces the fallback case.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ad.getAdId(), true).commit();
        }
        Adserwer.setAd(image, context);
        // With no unflagged promo left, the first one, ad9, is chosen together with its link.
        assertEquals("ad9", Adserwer.adId);
        assertEquals("market://details?id=logos.quiz.companies.game", Adserwer.adUrl);
    }

    @Test
    public void installedPromosAreHidden() {
        assertEquals(5, Adserwer.getAllAds(context).size());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "guess.country.flag";
        // Installing the package behind ad10 drops it from the five active promos and sets its
        // flag.
        shadowOf(context.getPackageManager()).installPackage(installed);
        List<MyAd> active = Adserwer.getActiveAds(context);
        assertEquals(4, active.size());
        for (MyAd ad : active) assertNotEquals("ad10", ad.getAdId());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ad10", false));
    }

    @Test
    public void theBannerAsksForGRatedAds() {
        AdView banner = Adserwer.getAdmob(context);
        assertSame(AdSize.BANNER, banner.getAdSize());
        Bundle extras = banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals("G", extras.getString("max_ad_content_rating"));
    }

    @Test
    public void fontsLoadOnceFromTheAssets() {
        Typeface font = FontLoader.get(context, "fonts/jancient.ttf");
        assertNotNull(font);
        // The second call returns the same Typeface object, so fonts are cached by path; a missing
        // asset gives null instead of throwing.
        assertSame(font, FontLoader.get(context, "fonts/jancient.ttf"));
        assertNull(FontLoader.get(context, "fonts/missing.ttf"));
    }

    /** A screen of the AbstractActivity kind, as the promo links are tapped on. */
    public static class PromoScreen extends AbstractActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Uses the winner layout just to have a real AbstractActivity screen for promo to work
            // on.
            onCreate(savedInstanceState, this, R.layout.winner);
        }

        @Override
        public void back(View view) {
        }
    }

    @Test
    public void promoFlagsTheShownPromoAndOpensItsLink() {
        PromoScreen screen = Robolectric.buildActivity(PromoScreen.class).setup().get();
        ImageView image = new ImageView(screen);
        Adserwer.setAd(image, screen);
        // promo gets the same image that setAd filled, so adId and adUrl point to that promo.
        screen.promo(image);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Adserwer.adId, false));
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Adserwer.adUrl, link.getDataString());
        // NO_HISTORY keeps the opened link out of the back stack.
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }
}
