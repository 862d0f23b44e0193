package brain.teasers.logic.puzzles.riddles;

public final class R
{
	/** This final class cannot be instantiated. */
	private R()
	{
	}

	public static final class anim
	{
		public static int cycle_3 = 2130771992;
		public static int cycle_7 = 2130771993;
		public static int enter_anim_slide_down = 2130771994;
		public static int enter_anim_slide_left = 2130771995;
		public static int enter_anim_slide_right = 2130771996;
		public static int enter_anim_slide_up = 2130771997;
		public static int exit_anim_slide_down = 2130771998;
		public static int exit_anim_slide_left = 2130771999;
		public static int exit_anim_slide_right = 2130772000;
		public static int exit_anim_slide_up = 2130772001;
		public static int fade_in = 2130772002;
		public static int rotation = 2130772006;
		public static int rotation2 = 2130772007;
		public static int shake = 2130772008;
		public static int shake_arrow = 2130772009;
		public static int shake_deska_statistics = 2130772010;
		public static int shake_slow = 2130772011;
		public static int teaser_complete_hide = 2130772014;
		public static int teaser_complete_show = 2130772015;
		public static int teaser_lp = 2130772016;

		private anim()
		{
		}
	}

	public static final class bool
	{
		public static int ga_autoActivityTracking = 2130968581;
		public static int ga_reportUncaughtExceptions = 2130968582;

		private bool()
		{
		}
	}

	public static final class drawable
	{
		public static int back = 2131165265;
		public static int back_on_press = 2131165266;
		public static int btn_back = 2131165267;
		public static int btn_check = 2131165268;
		public static int btn_default = 2131165273;
		public static int btn_default2 = 2131165274;
		public static int btn_default_1 = 2131165275;
		public static int btn_default_2 = 2131165276;
		public static int btn_default_pressed = 2131165277;
		public static int btn_default_text = 2131165278;
		public static int btn_nav_hints_close = 2131165279;
		public static int btn_nav_hints_open = 2131165280;
		public static int btn_options = 2131165281;
		public static int btn_options_plus = 2131165282;
		public static int btn_options_pressed = 2131165283;
		public static int btn_play = 2131165284;
		public static int btn_play_plus = 2131165285;
		public static int btn_play_pressed = 2131165286;
		public static int btn_stats = 2131165291;
		public static int btn_stats_plus = 2131165292;
		public static int btn_stats_pressed = 2131165293;
		public static int bubble_logo = 2131165294;
		public static int classic_logo_quiz_promo = 2131165295;
		public static int deska = 2131165321;
		public static int guess_page = 2131165324;
		public static int guess_the_celeb_promo = 2131165325;
		public static int guess_the_flag_promo = 2131165326;
		public static int guess_the_movie_promo = 2131165327;
		public static int hint_1_little_help = 2131165328;
		public static int hint_2_big_help = 2131165329;
		public static int hint_3_solution = 2131165330;
		public static int hint_close = 2131165331;
		public static int hint_decrease_arrow = 2131165332;
		public static int hint_open = 2131165333;
		public static int hints_bg = 2131165334;
		public static int hints_clicked = 2131165335;
		public static int ic_launcher = 2131165336;
		public static int iq_wheel_bg = 2131165341;
		public static int iq_wheel_val = 2131165342;
		public static int level = 2131165343;
		public static int level1 = 2131165344;
		public static int level10 = 2131165345;
		public static int level11 = 2131165346;
		public static int level12 = 2131165347;
		public static int level13 = 2131165348;
		public static int level14 = 2131165349;
		public static int level15 = 2131165350;
		public static int level16 = 2131165351;
		public static int level17 = 2131165352;
		public static int level18 = 2131165353;
		public static int level19 = 2131165354;
		public static int level2 = 2131165355;
		public static int level20 = 2131165356;
		public static int level21 = 2131165357;
		public static int level22 = 2131165358;
		public static int level23 = 2131165359;
		public static int level24 = 2131165360;
		public static int level25 = 2131165361;
		public static int level26 = 2131165362;
		public static int level27 = 2131165363;
		public static int level28 = 2131165364;
		public static int level29 = 2131165365;
		public static int level3 = 2131165366;
		public static int level30 = 2131165367;
		public static int level31 = 2131165368;
		public static int level32 = 2131165369;
		public static int level33 = 2131165370;
		public static int level34 = 2131165371;
		public static int level35 = 2131165372;
		public static int level36 = 2131165373;
		public static int level37 = 2131165374;
		public static int level38 = 2131165375;
		public static int level39 = 2131165376;
		public static int level4 = 2131165377;
		public static int level40 = 2131165378;
		public static int level41 = 2131165379;
		public static int level42 = 2131165380;
		public static int level43 = 2131165381;
		public static int level44 = 2131165382;
		public static int level45 = 2131165383;
		public static int level46 = 2131165384;
		public static int level47 = 2131165385;
		public static int level48 = 2131165386;
		public static int level49 = 2131165387;
		public static int level5 = 2131165388;
		public static int level50 = 2131165389;
		public static int level51 = 2131165390;
		public static int level52 = 2131165391;
		public static int level53 = 2131165392;
		public static int level54 = 2131165393;
		public static int level55 = 2131165394;
		public static int level56 = 2131165395;
		public static int level57 = 2131165396;
		public static int level58 = 2131165397;
		public static int level59 = 2131165398;
		public static int level6 = 2131165399;
		public static int level7 = 2131165400;
		public static int level8 = 2131165401;
		public static int level9 = 2131165402;
		public static int level_0stars = 2131165403;
		public static int level_1star = 2131165404;
		public static int level_2stars = 2131165405;
		public static int level_3stars = 2131165406;
		public static int level_bottom_checked = 2131165407;
		public static int level_bottom_circle = 2131165408;
		public static int level_lock = 2131165409;
		public static int level_page_1 = 2131165410;
		public static int level_page_2 = 2131165411;
		public static int level_page_3 = 2131165412;
		public static int level_page_4 = 2131165413;
		public static int level_page_5 = 2131165414;
		public static int level_page_bg = 2131165415;
		public static int levels_lupa_above = 2131165416;
		public static int levels_lupa_right = 2131165417;
		public static int levels_lupa_under = 2131165418;
		public static int levels_top_cover = 2131165419;
		public static int leveltutorial = 2131165420;
		public static int main_page = 2131165421;
		public static int nav_check = 2131165422;
		public static int nav_check_clicked = 2131165423;
		public static int nav_iq_roller_bg = 2131165424;
		public static int nav_iq_roller_comma = 2131165425;
		public static int nav_iq_roller_iq = 2131165426;
		public static int nav_iq_roller_minus = 2131165427;
		public static int nav_iq_roller_plus = 2131165428;
		public static int nav_iq_roller_top = 2131165429;
		public static int navigation_bottom_form = 2131165430;
		public static int navigation_form = 2131165431;
		public static int navigation_form_shadow = 2131165432;
		public static int options_page = 2131165445;
		public static int scare_promo = 2131165448;
		public static int sep_bg = 2131165449;
		public static int sep_stats = 2131165450;
		public static int stats_page = 2131165452;
		public static int teaser_complete_0stars = 2131165453;
		public static int teaser_complete_1star = 2131165454;
		public static int teaser_complete_2stars = 2131165455;
		public static int teaser_complete_3stars = 2131165456;
		public static int teaser_complete_bg = 2131165457;
		public static int teaser_complete_center_bottom = 2131165458;
		public static int teaser_complete_center_close = 2131165459;
		public static int teaser_complete_center_riddle_solved = 2131165460;
		public static int teaser_complete_center_satisfaction = 2131165461;
		public static int teaser_complete_center_stats = 2131165462;
		public static int teaser_complete_left = 2131165463;
		public static int teaser_complete_right1 = 2131165464;
		public static int teaser_complete_right2 = 2131165465;
		public static int winner_pergamin_bottom = 2131165474;
		public static int winner_pergamin_center = 2131165475;
		public static int winner_pergamin_top = 2131165476;
		public static int zebatka1 = 2131165477;
		public static int zebatka2 = 2131165478;

