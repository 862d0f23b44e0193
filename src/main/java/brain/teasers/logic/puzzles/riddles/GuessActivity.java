/*
 * Runs the screen where a player solves one brain teaser. It inflates the screen's view stubs,
 * loads a teaser from DatabaseHandler and builds a Cryptex from the teaser's characters, answer,
 * start items and blocked items. The check button asks the cryptex whether the answer is right and
 * routes to correctAnswer or wrongAnswer, which record the try, lower the stored IQ rise through
 * decreaseIq and animate two digit wheels that show it. Hints live in a panel inflated on first
 * use; their buttons spend IQ, spin their own cost wheels and reveal the hint text when the spin
 * stops. onResume must run whenever brainTeaser changes, as nextTeaser does, because it rebuilds
 * the cryptex and resets every wheel, label and panel from that teaser.
 */
package brain.teasers.logic.puzzles.riddles;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import brain.teasers.logic.puzzles.riddles.common.ActivityNames;
import brain.teasers.logic.puzzles.riddles.common.DeviceUtil;
import brain.teasers.logic.puzzles.riddles.common.MusicManager;
import brain.teasers.logic.puzzles.riddles.dao.BrainTeaser;
import brain.teasers.logic.puzzles.riddles.dao.DatabaseHandler;

import com.example.testwheel.Cryptex;
import com.example.testwheel.CryptexGuessTO;
import com.example.testwheel.CryptexListener;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public class GuessActivity extends StubActivity {
    /**
     * The teaser on screen. Every handler reads its level, position, hints and completion flag
     * from it, and nextTeaser swaps it before calling onResume.
     */
    private BrainTeaser brainTeaser;
    /**
     * Rebuilt from brainTeaser in the constructor and again on each onResume, so it follows the
     * current teaser.
     */
    private Cryptex cryptex;

    /**
     * A view stub can be inflated only once, so the two Create/Created flags guard the lazy
     * inflation of the hints and completion panels. isHintsOpen tracks the slide state of the
     * hints panel, and isCheckButtonClicked tracks the pressed look that unlockCheckBtn clears.
     */
    private boolean isHintsContainerCreate = false, isHintsOpen = false,
                    isCheckButtonClicked = false, isTeaserCompleteCreated = false;

    public boolean isViewOnScreen = false;

    /**
     * Shared by every button that goes through showHide. Fill-after keeps a hidden button dimmed
     * at 0.4 alpha, and a shown one at full alpha, once the animation ends.
     */
    private AlphaAnimation alphaShowAnimation, alphaHideAnimation;

    /* **************************************************
    *
    *           Helpers initializations
    *
    ****************************************************/

    public GuessActivity(IndexActivity activity) {
        super(activity);

        // INIT GUI
        ViewStub guessActivityStub = findViewById(R.id.guessActivityStub);
        // The guess layout has to be inflated before any findViewById below, because every later
        // view lives inside it.
        guessActivityStub.inflate();

        // Showing fades in over 700 ms while hiding dims in 200 ms, so a button looks disabled
        // almost at once and comes back gradually.
        alphaShowAnimation = new AlphaAnimation(0.4f, 1f);
        alphaShowAnimation.setDuration(700);
        alphaShowAnimation.setFillEnabled(true);
        alphaShowAnimation.setFillAfter(true);
        alphaShowAnimation.setInterpolator(new AccelerateInterpolator());

        alphaHideAnimation = new AlphaAnimation(1f, 0.4f);
        alphaHideAnimation.setDuration(200);
        alphaHideAnimation.setFillEnabled(true);
        alphaHideAnimation.setFillAfter(true);
        alphaHideAnimation.setInterpolator(new AccelerateInterpolator());

        ViewStub cryptexStub = findViewById(R.id.cryptexStub);
        cryptexStub.inflate();

        ImageButton checkBtn = findViewById(R.id.checkBtn);
        // Works on raw touches. A press plays a click and swaps in the pressed background, and a
        // release evaluates the answer. Nothing happens for a completed teaser or while showHide
        // has made the button unclickable. Returning true consumes every event, so no separate
        // click is dispatched.
        checkBtn.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!brainTeaser.isComplete() && v.isClickable()) {
                    if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                        MusicManager.playSound(getApplicationContext(), R.raw.check_on);
                        findViewById(R.id.checkBtn).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nav_check_clicked));
                    } else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                        if (cryptex.isCorrectAnswer()) {
                            correctAnswer();
                        } else {
                            wrongAnswer();
                        }
                    }
                }
                return true;
            }
        });

        View formTeaserLp = findViewById(R.id.formTeaserLp);
        Animation lp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.teaser_lp);
        formTeaserLp.startAnimation(lp);
        formTeaserLp.setVisibility(View.VISIBLE);

        initButtons();

        // INIT WHEEL AND ITS LISTENER
        WheelView wheel1 = findViewById(R.id.iq1wheel);
        // Each wheel is one decimal digit of the IQ rise: this one shows thousands and the next
        // one hundreds.
        initIqWheel(wheel1, 0, null);

        WheelView wheel2 = findViewById(R.id.iq2wheel);
        // Only the hundreds wheel gets the listener that locks the check button, because
        // decreaseIq scrolls it on every IQ change.
        initIqWheel(wheel2, 0, new IqOnWheelScrollListener(R.id.checkBtn));

        // Teaser 0 is loaded here so the cryptex below has data to read. brainTeaser stays null
        // until this line, and the touch listener reads it only when touched.
        DatabaseHandler db = new DatabaseHandler(activity.getApplicationContext());
        setBrainTeaser(db.getBrainTeaser(0));
        db.close();

        CryptexGuessTO cryptexTO = new CryptexGuessTO(
                brainTeaser.getAvailableCharsArray(), brainTeaser.getAnswerChars(), brainTeaser.getItemsOnStartArray(), brainTeaser.getItemsBlockedArray(), brainTeaser.isComplete()
        );
        cryptex = new Cryptex(getActivity(), cryptexTO, new CryptexBrainTeaserListener());
    }

    /**
     * Gives each wheel slot a row labelled with its position, reusing a recycled row when one is
     * passed in.
     */
    private class IqWheelAdapter extends AbstractWheelAdapter {
        private LayoutInflater mInflater;

        public IqWheelAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getItem(int position, View convertView, ViewGroup parent) {
            LinearLayout wheel;

            if (convertView != null) {
                wheel = (LinearLayout)convertView;
            } else {
                wheel = (LinearLayout)mInflater.inflate(R.layout.iq_wheel_elem, parent, false);
            }

            // Get label text - available elements in the wheel
            TextView label = wheel.findViewById(R.id.iq_label);
            label.setText(position + "");

            return wheel;
        }

        @Override
        public int getItemsCount() {
            // Ten items make each wheel a single digit from 0 to 9. Because initIqWheel makes the
            // wheels cyclic, scrolling back from 0 wraps to 9.
            return 10;
        }
    }

    public void setBrainTeaser(BrainTeaser brainTeaser) {
        this.brainTeaser = brainTeaser;
    }

    public void musicOn() {
        activity.song = R.raw.song_on_riddle;
        MusicManager.startMusic(getApplicationContext(), R.raw.song_on_riddle);
    }

    /**
     * Resyncs the whole screen with brainTeaser. nextTeaser calls it after switching teasers, so
     * everything here must handle both an unsolved and an already solved teaser.
     */
    public void onResume() {
        activity.activityStateName = ActivityNames.GUESS;
        musicOn();

        // For an unsolved teaser the completion panel is closed and the check button becomes
        // clickable again with its normal background. This undoes the lockButtons call that
        // correctAnswer made for the previous teaser.
        if (!brainTeaser.isComplete()) {
            closeCompleteTeaser(null);
            showHide(true, findViewById(R.id.checkBtn), false);
            findViewById(R.id.checkBtn).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_check));
        }

        // Levels count from 1 while pages count from 0, so level 3 maps to page 2.
        LevelsActivity.currentPage = brainTeaser.getLevel() - 1;

        // Get this problem
        CryptexGuessTO cryptexTO = new CryptexGuessTO(
            brainTeaser.getAvailableCharsArray(), brainTeaser.getAnswerChars(), brainTeaser.getItemsOnStartArray(), brainTeaser.getItemsBlockedArray(), brainTeaser.isComplete()
        );
        cryptex = new Cryptex(getActivity(), cryptexTO, new CryptexBrainTeaserListener());

        ImageView teaserImage = findViewById(R.id.teaserImage);
        teaserImage.setImageResource(brainTeaser.getDrawable(getApplicationContext()));

        int iqRise = brainTeaser.getIqRise();
        // Splits the stored rise into the two wheel digits by integer division. A rise of 2350
        // gives iq1 = 2 and iq2 = (2350 - 2000) / 100 = 3; tens and units are not shown.
        int iq1 = (int)Math.floor(iqRise / 1000);
        int iq2 = (int)Math.floor( (iqRise - (iq1 * 1000)) / 100 );

        WheelView iq1wheel = findViewById(R.id.iq1wheel);
        // Any spin still running from a hint or a wrong answer on the previous teaser is stopped,
        // so it cannot move the wheel away from the digit set here.
        iq1wheel.getWheelScroller().stopScrolling();
        iq1wheel.setCurrentItem(iq1);

        WheelView iq2wheel = findViewById(R.id.iq2wheel);
        iq2wheel.getWheelScroller().stopScrolling();
        iq2wheel.setCurrentItem(iq2);

        TextView formTeaserLp = findViewById(R.id.formTeaserLp);
        // lp is zero-based, so position 0 is labelled 1.
        formTeaserLp.setText((brainTeaser.getLp() + 1) + "");

        // An lp below 9 means a one-digit label (1 to 9), which gets different padding from a
        // two-digit one.
        if (brainTeaser.getLp() < 9) {
            formTeaserLp.setPadding(10, 2, 0, 0);
        } else {
            formTeaserLp.setPadding(5, 10, 0, 0);
        }

        // The hint views exist only after the hints stub was inflated. When they do, every hint is
        // folded back and its button re-enabled before resetHints reveals the hints this teaser
        // already used.
        if (isHintsContainerCreate) {
            hintReset(R.id.hint1btnContainer, R.id.hint1txt);
            hintReset(R.id.hint2btnContainer, R.id.hint2txt);
            hintReset(R.id.hint3btnContainer, R.id.hint3txt);

            showHide(true, findViewById(R.id.hint1btn), true);
            showHide(true, findViewById(R.id.hint2btn), true);
            showHide(true, findViewById(R.id.hint3btn), true);

            resetHints();
        }

        // A solved teaser goes straight to correctAnswer, which opens the cryptex without
        // animation and shows the completion panel again.
        if (brainTeaser.isComplete()) {
            correctAnswer();
        }
    }

    public void onClose() {
        // Both helpers do nothing when their panel was never inflated or is already hidden, so
        // this is safe to call at any point.
        closeCompleteTeaser(null);
        closeHints();
    }

    /* **************************************************
     *
     *           Iq wheel methods
     *
     ****************************************************/

    class IqOnWheelScrollListener implements OnWheelScrollListener {
        /**
         * The button to disable while the wheel spins; the constructor passes the check button.
         */
        private int btnId;

        public IqOnWheelScrollListener(int btnId) {
            this.btnId = btnId;
        }

        public void onScrollingStarted(WheelView wheel) {
            // While the wheel spins the button becomes unclickable without fading, and the roller
            // icon changes to minus, so no answer can be checked halfway through an IQ change.
            showHide(false, findViewById(btnId), false);
            ((ImageView)findViewById(R.id.iq_roller_plus)).setImageResource(R.drawable.nav_iq_roller_minus);
        }

        public void onScrollingFinished(WheelView wheel) {
            showHide(true, findViewById(btnId), false);
            ((ImageView)findViewById(R.id.iq_roller_plus)).setImageResource(R.drawable.nav_iq_roller_plus);
            // Clears the pressed look only when wrongAnswer set isCheckButtonClicked; spins caused
            // by hints leave the button as it is.
            unlockCheckBtn();
        }
    }

    private void initIqWheel(WheelView wheel, int labelNum, OnWheelScrollListener listener) {
        // A disabled wheel cannot be dragged by the player. It moves only through setCurrentItem
        // and the scroll calls in this class.
        wheel.setEnabled(false);
        wheel.setViewAdapter(new IqWheelAdapter(getApplicationContext()));
        wheel.setCurrentItem(labelNum);

        // Only one wheel of each pair is given a listener, so start and finish callbacks fire once
        // per change rather than once per wheel.
        if (listener != null) {
            wheel.addScrollingListener(listener);
        }

        wheel.setCyclic(true);
        wheel.setTopShadowColors(new int[] {0xFF1D0900, 0x001D0900, 0x001D0900});
        wheel.setBottomShadowColors(new int[] {0xFF1D0900, 0x001D0900, 0x001D0900});
        wheel.setShadowSize(0.4);
        wheel.setVisibleItems(1);
        wheel.setWheelBg(R.drawable.iq_wheel_bg);
        wheel.setCenterDrawable(getApplicationContext().getResources().getDrawable(R.drawable.iq_wheel_val));
        wheel.setInterpolator(new LinearInterpolator());
    }

    /**
     * Adds iqDelta hundreds to the stored rise without letting it drop below zero, then spins the
     * display wheels by the same amount. When the stored rise is not above zero, nothing is saved
     * or scrolled.
     */
    private void decreaseIq(int iqDelta, int duration) {
        int iqRise1000 = brainTeaser.getIqRise();
        int iqRise100 = iqDelta * 100;

        // Worked clamp: a rise of 300 with iqDelta -5 would give -200, so the change becomes -300
        // and the duration 600 ms. The rise ends at 0 after a shorter spin.
        if (iqRise1000 > 0 && iqRise1000 + iqRise100 < 0) {
            iqRise100 = -iqRise1000;
            duration = iqRise1000 * 2;
        }

        if (iqRise1000 > 0) {
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            // The new rise is saved before the wheels move, so the stored value does not depend on
            // the animation finishing.
            db.updateIq(brainTeaser, iqRise1000 + iqRise100);
            db.close();

            WheelView iq1wheel = findViewById(R.id.iq1wheel);
            WheelView iq2wheel = findViewById(R.id.iq2wheel);

            // The thousands wheel moves by the new DeviceUtil.div quotient by 1000 minus the old
            // one, which is negative when the thousands digit falls. The hundreds wheel moves by
            // the hundreds change itself and, being cyclic, wraps past 0 when the thousands digit
            // drops.
            int iq1 = -(DeviceUtil.div(iqRise1000, 1000) - DeviceUtil.div(iqRise1000 + iqRise100, 1000));
            iq1wheel.scroll(iq1, duration);

            int iq2 = DeviceUtil.div(iqRise100, 100);
            iq2wheel.scroll(iq2, duration);
        }
    }

    /* **************************************************
     *
     *           Global navigation
     *
     ****************************************************/

    public void nextTeaser(View v) {
        // Asks the database for the teaser after the current one. If that teaser is still disabled
        // the screen stays as it is; otherwise onResume redraws everything for it.
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        BrainTeaser nextBrainTeaser = db.getNextBrainTeaser(brainTeaser);
        db.close();

        if (nextBrainTeaser.isEnable()) {
            brainTeaser = nextBrainTeaser;
            onResume();
        }
    }

    private void initButtons() {
        // Only the hints toggle is wired here. The check button is wired in the constructor, and
        // the hint and completion buttons are wired when their stubs inflate.
        findViewById(R.id.btn_nav_hints_open).setOnClickListener((new View.OnClickListener() {
            public void onClick(View v) {
                onClickHintOpen(v);
            }
        }));
    }

    /* **************************************************
     *
     *           Hints
     *
     ****************************************************/

    public void onClickHintOpen(View v) {
        // If first open
        if (!isHintsContainerCreate) {
            // Inflate btn and text
            ViewStub hintsStub = findViewById(R.id.hintsStub);
            // A view stub replaces itself in the layout when inflated, so this may run only once,
            // which isHintsContainerCreate ensures.
            hintsStub.inflate();

            // Set listener for buttons
            findViewById(R.id.hint1txt).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { GuessActivity.this.onClickHintOpen(v); }
            });
            findViewById(R.id.hint2txt).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { GuessActivity.this.onClickHintOpen(v); }
            });
            findViewById(R.id.hint3txt).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { GuessActivity.this.onClickHintOpen(v); }
            });
            findViewById(R.id.hint1btn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { GuessActivity.this.onClickHint1(v); }
            });
            findViewById(R.id.hint2btn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { GuessActivity.this.onClickHint2(v); }
            });
            findViewById(R.id.hint3btn).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) { GuessActivity.this.onClickHint3(v); }
            });

            // Set before initHints because resetHints, reached through it, dims the hint buttons
            // of a solved teaser only when this flag is true.
            isHintsContainerCreate = true;

            initHints();
        }

        View hints = findViewById(R.id.hints);
        CheckBox hintsBtn = findViewById(R.id.btn_nav_hints_open);

        // The same sound plays for opening and closing.
        MusicManager.playSound(getApplicationContext(), R.raw.hints_btn);

        // Show hints if hidden, otherwise hide them
        if (!isHintsOpen) {
            isHintsOpen = true;

            // Show hints
            TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
            );
            // The panel slides in from one full width of itself to the left and ends at its
            // laid-out place; fill-after holds it there.
            anim.setDuration(500);
            anim.setFillAfter(true);
            hints.startAnimation(anim);
            hints.setVisibility(View.VISIBLE);

            hintsBtn.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_nav_hints_close));
        } else {
            closeHints();
        }
    }

    private void closeHints() {
        // Acts only when the panel exists and is open. It slides the panel one width back to the
        // left and sets it GONE.
        if (isHintsContainerCreate && isHintsOpen) {
            isHintsOpen = false;

            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,   0f,
                    Animation.RELATIVE_TO_SELF,  -1f,
                    Animation.RELATIVE_TO_SELF,   0f,
                    Animation.RELATIVE_TO_SELF,    0f
            );
            anim.setDuration(500);

            View hints = findViewById(R.id.hints);
            hints.setVisibility(View.GONE);
            hints.startAnimation(anim);

            // Restores the open icon that opening had replaced with the close icon.
            findViewById(R.id.btn_nav_hints_open).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_nav_hints_open));
        }
    }

    /**
     * While its cost wheel spins, all three hint buttons become unclickable and only hint 1 is
     * visibly dimmed. When the spin stops they become clickable again and hint 1's text takes the
     * place of its button row.
     */
    class Hint1IqOnWheelScrollListener implements OnWheelScrollListener {
        private int hintContainerId = R.id.hint1btnContainer;
        private int hintTxtId       = R.id.hint1txt;

        public void onScrollingStarted(WheelView wheel) {
            showHide(false, findViewById(R.id.hint1btn), true);
            showHide(false, findViewById(R.id.hint2btn), false);
            showHide(false, findViewById(R.id.hint3btn), false);
        }

        public void onScrollingFinished(WheelView wheel) {
            showHide(true, findViewById(R.id.hint1btn), true);
            showHide(true, findViewById(R.id.hint2btn), false);
            showHide(true, findViewById(R.id.hint3btn), false);

            hintShow(hintContainerId, hintTxtId);
        }
    }

    /**
     * Same pattern as the hint 1 listener, dimming and revealing hint 2.
     */
    class Hint2IqOnWheelScrollListener implements OnWheelScrollListener {
        private int hintContainerId = R.id.hint2btnContainer;
        private int hintTxtId       = R.id.hint2txt;

        public void onScrollingStarted(WheelView wheel) {
            showHide(false, findViewById(R.id.hint1btn), false);
            showHide(false, findViewById(R.id.hint2btn), true);
            showHide(false, findViewById(R.id.hint3btn), false);
        }

        public void onScrollingFinished(WheelView wheel) {
            showHide(true, findViewById(R.id.hint1btn), false);
            showHide(true, findViewById(R.id.hint2btn), true);
            showHide(true, findViewById(R.id.hint3btn), false);

            hintShow(hintContainerId, hintTxtId);
        }
    }

    /**
     * Same pattern as the hint 1 listener, dimming and revealing hint 3.
     */
    class Hint3IqOnWheelScrollListener implements OnWheelScrollListener {
        private int hintContainerId = R.id.hint3btnContainer;
        private int hintTxtId       = R.id.hint3txt;

        public void onScrollingStarted(WheelView wheel) {
            showHide(false, findViewById(R.id.hint1btn), false);
            showHide(false, findViewById(R.id.hint2btn), false);
            showHide(false, findViewById(R.id.hint3btn), true);
        }

        public void onScrollingFinished(WheelView wheel) {
            showHide(true, findViewById(R.id.hint1btn), false);
            showHide(true, findViewById(R.id.hint2btn), false);
            showHide(true, findViewById(R.id.hint3btn), true);

            hintShow(hintContainerId, hintTxtId);
        }
    }

    /**
     * Each pair of wheels shows its hint's IQ cost as thousands and hundreds digits: 0 and 5 for
     * hint 1, 1 and 0 for hint 2, 2 and 0 for hint 3. These match the -5, -10 and -20 hundreds
     * that onClickHint1 to 3 pass to decreaseIq. Only the hundreds wheel of each pair gets the
     * reveal listener.
     */
    private void initHints() {
        WheelView hint1wheel1 = findViewById(R.id.hint1iq1wheel);
        initIqWheel(hint1wheel1, 0, null);

        WheelView hint1wheel2 = findViewById(R.id.hint1iq2wheel);
        initIqWheel(hint1wheel2, 5, new Hint1IqOnWheelScrollListener());


        WheelView hint2wheel1 = findViewById(R.id.hint2iq1wheel);
        initIqWheel(hint2wheel1, 1, null);

        WheelView hint2wheel2 = findViewById(R.id.hint2iq2wheel);
        initIqWheel(hint2wheel2, 0, new Hint2IqOnWheelScrollListener());


        WheelView hint3wheel1 = findViewById(R.id.hint3iq1wheel);
        initIqWheel(hint3wheel1, 2, null);

        WheelView hint3wheel2 = findViewById(R.id.hint3iq2wheel);
        initIqWheel(hint3wheel2, 0, new Hint3IqOnWheelScrollListener());

        resetHints();
    }

    /**
     * Returns the cost wheels to the digits initHints set, since a used hint left them spun down
     * to zero. Then it fills the texts from the teaser's HTML hints and reveals, without a spin,
     * the hints the teaser already used.
     */
    private void resetHints() {
        ((WheelView)findViewById(R.id.hint1iq1wheel)).setCurrentItem(0);
        ((WheelView)findViewById(R.id.hint1iq2wheel)).setCurrentItem(5);

        ((WheelView)findViewById(R.id.hint2iq1wheel)).setCurrentItem(1);
        ((WheelView)findViewById(R.id.hint2iq2wheel)).setCurrentItem(0);

        ((WheelView)findViewById(R.id.hint3iq1wheel)).setCurrentItem(2);
        ((WheelView)findViewById(R.id.hint3iq2wheel)).setCurrentItem(0);

        ((TextView)findViewById(R.id.hint1txt)).setText(Html.fromHtml(brainTeaser.getHint1()));
        ((TextView)findViewById(R.id.hint2txt)).setText(Html.fromHtml(brainTeaser.getHint2()));
        ((TextView)findViewById(R.id.hint3txt)).setText(Html.fromHtml(brainTeaser.getHint3()));

        if (brainTeaser.isHint1used()) {
            hintShow(R.id.hint1btnContainer, R.id.hint1txt);
        }

        if (brainTeaser.isHint2used()) {
            hintShow(R.id.hint2btnContainer, R.id.hint2txt);
        }

        if (brainTeaser.isHint3used()) {
            hintShow(R.id.hint3btnContainer, R.id.hint3txt);
        }

        // On a solved teaser the check button and hint buttons stay visible but cannot be clicked.
        if (brainTeaser.isComplete()) {
            showHide(false, findViewById(R.id.checkBtn), false);
            if (isHintsContainerCreate) {
                showHide(false, findViewById(R.id.hint1btn), true);
                showHide(false, findViewById(R.id.hint2btn), true);
                showHide(false, findViewById(R.id.hint3btn), true);
            }
        }
    }

    /**
     * The hint use is stored only for an unsolved teaser, but the sound, spin and decreaseIq run
     * in either case. The cost wheel turns back five items, from 5 to 0, in the same 1000 ms as
     * the IQ wheels, and its listener reveals the text when it stops.
     */
    public void onClickHint1(View v) {
        if (!brainTeaser.isComplete()) {
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            db.usedHint1(brainTeaser);
            db.close();
        }

        MusicManager.playSound(getApplicationContext(), R.raw.hint_used);

        int duration = 1000;
        mixWheel(R.id.hint1iq2wheel, -5, duration);

        decreaseIq(-5, duration);
    }

    public void onClickHint2(View v) {
        if (!brainTeaser.isComplete()) {
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            db.usedHint2(brainTeaser);
            db.close();
        }

        MusicManager.playSound(getApplicationContext(), R.raw.hint_used);

        // The thousands wheel turns from 1 to 0 in 1.5 s, and the hundreds wheel turns ten items,
        // one full circle back to 0, in 2 s. The reveal listener sits on the hundreds wheel, so it
        // fires after the longer spin.
        int duration1 = 1500;
        mixWheel(R.id.hint2iq1wheel, -1, duration1);

        int duration2 = 2000;
        mixWheel(R.id.hint2iq2wheel, -10, duration2);

        // 2000 ms equals duration2, so the IQ wheels stop together with the cost wheels.
        decreaseIq(-10, 2000);
    }

    public void onClickHint3(View v) {
        if (!brainTeaser.isComplete()) {
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            db.usedHint3(brainTeaser);
            db.close();
        }

        MusicManager.playSound(getApplicationContext(), R.raw.hint_used);

        // Hint 3 turns its thousands wheel from 2 to 0 and its hundreds wheel two full circles,
        // for a cost of 2000.
        int duration1 = 2500;
        mixWheel(R.id.hint3iq1wheel, -2, duration1);

        int duration2 = 3000;
        mixWheel(R.id.hint3iq2wheel, -20, duration2);

        decreaseIq(-20, duration2);
    }

    private void hintShow(int hintContainerId, int hintTxtId) {
        TextView hintTxt = findViewById(hintTxtId);
        // The typeface is loaded from the app's assets each time a hint is shown.
        hintTxt.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/jancient.ttf"));

        hintTxt.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE, so the button row keeps its space in the layout while the
        // text is shown.
        findViewById(hintContainerId).setVisibility(View.INVISIBLE);
    }

    private void hintReset(int hintContainerId, int hintTxtId) {
        // The inverse of hintShow: fades the button row back in and removes the text from the
        // layout.
        LinearLayout hintContainer = findViewById(hintContainerId);
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        hintContainer.startAnimation(fadeIn);
        hintContainer.setVisibility(View.VISIBLE);

        findViewById(hintTxtId).setVisibility(View.GONE);
    }

    /* **************************************************
     *
     *           Check button.
     *           If correct answer - open cryptex and show 'level complete'.
     *           If wrong answer - shake cryptex and send 'decrease IQ' message
     *
     ****************************************************/

    private void correctAnswer() {
        // Serves both a fresh solve from the check button and a replay from onResume of a teaser
        // already solved. In both cases every button is locked first.
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        lockButtons(true);

        if (!brainTeaser.isComplete()) {
            // Opens with animation. When it finishes, the cryptex calls
            // onFinishAnimationsAfterCorrectGuess, which shows the completion panel.
            cryptex.openCryptex(true);

            MusicManager.playSound(getApplicationContext(), R.raw.open_cryptex);
            // The try is counted before the teaser is marked complete in the database.
            db.checkTry(brainTeaser);

            db.updateCompleteBrainTeaser(brainTeaser);
            // The flag in memory is kept false because onFinishAnimationsAfterCorrectGuess acts
            // only while it is false. That handler sets it to true itself once the opening
            // animation ends.
            brainTeaser.setComplete(false);

            // The level check runs before enableNextBrainTeaser in both branches, so it sees the
            // state from before the next teaser is enabled.
            if (db.isNextLevelWillOpen(brainTeaser.getLevel())) {
                Toast.makeText(getApplicationContext(), "Congratulations! Next level unlocked!", Toast.LENGTH_LONG).show();
                db.enableNextBrainTeaser();
            } else {
                db.enableNextBrainTeaser();
            }
        } else {
            // A replay opens without animation and shows the panel straight away, without the
            // firework animation.
            cryptex.openCryptex(false);
            showTeaserComplete(false);
        }

        db.close();
    }

    class CryptexBrainTeaserListener implements CryptexListener {
        public void onCorrectGuess() {
            // An interstitial ad is shown when lp modulo 4 is 2, that is lp 2, 6, 10 and so on up
            // to 58. A guess at lp 3 shows none.
            if (brainTeaser.getLp() != 59) {
                if (brainTeaser.getLp() % 4 == 2) {
                    activity.showInterstitialAd();
                }
            }
        }

        public void onWrongGuess() {

        }

        public void onFinishAnimationsAfterCorrectGuess() {
            // Acts only while the flag is false, which correctAnswer arranges for a fresh solve.
            // From here on the teaser counts as complete in memory, which blocks further checks
            // and wrong answers.
            if (!brainTeaser.isComplete()) {
                MusicManager.playSound(getApplicationContext(), R.raw.teaser_complete);

                brainTeaser.setComplete(true);
                showTeaserComplete(true);
            }
        }
    }

    private void wrongAnswer() {
        // Wrong guesses on a solved teaser are ignored. Otherwise the try is counted and the
        // cryptex shakes.
        if (!brainTeaser.isComplete()) {
            DatabaseHandler db = new DatabaseHandler(getApplicationContext());
            db.checkTry(brainTeaser);
            db.close();

            Animation cryptexShake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            findViewById(R.id.cryptex_layout_id).startAnimation(cryptexShake);
            // Marks the pressed state that unlockCheckBtn clears when the hundreds wheel stops.
            isCheckButtonClicked = true;

            // With a zero rise decreaseIq scrolls nothing, so the wheel listener never calls
            // unlockCheckBtn and the button would keep its pressed background. It is released here
            // instead.
            if (brainTeaser.getIqRise() == 0) {
                unlockCheckBtn();
            }

            // Each wrong guess costs 2 hundreds, that is 200, animated over 800 ms and clamped at
            // zero by decreaseIq.
            decreaseIq(-2, 800);
        }
    }

    private void showTeaserComplete(final boolean showFireworkAnimation) {
        DatabaseHandler db = new DatabaseHandler(getApplicationContext());
        // Both IQ strings are read each time, so the panel shows the stored value after any hint
        // or wrong-answer costs.
        String iqInt = db.getIqString();
        String iqDecimal = db.getIqDecimalString();
        db.close();

        if (!isTeaserCompleteCreated) {
            // The panel is inflated and wired only once. The flag is set only if every step before
            // it succeeds; an exception leaves the flag false and is ignored, and the code below
            // still runs.
            try {
                ViewStub teaserCompleteStub = findViewById(R.id.teaserCompleteStub);
                teaserCompleteStub.inflate();

                findViewById(R.id.closeCompleteTeaser).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        GuessActivity.this.closeCompleteTeaser(v);
                    }
                });

                // The close button hides the panel, while the two centre areas, the star image and
                // the arrow all move on to the next teaser.
                findViewById(R.id.center1CompleteTeaser).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        GuessActivity.this.nextTeaser(v);
                    }
                });

                findViewById(R.id.satisfaction).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        GuessActivity.this.nextTeaser(v);
                    }
                });

                findViewById(R.id.center2CompleteTeaser).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        GuessActivity.this.nextTeaser(v);
                    }
                });

                findViewById(R.id.nextTeaser).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        GuessActivity.this.nextTeaser(v);
                    }
                });

                isTeaserCompleteCreated = true;
            } catch (Exception e) {}
        }

        TextView iqTeaserComplete = findViewById(R.id.iqTeaserComplete);
        // The texts are set on every call, for fresh and replayed completions alike.
        iqTeaserComplete.setText(iqInt);

        TextView iqDecimalTeaserComplete = findViewById(R.id.iqDecimalTeaserComplete);
        iqDecimalTeaserComplete.setText(iqDecimal);

        View teaserComplete = findViewById(R.id.teaserComplete);
        teaserComplete.setVisibility(View.VISIBLE);

        if (showFireworkAnimation) {
            Animation teaserCompleteShow = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.teaser_complete_show);
            teaserCompleteShow.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    // Do nothing
                }

                // When the show animation ends, the next-teaser arrow shakes. On the last teaser,
                // lp 59, a completed solve also opens the winner screen.
                public void onAnimationEnd(Animation animation) {
                    Animation shakeBottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_arrow);
                    findViewById(R.id.nextTeaser).startAnimation(shakeBottom);

                    if (brainTeaser.getLp() == 59 && brainTeaser.isComplete()) {
                        activity.winner(null);
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                    // Do nothing
                }
            });
            teaserComplete.startAnimation(teaserCompleteShow);
        } else {
            // Without the show animation, the winner check for lp 59 runs at once.
            if (brainTeaser.getLp() == 59 && brainTeaser.isComplete()) {
                activity.winner(null);
            }
        }

        // Chooses the star image for 0 to 3 stars; any other count leaves the previous image in
        // place.
        if (brainTeaser.getStarsComplete() == 0) {
            ((ImageView)findViewById(R.id.satisfaction)).setImageResource(R.drawable.teaser_complete_0stars);
        } else if (brainTeaser.getStarsComplete() == 1) {
            ((ImageView)findViewById(R.id.satisfaction)).setImageResource(R.drawable.teaser_complete_1star);
        } else if (brainTeaser.getStarsComplete() == 2) {
            ((ImageView)findViewById(R.id.satisfaction)).setImageResource(R.drawable.teaser_complete_2stars);
        } else if (brainTeaser.getStarsComplete() == 3) {
            ((ImageView)findViewById(R.id.satisfaction)).setImageResource(R.drawable.teaser_complete_3stars);
        }
    }

    public void closeCompleteTeaser(View v) {
        // Does nothing before the panel's first inflation or while it is already hidden, so
        // onResume and onClose can call it at any time, passing null.
        if (isTeaserCompleteCreated) {
            View teaserComplete = findViewById(R.id.teaserComplete);

            if (teaserComplete.getVisibility() == View.VISIBLE) {
                Animation teaserCompleteHide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.teaser_complete_hide);
                teaserComplete.setVisibility(View.GONE);
                teaserComplete.startAnimation(teaserCompleteHide);
            }
        }
    }

    /* **************************************************
     *
     *           Wheel helpers
     *
     ****************************************************/

    private void mixWheel(int wheelId, int scrollByItems, int duration) {
        ((WheelView) findViewById(wheelId)).scroll(scrollByItems, duration);
    }

    /* **************************************************
     *
     *           Buttons shows
     *
     ****************************************************/

    private void unlockCheckBtn() {
        // Acts once per wrong answer: wrongAnswer sets the flag and this clears it, so a later
        // stop of the wheel after a hint does not replay the release sound.
        if (isCheckButtonClicked) {
            isCheckButtonClicked = false;

            findViewById(R.id.checkBtn).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_check));

            MusicManager.playSound(getApplicationContext(), R.raw.check_off);
        }
    }

    private void lockButtons(boolean status) {
        // true makes the check button and any hint buttons unclickable, while the check button
        // keeps its pressed background for either value. Only correctAnswer calls it, and always
        // with true.
        showHide(!status, findViewById(R.id.checkBtn), false);
        findViewById(R.id.checkBtn).setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.nav_check_clicked));

        if (isHintsContainerCreate) {
            showHide(!status, findViewById(R.id.hint1btn), true);
            showHide(!status, findViewById(R.id.hint2btn), true);
            showHide(!status, findViewById(R.id.hint3btn), true);
        }
    }

    private void showHide(boolean show, ImageButton btn, boolean animated) {
        // The button always stays VISIBLE. Showing or hiding changes only its clickability and,
        // when animated, its alpha through the shared fill-after animations. The check button's
        // touch listener reads isClickable, so this is what blocks answer checks.
        btn.setVisibility(View.VISIBLE);

        if (show) {
            if (animated) {
                btn.startAnimation(alphaShowAnimation);
            }
            btn.setClickable(true);
        } else {
            if (animated) {
                btn.startAnimation(alphaHideAnimation);
            }
            btn.setClickable(false);
        }
    }

}
