/*
 * Runs the game as one activity whose layout holds the main, levels, options, statistics, guess
 * and winner screens as sibling views. Helpers for most screens are built when the intro animation
 * starts. Button handlers and back swap visibility with slide animations and record the front
 * screen in activityStateName, and back reads that field to pick the reverse move. On create it
 * also requests ad consent, starts the Mobile Ads SDK once consent allows it, and keeps one
 * interstitial preloaded for showInterstitialAd. Music starts after the intro and then follows the
 * activity's pause and resume.
 */
package brain.teasers.logic.puzzles.riddles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import brain.teasers.logic.puzzles.riddles.common.ActivityNames;
import brain.teasers.logic.puzzles.riddles.common.FlipAnimator;
import brain.teasers.logic.puzzles.riddles.common.MusicManager;

import com.android.debug.hv.ViewServer;
import com.veldazo.mobile.tools.activities.AbstractFragmentActivity;
import com.veldazo.mobile.tools.rate.AppRate;
import com.veldazo.mobile.tools.rate.AppRateConfiguration;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.FirebaseApp;

import java.util.concurrent.atomic.AtomicBoolean;

public class IndexActivity extends AbstractFragmentActivity {
    private static final String TAG = "IndexActivity";
    /**
     * Most recently loaded interstitial, or null while none is ready; loadAd clears it before each
     * request and the load callback fills it.
     */
    private InterstitialAd mInterstitialAd;
    final FlipAnimator flipAnimator = new FlipAnimator(90, 0, 0, 0);
    /**
     * Track restarted by onResume; backGuess sets it back to the main song before restarting
     * playback.
     */
    public int song = R.raw.song;
    /**
     * Set when the intro's fade-out begins; until then onResume leaves music alone, so the first
     * resume after onCreate does not start it ahead of the intro.
     */
    boolean isAppStarted = false;
    /**
     * When set from outside, play refreshes the levels helper once before showing that screen and
     * then clears the flag.
     */
    public boolean isAfterAppReset = false;
    /**
     * Name of the screen in front; each forward handler sets it and back dispatches on it.
     */
    public ActivityNames activityStateName = ActivityNames.MAIN;
    MainActivity mainActivity;
    LevelsActivity levelActivity;
    OptionsActivity optionsActivity;
    StatisticsActivity statisticsActivity;
    /**
     * Static, so any class can reach it as IndexActivity.guessActivity; each run of the intro
     * replaces it.
     */
    public static GuessActivity guessActivity;
    WinnerScreenActivity winnerScreenActivity;
    /**
     * Makes winner build the winner screen helper only on the first win and reuse it after that.
     */
    boolean isWinnerViewCreated = false;

    /**
     * Assigned only when the intro starts, which is why onKeyDown checks it for null before
     * adjusting volume.
     */
    protected AudioManager audio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters below: window features before setContentView, and the layout inflated
        // before the intro view is looked up.
        super.onCreate(savedInstanceState);