		private drawable()
		{
		}
	}

	public static final class id
	{
		public static int backContainer = 2131230785;
		public static int btnBackLevel = 2131230795;
		public static int btnNextLevel = 2131230796;
		public static int btn_nav_hints_open = 2131230797;
		public static int center1CompleteTeaser = 2131230799;
		public static int center2CompleteTeaser = 2131230800;
		public static int checkBtn = 2131230802;
		public static int closeCompleteTeaser = 2131230806;
		public static int consentForm = 2131230808;
		public static int cryptexContainer = 2131230811;
		public static int cryptexForm = 2131230812;
		public static int cryptexStub = 2131230813;
		public static int cryptex_layout_id = 2131230814;
		public static int deska = 2131230822;
		public static int deskaStats = 2131230823;
		public static int formTeaserLp = 2131230831;
		public static int gridView = 2131230833;
		public static int grid_item_image = 2131230834;
		public static int grid_item_label = 2131230835;
		public static int guessActivity = 2131230837;
		public static int guessActivityStub = 2131230838;
		public static int hint1btn = 2131230839;
		public static int hint1btnContainer = 2131230840;
		public static int hint1iq1wheel = 2131230841;
		public static int hint1iq2wheel = 2131230842;
		public static int hint1txt = 2131230843;
		public static int hint2btn = 2131230844;
		public static int hint2btnContainer = 2131230845;
		public static int hint2iq1wheel = 2131230846;
		public static int hint2iq2wheel = 2131230847;
		public static int hint2txt = 2131230848;
		public static int hint3btn = 2131230849;
		public static int hint3btnContainer = 2131230850;
		public static int hint3iq1wheel = 2131230851;
		public static int hint3iq2wheel = 2131230852;
		public static int hint3txt = 2131230853;
		public static int hints = 2131230854;
		public static int hintsButtons = 2131230855;
		public static int hintsStub = 2131230856;
		public static int intro = 2131230865;
		public static int iq = 2131230866;
		public static int iq1wheel = 2131230867;
		public static int iq2wheel = 2131230868;
		public static int iqContainer = 2131230869;
		public static int iqDecimal = 2131230870;
		public static int iqDecimalTeaserComplete = 2131230871;
		public static int iqTeaserComplete = 2131230872;
		public static int iq_label = 2131230873;
		public static int iq_roller_plus = 2131230874;
		public static int levelsActivity = 2131230878;
		public static int levelsActivityStub = 2131230879;
		public static int likeOnFb = 2131230881;
		public static int lupa = 2131230886;
		public static int mainActivity = 2131230887;
		public static int mainActivityStub = 2131230888;
		public static int moreApps = 2131230892;
		public static int musicMute = 2131230894;
		public static int navBottom = 2131230895;
		public static int nextTeaser = 2131230897;
		public static int optionsActivity = 2131230905;
		public static int optionsActivityStub = 2131230906;
		public static int pagination = 2131230907;
		public static int privacyPolicy = 2131230914;
		public static int rateThisApp = 2131230918;
		public static int resetApp = 2131230923;
		public static int satisfaction = 2131230927;
		public static int soundMute = 2131230947;
		public static int statisticsActivity = 2131230955;
		public static int statisticsActivityStub = 2131230956;
		public static int stats0starGuessCount = 2131230957;
		public static int stats0starGuessCountPercent = 2131230958;
		public static int stats1starGuessCount = 2131230959;
		public static int stats1starGuessCountPercent = 2131230960;
		public static int stats2starGuessCount = 2131230961;
		public static int stats2starGuessCountPercent = 2131230962;
		public static int stats3starGuessCount = 2131230963;
		public static int stats3starGuessCountPercent = 2131230964;
		public static int statsCheckTries = 2131230965;
		public static int statsGuessedLogos = 2131230966;
		public static int statsGuessedLogosPercent = 2131230967;
		public static int statsLevelsCompleted = 2131230968;
		public static int statsLevelsUnlocked = 2131230969;
		public static int statsUsedHints = 2131230970;
		public static int statsUsedHintsPercent = 2131230971;
		public static int statsYourIQ = 2131230972;
		public static int teaserComplete = 2131230989;
		public static int teaserCompleteStub = 2131230990;
		public static int teaserImage = 2131230991;
		public static int vibrate = 2131231013;
		public static int viewpager = 2131231018;
		public static int winnerActivity = 2131231022;
		public static int winnerActivityStub = 2131231023;
		public static int winnerInfo = 2131231024;
		public static int winnerInfo2 = 2131231025;
		public static int winnerPergaminCenter = 2131231026;
		public static int winnerYourIQ = 2131231027;
		public static int zebatka1 = 2131231030;
		public static int zebatka2 = 2131231031;
		public static int zebatka3 = 2131231032;

