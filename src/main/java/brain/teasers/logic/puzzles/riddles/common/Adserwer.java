/*
 * Supplies advertising: a banner from the Google Mobile Ads library and in-house promo images for
 * other apps. setAd picks a promo that is not flagged as hidden in the default SharedPreferences.
 * It records that promo's id and store URL in the static adId and adUrl fields, which serve as
 * shared state for whoever handles the click. getActiveAds sets those hidden flags for promos
 * whose package is already installed.
 */
package brain.teasers.logic.puzzles.riddles.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import brain.teasers.logic.puzzles.riddles.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Adserwer {

	public static final String MARKET_URL = "market://details?id=";
	/**
	 * Defaults until setAd first runs, and setAd overwrites both on every call.
	 */
	public static String adId = "ad0";
	public static String adUrl = MARKET_URL + "flag.quiz.world.national.names.learn";


	private static MyAd[] myAds = {
			new MyAd(R.drawable.classic_logo_quiz_promo, "ad9", MARKET_URL + "logos.quiz.companies.game"),
			new MyAd(R.drawable.guess_the_flag_promo, "ad10", MARKET_URL + "guess.country.flag"),
			new MyAd(R.drawable.guess_the_movie_promo, "ad11", MARKET_URL + "logo.quiz.guess.movie"),
			new MyAd(R.drawable.guess_the_celeb_promo, "ad12", MARKET_URL + "logo.quiz.celebrities.icons"),
			new MyAd(R.drawable.scare_promo, "ad4", MARKET_URL + "scare.your.friends.prank.maze.halloween"),
	};

	public static AdView getAdmob(Context context) {
		AdView adview = new AdView(context);
		adview.setAdUnitId("ca-app-pub-0000000000000000~0000000000");
		adview.setAdSize(AdSize.BANNER);
		Bundle bundle = new Bundle();
		// Passed through the AdMob adapter's network extras to limit ads to the G content rating.
		bundle.putString("max_ad_content_rating", "G");
		AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
		adview.loadAd(request);
		return adview;
	}

	public static void setAd(ImageView image, Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		List<MyAd> myRandomAds = new ArrayList<MyAd>();
		for (MyAd myAd : myAds) {
			// A promo is skipped once its id flag is true, which getActiveAds sets when the
			// promoted app is installed.
			if (!prefs.getBoolean(myAd.getAdId(), false)) {
				myRandomAds.add(myAd);
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		try {
			if (myRandomAds.size() > 0) {
				//randomize ad depending on time so on every restart we have unpredictable ad
				MyAd myAd = myRandomAds.get((int) (System.currentTimeMillis() % myRandomAds.size()));
				image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), myAd.getImageResource(), options));
				adUrl = myAd.getAdUrl();
				adId = myAd.getAdId();
			} else {
				image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.classic_logo_quiz_promo, options));
				adUrl = MARKET_URL + "logos.quiz.companies.game";
				adId = "ad9";

			}
		} catch (Exception e) {
			image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.classic_logo_quiz_promo, options));
			adUrl = MARKET_URL + "logos.quiz.companies.game";
			adId = "ad9";
		}
	}


	public static List<MyAd> getAllAds(Context context) {
		List<MyAd> myRandomAds = new ArrayList<MyAd>();
		for (MyAd myAd : myAds) {
			myRandomAds.add(myAd);
		}
		return myRandomAds;
	}

	public static List<MyAd> getActiveAds(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		//if these ads are installed hide them forever
		List<MyAd> actives=new ArrayList<MyAd>();
		for (MyAd myAd : myAds) {
			boolean available = false;
			try {
				available = DeviceUtil.isPackageExists(myAd.getAdUrl().split("=")[1], context);
				if (available) {
					// The flag is only ever set to true, so once an installed app is seen its
					// promo stays hidden.
					edit.putBoolean(myAd.getAdId(), true);
					edit.commit();
				}
			} catch (Exception e) {
			}
			if (!prefs.getBoolean(myAd.getAdId(), false)) {
				actives.add(myAd);
			}
		}
		return actives;
	}

	/**
	 * Returns a fixed 10 and does not read the context.
	 */
	public static int getAdDelayMillis(Context context) {
		return 10;
	}

}