        // A Firebase start-up failure is printed and ignored so the rest of setup still runs.
        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must come before setContentView below, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.index);

        // Any exception from the consent flow is discarded so the game still starts.
        try {
            requestConsentForm();
        } catch (Exception e) { }

        // hierarchy viewer
        if (Constants.debugHierarhyView)
            ViewServer.get(this).addWindow(this);

        // The first animation keeps the intro fully opaque (alpha 1.0 to 1.0) for 100 ms; the real
        // setup happens in its start callback.
        final View intro = findViewById(R.id.intro);
        AlphaAnimation anim1 = new AlphaAnimation(1.0f, 1.0f);
        anim1.setDuration(100);
        anim1.setFillAfter(true);
        final IndexActivity activity = this;
        anim1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Builds five screen helpers with this activity each time the intro starts; the
                // winner helper is built later in winner.
                audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                song = R.raw.song;

                activityStateName = ActivityNames.MAIN;
                mainActivity = new MainActivity(activity);
                levelActivity = new LevelsActivity(activity);
                optionsActivity = new OptionsActivity(activity);
                statisticsActivity = new StatisticsActivity(activity);
                guessActivity = new GuessActivity(activity);

                // Fades the intro out over 100 ms after a 100 ms offset; starting it on intro
                // replaces the hold animation.
                AlphaAnimation anim1 = new AlphaAnimation(1.0f, 0.0f);
                anim1.setStartOffset(100);
                anim1.setDuration(100);
                anim1.setFillAfter(true);
                anim1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The levels, options, statistics and guess screens are hidden before
                        // music starts and before isAppStarted lets onResume restart music.
                        findViewById(R.id.levelsActivity).setVisibility(View.GONE);
                        findViewById(R.id.optionsActivity).setVisibility(View.GONE);
                        findViewById(R.id.statisticsActivity).setVisibility(View.GONE);
                        findViewById(R.id.guessActivity).setVisibility(View.GONE);

                        MusicManager.startMusic(getApplicationContext(), song);

                        isAppStarted = true;

                        // show the rate dialog
                        AppRate.show(activity, new AppRateConfiguration("Cryptex Challenge", 0, 4, true, null));
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                intro.startAnimation(anim1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        intro.startAnimation(anim1);

    }

    public ConsentInformation consentInformation;
    /**
     * Shared between the immediate consent check and the form-dismissal callback so the SDK is
     * started at most once per activity instance.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * On a successful update it shows the consent form if required and, once the form is
     * dismissed, starts ads if consent now allows it. The check at the end uses consent stored
     * from an earlier session, so ads can start before the update returns.
     */
    private void requestConsentForm() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                (ConsentInformation.OnConsentInfoUpdateSuccessListener) () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            this,
                            (ConsentForm.OnConsentFormDismissedListener) loadAndShowError -> {
                                if (loadAndShowError != null) {
                                    // Consent gathering failed.
                                    Log.w(TAG, String.format("%s: %s",
                                            loadAndShowError.getErrorCode(),
                                            loadAndShowError.getMessage()));
                                }

                                // Consent has been gathered.
                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk();
                                }
                            }
                    );
                },
                (ConsentInformation.OnConsentInfoUpdateFailureListener) requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(TAG, String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet checks and sets in one atomic step, so whichever path arrives first starts the
        // SDK and any later call returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(this);

        loadAd();
    }

    /**
     * Clears the current ad and requests a new one. A loaded ad gets a callback that calls loadAd
     * again after the ad is dismissed or fails to show, so each shown ad leads to the next being
     * preloaded.
     */
    private void loadAd() {
        mInterstitialAd = null;
        InterstitialAd.load(this,Constants.ADMOB_INTERSTITIALS_AD_ID,getAdRequest(
                        getApplicationContext()),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(final InterstitialAd mInterstitialAd) {
                        // The parameter shadows the field, so the qualified this is needed to
                        // store it.
                        IndexActivity.this.mInterstitialAd = mInterstitialAd;

                        IndexActivity.this.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                loadAd();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Reset the ad reference if the ad failed to load.
                        IndexActivity.this.mInterstitialAd = null;

                    }
                }
        );
    }

    /**
     * Builds a request whose AdMob network extras set max_ad_content_rating to G, the most
     * restrictive rating the SDK accepts.
     */
    private AdRequest getAdRequest(Context context) {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Refreshes the statistics helper, then slides that screen up into view while the main screen
     * slides up and out.
     */
    public void statistics(View view) {
        MusicManager.playSound(getApplicationContext(), R.raw.click_button);

        statisticsActivity.onResume();

        activityStateName = ActivityNames.STATISTICS;

        View statisticsActivityView = findViewById(R.id.statisticsActivity);
        statisticsActivityView.setVisibility(View.VISIBLE);
        statisticsActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_anim_slide_up));

        View mainActivityView = findViewById(R.id.mainActivity);
        mainActivityView.setVisibility(View.GONE);
        mainActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_anim_slide_up));
    }

    /**
     * Reverse of statistics: refreshes the main helper, slides the statistics screen down and out,
     * and slides the main screen back in.
     */
    public void backStatistics(View view) {
        MusicManager.playSound(getApplicationContext(), R.raw.click_button);

        mainActivity.onResume();

        View statisticsActivityView = findViewById(R.id.statisticsActivity);
        statisticsActivityView.setVisibility(View.GONE);
        statisticsActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_anim_slide_down));

        View mainActivityView = findViewById(R.id.mainActivity);
        mainActivityView.setVisibility(View.VISIBLE);
        mainActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_anim_slide_down));
    }

    /**
     * Leaves the guess screen for levels. It restores and restarts the main song, refreshes the
     * levels helper, lets the guess helper close, and marks it as off screen before swapping the
     * views with right slides. back runs this when the state is GUESS.
     */
    public void backGuess(View view) {
        MusicManager.playSound(getApplicationContext(), R.raw.click_button);

        song = R.raw.song;
        MusicManager.startMusic(getApplicationContext(), song);

        levelActivity.onResume();

        guessActivity.onClose();

        activityStateName = ActivityNames.LEVELS;
        guessActivity.isViewOnScreen = false;

        View guessActivityView = findViewById(R.id.guessActivity);
        guessActivityView.setVisibility(View.GONE);
        guessActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_anim_slide_right));

        View levelsActivityView = findViewById(R.id.levelsActivity);
        levelsActivityView.setVisibility(View.VISIBLE);
        levelsActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_anim_slide_right));
    }

    public void play(View view) {
        MusicManager.playSound(getApplicationContext(), R.raw.click_button);

        // After a reset, the levels helper is refreshed once before its screen appears, and the
        // flag is cleared so later plays skip this step.
        if (isAfterAppReset) {
            levelActivity.onResume();
            isAfterAppReset = false;
        }

        activityStateName = ActivityNames.LEVELS;

        View levelsActivityView = findViewById(R.id.levelsActivity);
        levelsActivityView.setVisibility(View.VISIBLE);
        levelsActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_anim_slide_left));

        View mainActivityView = findViewById(R.id.mainActivity);
        mainActivityView.setVisibility(View.GONE);
        mainActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_anim_slide_left));
    }

    /**
     * Refreshes the main helper and swaps the levels screen out for main with right slides.
     */
    public void backLevels(View view) {
        MusicManager.playSound(getApplicationContext(), R.raw.click_button);

        mainActivity.onResume();

        View levelsActivityView = findViewById(R.id.levelsActivity);
        levelsActivityView.setVisibility(View.GONE);
        levelsActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_anim_slide_right));

        View mainActivityView = findViewById(R.id.mainActivity);
        mainActivityView.setVisibility(View.VISIBLE);
        mainActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_anim_slide_right));
    }

    /**
     * Plays the win sound and slides the winner screen up without hiding the screen underneath.
     * The helper is built on the first win with the statistics helper.
     */
    public void winner(View view) {
        MusicManager.playSound(getApplicationContext(), R.raw.winner);

        activityStateName = ActivityNames.WINNER;

        if (!isWinnerViewCreated) {
            winnerScreenActivity = new WinnerScreenActivity(this, statisticsActivity);
            isWinnerViewCreated = true;
        }

        View winnerActivityView = findViewById(R.id.winnerActivity);
        winnerActivityView.setVisibility(View.VISIBLE);
        winnerActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_anim_slide_up));
    }

    /**
     * Hides only the winner screen and sets the state to GUESS, so a further back press leaves the
     * guess screen through backGuess.
     */
    public void backWinner(View view) {
        MusicManager.playSound(getApplicationContext(), R.raw.page_turn);

        activityStateName = ActivityNames.GUESS;

        View winnerActivityView = findViewById(R.id.winnerActivity);
        winnerActivityView.setVisibility(View.GONE);
        winnerActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_anim_slide_down));
    }

    /**
     * Refreshes the options helper and brings its screen in from the right while main exits the
     * same way.
     */
    public void options(View view) {
        MusicManager.playSound(getApplicationContext(), R.raw.click_button);

        optionsActivity.onResume();

        activityStateName = ActivityNames.OPTIONS;

        View optionsActivityView = findViewById(R.id.optionsActivity);
        optionsActivityView.setVisibility(View.VISIBLE);
        optionsActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_anim_slide_right));

        View mainActivityView = findViewById(R.id.mainActivity);
        mainActivityView.setVisibility(View.GONE);
        mainActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_anim_slide_right));
    }

    /**
     * Refreshes the main helper; the main and options screens slide left, the reverse of options.
     */
    public void backOptions(View view) {
        MusicManager.playSound(getApplicationContext(), R.raw.click_button);

        mainActivity.onResume();

        View mainActivityView = findViewById(R.id.mainActivity);
        mainActivityView.setVisibility(View.VISIBLE);
        mainActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.enter_anim_slide_left));

        View optionsActivityView = findViewById(R.id.optionsActivity);
        optionsActivityView.setVisibility(View.GONE);
        optionsActivityView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.exit_anim_slide_left));
    }

    /**
     * Pauses music whenever the activity pauses; onResume restarts it only after the intro has
     * run.
     */
    protected void onPause() {
        super.onPause();
        MusicManager.pauseMusic();
    }

    protected void onResume() {
        super.onResume();

        // Skipped until the intro sets isAppStarted, because the intro starts the music itself.
        if (isAppStarted) {
            MusicManager.isActivityChanging = false;
            MusicManager.startMusic(getApplicationContext(), song);
        }

        // hierarchy viewer
        if (Constants.debugHierarhyView)
            ViewServer.get(this).setFocusedWindow(this);
    }

    public void onDestroy() {
        super.onDestroy();

        // hierarchy viewer
        if (Constants.debugHierarhyView)
            ViewServer.get(this).removeWindow(this);
    }

    /**
     * Back dispatches through back() and then returns false, so it is not reported as consumed.
     * Volume keys adjust the music stream and click only once audio is set; before that they
     * return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                back();
                return false;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                if (audio != null) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    MusicManager.playSound(getApplicationContext(), R.raw.click_button);
                }
                else {
                    return false;
                }

                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                if (audio != null) {
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    MusicManager.playSound(getApplicationContext(), R.raw.click_button);
                }
                else {
                    return false;
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Lets the key handler dispatch back without a clicked view.
     */
    private void back() {
        back(null);
    }

    /**
     * Dispatches on the current screen name. On main it asks for confirmation first; each other
     * listed state runs its matching back handler, and a null state does nothing.
     */
    public void back(View view) {
        if (activityStateName != null) {
            if (activityStateName.equals(ActivityNames.GUESS))
                backGuess(null);
            else if (activityStateName.equals(ActivityNames.MAIN)) {
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Exit")
                        .setMessage("Are you sure you want to leave?")
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // moveTaskToBack(true) sends the whole task behind other apps
                                // without finishing this activity, so coming back restores the
                                // game as it was.
                                moveTaskToBack(true);
                            }
                        })
                        .show();
            } else if (activityStateName.equals(ActivityNames.LEVELS))
                backLevels(null);
            else if (activityStateName.equals(ActivityNames.OPTIONS))
                backOptions(null);
            else if (activityStateName.equals(ActivityNames.STATISTICS))
                backStatistics(null);
            else if (activityStateName.equals(ActivityNames.WINNER)) {
                backWinner(null);
            }

        }
    }

    /**
     * Waits 2600 ms on the looper of the calling thread, then shows the preloaded interstitial if
     * one exists or otherwise only logs. new Handler() needs a thread with a Looper, so call this
     * from the UI thread.
     */
    public void showInterstitialAd() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay ends rather than when called, so an ad that finishes
                // loading during the wait is still shown.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(IndexActivity.this);
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        }, 2600);
    }
}