		private id()
		{
		}
	}

	public static final class layout
	{
		public static int cryptex_form = 2131427360;
		public static int cryptex_form_stub = 2131427361;
		public static int cryptex_form_teaser_complete = 2131427362;
		public static int hints = 2131427365;
		public static int index = 2131427366;
		public static int iq_wheel_elem = 2131427367;
		public static int level_button = 2131427368;
		public static int level_fragment = 2131427369;
		public static int logos_list_pager = 2131427370;
		public static int main = 2131427371;
		public static int options = 2131427378;
		public static int statistics = 2131427382;
		public static int winner = 2131427386;

		private layout()
		{
		}
	}

	public static final class raw
	{
		public static int check_off = 2131492864;
		public static int check_on = 2131492865;
		public static int click_button = 2131492866;
		public static int hint_used = 2131492868;
		public static int hints_btn = 2131492869;
		public static int open_cryptex = 2131492870;
		public static int page_turn = 2131492871;
		public static int song = 2131492872;
		public static int song_on_riddle = 2131492873;
		public static int teaser_complete = 2131492874;
		public static int winner = 2131492876;

		private raw()
		{
		}
	}

	public static final class string
	{
		public static int app_name = 2131558428;
		public static int com_crashlytics_android_build_id = 2131558429;
		public static int default_web_client_id = 2131558449;
		public static int firebase_database_url = 2131558453;
		public static int ga_api_key = 2131558454;
		public static int gcm_defaultSenderId = 2131558455;
		public static int google_api_key = 2131558456;
		public static int google_app_id = 2131558457;
		public static int google_crash_reporting_api_key = 2131558458;
		public static int google_storage_bucket = 2131558459;
		public static int project_id = 2131558470;

		private string()
		{
		}
	}

	public static final class style
	{
		public static int buttonStyle = 2131624290;
		public static int h6TextStyle = 2131624291;
		public static int teaserImageStyle = 2131624293;

		private style()
		{
		}
	}
}
