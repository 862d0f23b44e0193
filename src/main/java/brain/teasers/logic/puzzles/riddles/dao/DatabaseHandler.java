/*
 * Stores the brain teaser puzzles and the player's progress on each in one SQLite table, built on
 * Android's SQLiteOpenHelper. On first creation the table is filled from a fixed seed list. On a
 * version change the progress columns are read out first, then the table is dropped and rebuilt,
 * and the saved progress is copied onto the matching seed entries by id before they are inserted.
 * Reads turn rows back into BrainTeaser objects through one cursor mapper that depends on the
 * column order of the create statement, and most writes update a single column while also changing
 * the passed object. All access goes through one cached connection, and an IQ score is summed from
 * completed rows and kept at 1000 times its shown value.
 */
package brain.teasers.logic.puzzles.riddles.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import brain.teasers.logic.puzzles.riddles.R;
import brain.teasers.logic.puzzles.riddles.common.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns the cached connection; the open helper decides whether onCreate or onUpgrade
 * runs when the database is first opened through getDB.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Base score added to the summed iq_rise of completed teasers; scores are kept at 1000 times
	 * the shown number, so this base alone shows as 55.
	 */
	private static final int IQ_ON_START = 55000;

	/**
	 * Added to the application version code to form the schema version, so any rise in the version
	 * code makes the helper run onUpgrade and rebuild the table.
	 */
	private static final int DATABASE_VERSION = 42;

	private static final String DATABASE_NAME = "brain_teasers_manager";

	private static final String TABLE_BRAIN_TEASERS = "brain_teasers";

	private static final String KEY_ID = "id";

	private static final String KEY_DRAWABLE = "drawable";

	private static final String KEY_ANSWER = "answer";

	private static final String KEY_COMPLETE = "complete";

	/**
	 * Orders teasers within a level: the queries sort by level first, then by this column.
	 */
	private static final String KEY_LP = "lp";

	private static final String KEY_LEVEL = "level";

	private static final String KEY_HINT1 = "hint1";

	private static final String KEY_HINT2 = "hint2";

	private static final String KEY_HINT3 = "hint3";

	private static final String KEY_HINT1_USED = "hint1_used";

	private static final String KEY_HINT2_USED = "hint2_used";

	private static final String KEY_HINT3_USED = "hint3_used";

	private static final String KEY_ENABLE = "enable";

	private static final String KEY_IQ_RISE = "iq_rise";

	private static final String KEY_CHECK_TRIES = "check_tries";

	private static final String KEY_AVAILABLE_CHARS = "available_chars";

	private static final String KEY_ITEMS_ON_START = "items_on_start";

	private static final String KEY_ITEMS_BLOCKED = "items_blocked";

	/**
	 * Kept for initDB when the helper calls onCreate, which receives no context of its own.
	 */
	private final Context context;

	/**
	 * Cached handle reused by every query; onCreate and onUpgrade set it directly, otherwise getDB
	 * opens it lazily.
	 */
	private SQLiteDatabase dbConnection = null;

	public DatabaseHandler(Context context) {
		// Example: an application version code of 10 gives schema version 52.
		super(context, DATABASE_NAME, null, DATABASE_VERSION + DeviceUtil.getApplicationVersionCode(context));
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A fresh install has no earlier progress, so the seed rows are inserted with an empty
		// progress map.
		onCreate(db, new SparseArray<BrainTeaserState>());
	}

	public void onCreate(SQLiteDatabase db, SparseArray<BrainTeaserState> allCompleteInfoTeasers) {
		// Must be set before initDB, because initDB and addBrainTeaser reach the database through
		// getDB, and SQLiteOpenHelper refuses a getWritableDatabase call made while it is still
		// opening.
		dbConnection = db;
		createTable(db);
		initDB(allCompleteInfoTeasers, context);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Set for the same reason as in onCreate. The backup must be read before dropTable,
		// because dropping the table removes every row and all saved progress with it.
		dbConnection = db;

		// backup teaser progress from previous version
		SparseArray<BrainTeaserState> allCompleteInfoTeasers = getAllCompleteInfoTeasers();

		// Drop older table if existed
		dropTable(db);

		// Create tables again
		onCreate(db, allCompleteInfoTeasers);
	}

	/**
	 * Recreates the table with the initial brain teasers.
	 * 
	 * @param context
	 */
	public void resetDatabase(Context context) {
		// Drop older table if existed
		dropTable(getDB());

		// Create tables again
		createTable(getDB());
		// An empty map means no teaser keeps earlier progress, so every row returns to its seed
		// values. Unlike onCreate, this runs on an already open database through the cached
		// connection.
		initDB(new SparseArray<BrainTeaserState>(), context);
	}

	private void dropTable(SQLiteDatabase db) {
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BRAIN_TEASERS);
	}

	private void createTable(final SQLiteDatabase db) {
		// The trailing numbers are the column positions that getBrainTeaserFromCursor reads by
		// index. Adding or reordering a column here needs the same change there and in
		// getBrainTeaser's column list. Note that level sits before lp.
		String CREATE_BRAIN_TEASERS_TABLE = "CREATE TABLE " + TABLE_BRAIN_TEASERS + "(" + KEY_ID + " INTEGER PRIMARY KEY," // 0
				+ KEY_DRAWABLE + " INTEGER," // 1
				+ KEY_ANSWER + " TEXT," // 2
				+ KEY_COMPLETE + " INTEGER," // 3
				+ KEY_LEVEL + " INTEGER," // 4
				+ KEY_LP + " INTEGER," // 5
				+ KEY_HINT1 + " TEXT," // 6
				+ KEY_HINT2 + " TEXT," // 7
				+ KEY_HINT3 + " TEXT," // 8
				+ KEY_HINT1_USED + " INTEGER," // 9
				+ KEY_HINT2_USED + " INTEGER," // 10
				+ KEY_HINT3_USED + " INTEGER," // 11
				+ KEY_ENABLE + " INTEGER," // 12
				+ KEY_IQ_RISE + " INTEGER," // 13
				+ KEY_CHECK_TRIES + " INTEGER," // 14
				+ KEY_AVAILABLE_CHARS + " TEXT," // 15
				+ KEY_ITEMS_ON_START + " TEXT," // 16
				+ KEY_ITEMS_BLOCKED + " TEXT)"; // 17

		db.execSQL(CREATE_BRAIN_TEASERS_TABLE);

	}

	/**
	 * Builds the seed list of teasers 0 to 59, keyed by id. In this list each teaser's lp equals
	 * its id, and levels 1 to 5 hold twelve teasers each, counting the level 1 tutorial at id 0.
	 */
	private SparseArray<BrainTeaser> getInitBrainTeasers() {
		SparseArray<BrainTeaser> allBrainTeasers = new SparseArray<BrainTeaser>();

		// Tutorial
		appendBrainTeaser(new BrainTeaser(0, R.drawable.leveltutorial, " , , , ,4#4, , , , ", false, 1, 0, "Move the roller",
				"Move the last roller to the correct position and ckeck the answer", "4", false, false, false, true, 2000, 0, "0-9", " , , , , ", "1,1,1,1,1"), allBrainTeasers);

		// Level 1
		appendBrainTeaser(new BrainTeaser(1, R.drawable.level1, " , , ,1,3#1,3, , , ", 1, 1, "numbers increase by a certain value", "difference between numbers is 2", "13", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(2, R.drawable.level2, " , , , ,2#2, , , , ", 1, 2, "water", "chemical formula for water also known as HOH", "2", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(3, R.drawable.level3, " , , , ,9#9, , , , ", 1, 3, "sum up the numbers in the columns", "the sum of columns are increasing by 1", "9", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(4, R.drawable.level4, " , , , ,7#7, , , , ", 1, 4, "use multiply", "result is at the bottom of triangles", "7", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(5, R.drawable.level5, " , , ,4,2#4,2, , , ", 1, 5, "multiply diagonally", "15*4=60=12*5, 2*14=28=7*4, ...", "42", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(6, R.drawable.level6, " , , , ,8#8, , , , ", 1, 6, "order of the operations is important",
				"division and multiplication is done before addition<br>2+2+2+2+((2*2):2)", "8", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(7, R.drawable.level7, " , , ,2,3#2,3, , , ", 1, 7, "increase the added number", "3+<u>2</u>=5, 5+<u>3</u>=8, 8+<u>4</u>=12 ...", "23", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(8, R.drawable.level8, " , , , ,2#2, , , , ", 1, 8, "compare the sum of the numbers in the groups",
				"every group has the same result<br>1+2+3+4=<b>10</b><br>4+2+3+1=<b>10</b><br>...", "2", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(9, R.drawable.level9, " , , , ,8#8, , , , ", 1, 9, "lines are important", "count the lines :)", "8", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(10, R.drawable.level10, " , , , ,9#9, , , , ", 1, 10, "results on the bottom", "make operations in columns", "9", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(11, R.drawable.level11, " , , ,1,4#1,4, , , ", 1, 11, "Count squares! First square is made up of 5 squares.",
				"Do you see the biggest suare? The biggest square consists of 9 smallest squares :). There are 3 kinds of squares: small, medium and big.", "14", "0-9"), allBrainTeasers);

		// Level 2
		appendBrainTeaser(new BrainTeaser(12, R.drawable.level12, "3,1,&,2,6#2,6,&,3,1", false, 2, 12, "A=8 B=8", "C=5 D=7", "31 & 26", false, false, false, false, 2000, 0,
				"0,1,2,3,4,5,6,7,8,9,&, ", " , ,&, , ", "1,1,0,1,1"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(13, R.drawable.level13, " , , , ,S#S, , , , #S,O,U,T,H", 2, 13, "One of the four cardinal directions.",
				"On Earth, we have 4 cardinal points: <b>N</b>ORTH, <b>E</b>AST, <b>W</b>EST, and ...?", "SOUTH", "A-Z"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(14, R.drawable.level14, " , , ,3,5#3,5, , , ", 2, 14, "decrease the number of less and less value", "143-<u>23</u>=120, 120-<u>21</u>=99, \ufffd", "35", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(15, R.drawable.level15, " , , ,o,2#o,2, , , # , , , ,o#o, , , , ", 2, 15,
				"This is the Periodic Table. Do you remember this from chemistry class :)?", "Oxygen in its molecular form.", "o2", "a-z_0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(16, R.drawable.level16, " , , ,2,1#2,1, , , ", 2, 16, "make some basic operations", "sum up numbers and compare results", "21", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(17, R.drawable.level17, " , , , ,6#6, , , , ", 2, 17, "Shapes are not the numbers!", "Count the lines", "6", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(18, R.drawable.level18, " , , ,1,1#1,1, , , ", 2, 18, "triangle = triangle = triangle", "sum of each triangle is the same", "11", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(19, R.drawable.level19, " , , ,1,8#1,8, , , ", 2, 19, "there are two separate sequences", "25, 24, 23, \ufffd", "18", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(20, R.drawable.level20, " , , ,8,8#8,8, , , # , , , ,8#8, , , , ", 2, 20, "Symmetry is the key!",
				"Focus on the right side of each symbol.", "88", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(21, R.drawable.level21, " , , , ,O#O, , , , ", 2, 21, "find something common between numbers and letter", "A=1 B=2 C=3 15=?", "O", "A-Z"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(22, R.drawable.level22, " , , ,2,5#2,5, , , ", 2, 22, "first multiply then substract", "6*5-2, 7*2-9, ...", "25", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(23, R.drawable.level23, " , , , ,2#2, , , , ", 2, 23, "N=8", "M=4,P=6", "2", "0-9"), allBrainTeasers);
		// Like the tutorial and teaser 12, this entry uses the longer constructor, whose arguments
		// follow the same order getBrainTeaserFromCursor reads. So its complete, hint-used and
		// enable flags, iq rise and try count are set here explicitly.
		appendBrainTeaser(new BrainTeaser(24, R.drawable.level24, " , , ,9,&frac12;#9,&frac12;, , , ", false, 3, 24, "find two separate sequences", "-1&frac12;, +2&frac12;, -1&frac12;, +2&frac12;, ...",
				"9&frac12;", false, false, false, false, 2000, 0, "0,1,2,3,4,5,6,7,8,9,&frac14;,&frac12;,&frac34;, ", " , , , , ", "1,1,1,1,1"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(25, R.drawable.level25, " , , , ,4#4, , , , ", 3, 25, "add rows", "350267+124623=?74890", "4", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(26, R.drawable.level26, " , , , ,2#2, , , , ", 3, 26, "More figures, the greater the number is.",
				"Number reflects the amount figures around. For example number \"3\" is included in 2 rectangles and a 1 circle.", "2", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(27, R.drawable.level27, "1,1,:,4,5#2,3,:,4,5", false, 3, 27, "time passes faster and faster", "3:00 + <u>75min</u> = 4:15<br>4:15 + <u>150min</u> = 6:45<br>...",
				"11:45", false, false, false, false, 2000, 3, "0,1,2,3,4,5,6,7,8,9,:, ", " , ,:, , ", "1,1,0,1,1"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(28, R.drawable.level28, " , , ,1,3#1,3, , , ", 3, 28, "start and finish at \"?\"(it's about results)",
				"order of the operations is not important (result is between: 10 < ? < 15)", "13", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(29, R.drawable.level29, " , , ,3,9#3,9, , , ", 3, 29, "&#9632; = 6, &#9650; = 9", "&#9632; = 6, &#9650; = 9, &#9679; = 3, &times; = 24", "39", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(30, R.drawable.level30, " , , ,3,3#3,3, , , ", 3, 30, "sum up and then subtract", "sum up vertical numbers then subtract numbers on sides", "33", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(31, R.drawable.level31, " , , ,1,5#1,5, , , ", 3, 31, "make operations in the columns", "the biggest number in a column is a result", "15", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(32, R.drawable.level32, " , , ,1,2#1,2, , , ", 3, 32, "use symmetry with result", "sum up the letters and see the result in the mirror", "12", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(33, R.drawable.level33, " , , , ,3#3, , , , ", 3, 33, "basic operation is to multiply something", "(5*3)-(1*9)=6", "3", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(34, R.drawable.level34, " , , , ,M#M, , , , ", 3, 34, "check difference between opposite letters", "L-A= 11 (A=1, L=12)", "M", "A-Z"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(35, R.drawable.level35, " , , ,1,2#1,2, , , ", 3, 35, "sum up numbers, then try subtract something", "24-19=4", "12", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(36, R.drawable.level36, " , , ,1,5#1,5, , , ", 4, 36, "different circles have different values", "black circle = 7", "15", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(37, R.drawable.level37, " , , ,4,4#4,4, , , ", 4, 37, "sum up first three numbers", "1+1+2=4, 1+2+4=7 ...", "44", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(38, R.drawable.level38, " , , , ,S#S, , , , ", 4, 38, "sum up the opposite letters", "E(5)+H(8)=(13) ...", "S", "A-Z"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(39, R.drawable.level39, " , ,2,4,6#2,4,6, , ", 4, 39, "multiply digits, result is in the center", "2*4=8 6*9=54 (854)", "246", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(40, R.drawable.level40, " , , ,6,2#6,2, , , ", 4, 40, "sum up the numbers at the star corners", "28=82, 23=32, 31=13...", "62", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(41, R.drawable.level41, " , , , ,K#K, , , , ", 4, 41, "move clockwise with intermission", "A(B)C, B(CD)E ...", "K", "A-Z"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(42, R.drawable.level42, " ,1,6,1,2#1,6,1,2, ", 4, 42, "find similarity between letters and numbers", "replace the letters with the numbers", "1612", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(43, R.drawable.level43, " , , , ,2#2, , , , ", 4, 43, "divide large square into smaller and make basic operations", "sum of each 4 small squares is 15", "2",
				"0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(44, R.drawable.level44, " , , , ,3#3, , , , ", 4, 44, "sum up numbers in the groups", "every group has the same result", "3", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(45, R.drawable.level45, " , ,2,0,0#2,0,0, , ", 4, 45, "number at the bottom is part of the top number", "588*0.25= 147", "200", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(46, R.drawable.level46, " , , , ,K#K, , , , ", 4, 46, "check the distance between the letters", "distance between the letters equals 11", "K", "A-Z"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(47, R.drawable.level47, " , , ,3,3#3,3, , , ", 4, 47, "sum up everything except the center", "(36+41+49):3=42 ...", "33", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(48, R.drawable.level48, " , , ,1,0#1,0, , , ", 5, 48, "change letter to number", "sum of 1 triangle = sum of 2 triangle (position of the letter in the alphabet)", "10", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(49, R.drawable.level49, " , , ,1,0#1,0, , , ", 5, 49, "Multiply vertically and horizontally", "((6*8)-(7*4)):4=5 ...", "10", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(50, R.drawable.level50, " , , , ,7#7, , , , ", 5, 50, "multiplication and subtraction", "8*4*9-...", "7", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(51, R.drawable.level51, " , , ,1,2#1,2, , , ", 5, 51, "use subtraction and multiplication", "subtract the edges and multiply the result by 2", "12", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(52, R.drawable.level52, " , , , ,3#3, , , , ", 5, 52, "words have no meaning, count the lines", "straight lines minus the curves", "3", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(53, R.drawable.level53, " , , ,H,A#H,A, , , ", 5, 53, "replace the letters with the numbers", "4*4=16, 5*5=25, ...", "HA", "A-Z"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(54, R.drawable.level54, " , , ,7,4#7,4, , , ", 5, 54, "add up the numbers on the sides", "the number at the top equals &frac12 of the result", "74", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(55, R.drawable.level55, " , , ,8,9#8,9, , , ", 5, 55, "difference between the number increases by more than a half", "1+1+1=3, 3+3+2=8, 8+8+3=19 . . .", "89", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(56, R.drawable.level56, " , , ,1,5#1,5, , , ", 5, 56, "multiply two external numbers", "10&times;3=30:2=15, 8&times;7=56:2=28 ...", "15", "0-9"),
				allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(57, R.drawable.level57, " , , , ,Y#Y, , , , ", 5, 57, "try to find some words",
				"have you ever heard abort LOGO QUIZ game? by adam(funbox)kowal(bubble)co.", "Y", "A-Z"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(58, R.drawable.level58, " , , ,5,0#5,0, , , ", 5, 58, "subtract the value of the letters", "multiply the result by 2", "50", "0-9"), allBrainTeasers);
		appendBrainTeaser(new BrainTeaser(59, R.drawable.level59, " , , ,2,7#2,7, , , ", 5, 59, "sum up digits not numbers", "1+3+1+1+9=15 ...", "27", "0-9"), allBrainTeasers);

		// Ids were appended in rising order, so each append went at the end of the SparseArray.
		return allBrainTeasers;
	}

	private SQLiteDatabase getDB() {
		// The connection is opened on first use and then reused; nothing in this class closes it.
		if (dbConnection == null) {
			dbConnection = this.getWritableDatabase();
		}

		return dbConnection;
	}

	/**
	 * Inits the db.
	 *
	 * @param allCompleteInfoTeasers
	 *            previous state to restore, empty for the initial state
	 */
	public void initDB(SparseArray<BrainTeaserState> allCompleteInfoTeasers, final Context context) {
		// A fresh seed list is built on each call, so saved progress is only ever applied to new
		// objects.
		SparseArray<BrainTeaser> list = getInitBrainTeasers();

		// One ContentValues is shared by all inserts; addBrainTeaser clears it before filling each
		// row.
		ContentValues values = new ContentValues();
		// All seed rows are inserted in one transaction. If any insert throws, endTransaction runs
		// without setTransactionSuccessful and none of the rows are kept.
		getDB().beginTransaction();
		try {
			for (int i = 0; i < list.size(); i++) {
				// SparseArray keeps keys sorted, so rows are inserted in ascending id order.
				BrainTeaser brainTeaser = list.valueAt(i);

				// Saved progress is matched by teaser id, not by position, so a teaser keeps its
				// progress only if its id is unchanged, and one with no saved row starts afresh.
				if (allCompleteInfoTeasers.get(brainTeaser.getId()) != null) {
					// update complete
					fillCompleteBrainTeaser(brainTeaser, allCompleteInfoTeasers.get(brainTeaser.getId()));
				}

				// Inserting Row
				addBrainTeaser(brainTeaser, values, context);
			}

			// Marks the batch for commit by endTransaction; it must stay the last step inside the
			// try block.
			getDB().setTransactionSuccessful();
		} finally {
			getDB().endTransaction();
		}
	}

	/**
	 * SparseArray.append is cheapest when keys arrive in ascending order, as they do in
	 * getInitBrainTeasers; a smaller key still lands in its sorted position.
	 */
	public void appendBrainTeaser(BrainTeaser brainTeaser, SparseArray<BrainTeaser> allBrainTeasers) {
		allBrainTeasers.append(brainTeaser.getId(), brainTeaser);
	}

	/**
	 * Copies only progress fields. Answer, hints, level, lp and the character settings come from
	 * the new seed, so content changes in a new version reach players while their progress stays.
	 */
	private void fillCompleteBrainTeaser(BrainTeaser newBrainTeaser, BrainTeaserState oldBrainTeaser) {
		newBrainTeaser.setComplete(oldBrainTeaser.isComplete());
		newBrainTeaser.setHint1used(oldBrainTeaser.isHint1used());
		newBrainTeaser.setHint2used(oldBrainTeaser.isHint2used());
		newBrainTeaser.setHint3used(oldBrainTeaser.isHint3used());
		newBrainTeaser.setEnable(oldBrainTeaser.isEnable());
		newBrainTeaser.setIqRise(oldBrainTeaser.getIqRise());
		newBrainTeaser.setCheckTries(oldBrainTeaser.getCheckTries());
	}

	// ---- brain_teasers table methods ----//

	/**
	 * Adding new BrainTeaser
	 */
	public void addBrainTeaser(BrainTeaser brainTeaser, ContentValues values, Context context) {
		// A null buffer is replaced with a new one. A shared buffer is cleared so that no column
		// from the previous teaser carries into this row.
		if (values == null) {
			values = new ContentValues();
		} else {
			values.clear();
		}

		values.put(KEY_ID, brainTeaser.getId());
		values.put(KEY_DRAWABLE, brainTeaser.getDrawable(context)); // get new id drawable
		values.put(KEY_ANSWER, brainTeaser.getAnswers());
		values.put(KEY_COMPLETE, brainTeaser.isComplete() ? 1 : 0);
		values.put(KEY_LP, brainTeaser.getLp());
		values.put(KEY_LEVEL, brainTeaser.getLevel());
		values.put(KEY_HINT1, brainTeaser.getHint1());
		values.put(KEY_HINT2, brainTeaser.getHint2());
		values.put(KEY_HINT3, brainTeaser.getHint3());
		// SQLite stores these Boolean values as 1 or 0, which getBrainTeaserFromCursor turns back
		// into flags with a greater-than-zero test.
		values.put(KEY_HINT1_USED, brainTeaser.isHint1used());
		values.put(KEY_HINT2_USED, brainTeaser.isHint2used());
		values.put(KEY_HINT3_USED, brainTeaser.isHint3used());
		values.put(KEY_ENABLE, brainTeaser.isEnable());
		values.put(KEY_IQ_RISE, brainTeaser.getIqRise());
		values.put(KEY_CHECK_TRIES, brainTeaser.getCheckTries());
		values.put(KEY_AVAILABLE_CHARS, brainTeaser.getAvailableChars());
		values.put(KEY_ITEMS_ON_START, brainTeaser.getItemsOnStart());
		values.put(KEY_ITEMS_BLOCKED, brainTeaser.getItemsBlocked());

		// Inserting Row
		getDB().insert(TABLE_BRAIN_TEASERS, null, values);
	}

	/**
	 * Getting single BrainTeaser
	 */
	public BrainTeaser getBrainTeaser(int id) {
		// The column list follows the create order, so the cursor positions match what
		// getBrainTeaserFromCursor expects.
		Cursor cursor = getDB().query(TABLE_BRAIN_TEASERS, new String[] { KEY_ID, KEY_DRAWABLE, KEY_ANSWER, KEY_COMPLETE, KEY_LEVEL, KEY_LP, KEY_HINT1, KEY_HINT2, KEY_HINT3,
				KEY_HINT1_USED, KEY_HINT2_USED, KEY_HINT3_USED, KEY_ENABLE, KEY_IQ_RISE, KEY_CHECK_TRIES, KEY_AVAILABLE_CHARS, KEY_ITEMS_ON_START, KEY_ITEMS_BLOCKED }, KEY_ID
				+ "=?", new String[] { String.valueOf(id) }, null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
		}

		// The id must exist, because the row is read right after moveToFirst without checking its
		// result.
		BrainTeaser brainTeaser = getBrainTeaserFromCursor(cursor);

		cursor.close();

		return brainTeaser;
	}

	/**
	 * Checks whether a BrainTeaser with the given id exists
	 */
	public boolean isBrainTeaserExist(int id) {
		// Only the id column is fetched, since just the row count decides the result.
		Cursor cursor = getDB().query(TABLE_BRAIN_TEASERS, new String[] { KEY_ID }, KEY_ID + "=?", new String[] { String.valueOf(id) }, null, null, null, null);

		boolean isExist = cursor != null && cursor.getCount() > 0;

		cursor.close();

		return isExist;
	}

	/**
	 * Getting All BrainTeasers
	 */
	public SparseArray<BrainTeaser> getAllBrainTeasers() {
		SparseArray<BrainTeaser> brainTeasers = new SparseArray<BrainTeaser>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_BRAIN_TEASERS;
		// SELECT * returns columns in table creation order, which is the order
		// getBrainTeaserFromCursor reads.
		Cursor cursor = getDB().rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				BrainTeaser brainTeaser = getBrainTeaserFromCursor(cursor);
				// Keyed by id, so the result iterates in ascending id order whatever order the
				// rows arrive in.
				brainTeasers.append(brainTeaser.getId(), brainTeaser);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return brainTeasers;
	}

	private BrainTeaser getBrainTeaserFromCursor(Cursor cursor) {
		// Every value is read as a string and parsed. Flag columns count as true for any value
		// above zero, so a stored 1 maps to true and 0 to false.
		return new BrainTeaser(Integer.parseInt(cursor.getString(0)), // id
				Integer.parseInt(cursor.getString(1)), // drawable
				cursor.getString(2), // answer
				Integer.parseInt(cursor.getString(3)) > 0, // complete
				Integer.parseInt(cursor.getString(4)), // level
				Integer.parseInt(cursor.getString(5)), // lp
				cursor.getString(6), // hint1
				cursor.getString(7), // hint2
				cursor.getString(8), // hint3
				Integer.parseInt(cursor.getString(9)) > 0, // hint1 used
				Integer.parseInt(cursor.getString(10)) > 0, // hint2 used
				Integer.parseInt(cursor.getString(11)) > 0, // hint3 used
				Integer.parseInt(cursor.getString(12)) > 0, // enable
				Integer.parseInt(cursor.getString(13)), // iq
				Integer.parseInt(cursor.getString(14)), // check tries
				cursor.getString(15), // available chars
				cursor.getString(16), // items on start
				cursor.getString(17));// items blocked
	}

	/**
	 * Reads the saved progress of every brain teaser; columns that are missing are skipped
	 * 
	 * @return progress by brain teaser id
	 */
	public SparseArray<BrainTeaserState> getAllCompleteInfoTeasers() {
		// Each progress column is read in its own query, so a column missing from an older schema
		// makes only that query fail and the other columns are still recovered.
		List<String> keys = new ArrayList<String>();
		// The id pass must come first: it creates one state per row, which the later passes look
		// up and fill.
		keys.add(KEY_ID);
		keys.add(KEY_COMPLETE);
		keys.add(KEY_HINT1_USED);
		keys.add(KEY_HINT2_USED);
		keys.add(KEY_HINT3_USED);
		keys.add(KEY_ENABLE);
		keys.add(KEY_IQ_RISE);
		keys.add(KEY_CHECK_TRIES);

		SparseArray<BrainTeaserState> allCompleteInfoTeasers = new SparseArray<BrainTeaserState>();

		BrainTeaserState brainTeaserState;
		String sqlQuery;
		Cursor cursor = null;
		for (String key : keys) {
			try {
				// Example: for KEY_IQ_RISE the query is SELECT id, iq_rise FROM brain_teasers, and
				// column 1 of each row holds that value.
				sqlQuery = "SELECT id, " + key + " FROM brain_teasers";
				cursor = getDB().rawQuery(sqlQuery, null);

				if (cursor.moveToFirst()) { // add teasers with availbale complete items from old version
					do {
						int id = Integer.parseInt(cursor.getString(0));

						if (key.equals(KEY_ID)) { // init brain teasers state (all set to false)
							// A column whose query fails leaves this state's value as a new
							// BrainTeaserState holds it.
							allCompleteInfoTeasers.append(id, new BrainTeaserState());
						} else { // update complete info
							// These rows come from the same table as the id pass, so the state for
							// this id was created there.
							brainTeaserState = allCompleteInfoTeasers.get(id);

							if (key.equals(KEY_COMPLETE)) {
								brainTeaserState.setComplete(Integer.parseInt(cursor.getString(1)) > 0);
							} else if (key.equals(KEY_HINT1_USED)) {
								brainTeaserState.setHint1used(Integer.parseInt(cursor.getString(1)) > 0);
							} else if (key.equals(KEY_HINT2_USED)) {
								brainTeaserState.setHint2used(Integer.parseInt(cursor.getString(1)) > 0);
							} else if (key.equals(KEY_HINT3_USED)) {
								brainTeaserState.setHint3used(Integer.parseInt(cursor.getString(1)) > 0);
							} else if (key.equals(KEY_ENABLE)) {
								brainTeaserState.setEnable(Integer.parseInt(cursor.getString(1)) > 0);
							} else if (key.equals(KEY_IQ_RISE)) {
								brainTeaserState.setIqRise(Integer.parseInt(cursor.getString(1)));
							} else if (key.equals(KEY_CHECK_TRIES)) {
								brainTeaserState.setCheckTries(Integer.parseInt(cursor.getString(1)));
							}
						}
					} while (cursor.moveToNext());
				}
			} catch (Exception e) { // on not found column
			} finally {
				// Runs for every column, even after a failed query. If rawQuery threw, cursor
				// still refers to the previous pass's closed cursor, which the isClosed test
				// skips.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}

		// The map is empty when the table has no rows or cannot be read, and initDB then inserts
		// the plain seed.
		return allCompleteInfoTeasers;
	}

	/**
	 * Getting BrainTeasers of a level
	 */
	public SparseArray<BrainTeaser> getBrainTeasersByLevel(int level) {
		SparseArray<BrainTeaser> brainTeasers = new SparseArray<BrainTeaser>();
		// Select All Query
		String selectQuery = "SELECT * FROM " + TABLE_BRAIN_TEASERS + " WHERE level=? " + "ORDER BY " + KEY_LP + " ASC";
		Cursor cursor = getDB().rawQuery(selectQuery, new String[] { String.valueOf(level) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				BrainTeaser brainTeaser = getBrainTeaserFromCursor(cursor);
				brainTeasers.append(brainTeaser.getId(), brainTeaser);
			} while (cursor.moveToNext());
		}

		// Closed only after every row has been mapped, since the mapper reads the cursor's current
		// row.
		cursor.close();

		return brainTeasers;
	}

	/**
	 * Updating single BrainTeaser
	 */
	public int updateBrainTeaser(BrainTeaser brainTeaser, Context context) {
		// Writes every column, static content included, so the row ends up matching the whole
		// object. Returns the number of rows changed, which is 0 when the id is not in the table.
		ContentValues values = new ContentValues();
		values.put(KEY_ID, brainTeaser.getId());
		values.put(KEY_DRAWABLE, brainTeaser.getDrawable(context));
		values.put(KEY_ANSWER, brainTeaser.getAnswers());
		values.put(KEY_COMPLETE, brainTeaser.isComplete() ? 1 : 0);
		values.put(KEY_LP, brainTeaser.getLp());
		values.put(KEY_LEVEL, brainTeaser.getLevel());
		values.put(KEY_HINT1, brainTeaser.getHint1());
		values.put(KEY_HINT2, brainTeaser.getHint2());
		values.put(KEY_HINT3, brainTeaser.getHint3());
		values.put(KEY_HINT1_USED, brainTeaser.isHint1used());
		values.put(KEY_HINT2_USED, brainTeaser.isHint2used());
		values.put(KEY_HINT3_USED, brainTeaser.isHint3used());
		values.put(KEY_ENABLE, brainTeaser.isEnable());
		values.put(KEY_IQ_RISE, brainTeaser.getIqRise());
		values.put(KEY_CHECK_TRIES, brainTeaser.getCheckTries());
		values.put(KEY_AVAILABLE_CHARS, brainTeaser.getAvailableChars());
		values.put(KEY_ITEMS_ON_START, brainTeaser.getItemsOnStart());
		values.put(KEY_ITEMS_BLOCKED, brainTeaser.getItemsBlocked());

		// updating row
		return getDB().update(TABLE_BRAIN_TEASERS, values, KEY_ID + " = ?", new String[] { String.valueOf(brainTeaser.getId()) });
	}

	public int updateCompleteBrainTeaser(BrainTeaser brainTeaser) {
		// The passed object is marked first, and then only the complete column is written.
		brainTeaser.setComplete(true);
		ContentValues values = new ContentValues();
		values.put(KEY_COMPLETE, 1);

		// updating row
		return getDB().update(TABLE_BRAIN_TEASERS, values, KEY_ID + " = ?", new String[] { String.valueOf(brainTeaser.getId()) });
	}

	public int updateIq(BrainTeaser brainTeaser, int iqRise) {
		// Replaces the stored rise rather than adding to it; getIq counts the rise only once the
		// teaser is complete.
		brainTeaser.setIqRise(iqRise);
		ContentValues values = new ContentValues();
		values.put(KEY_IQ_RISE, iqRise);

		// updating row
		return getDB().update(TABLE_BRAIN_TEASERS, values, KEY_ID + " = ?", new String[] { String.valueOf(brainTeaser.getId()) });
	}

	public int usedHint1(BrainTeaser brainTeaser) {
		brainTeaser.setHint1used(true);

		// Each hint method sets its own flag on the object, then usedHint writes 1 into the
		// matching column.
		return usedHint(brainTeaser, KEY_HINT1_USED);
	}

	public int usedHint2(BrainTeaser brainTeaser) {
		brainTeaser.setHint2used(true);

		return usedHint(brainTeaser, KEY_HINT2_USED);
	}

	public int usedHint3(BrainTeaser brainTeaser) {
		brainTeaser.setHint3used(true);

		return usedHint(brainTeaser, KEY_HINT3_USED);
	}

	/**
	 * hintUsed is one of the three hint-used column names passed by the methods above.
	 */
	private int usedHint(BrainTeaser brainTeaser, String hintUsed) {
		ContentValues values = new ContentValues();
		values.put(hintUsed, 1);

		// updating row
		return getDB().update(TABLE_BRAIN_TEASERS, values, KEY_ID + " = ?", new String[] { String.valueOf(brainTeaser.getId()) });
	}

	public int checkTry(BrainTeaser brainTeaser) {
		// The new count comes from the object, not the row: with 2 tries on the object, 3 is
		// written whatever the row held.
		int newCheckTries = brainTeaser.getCheckTries() + 1;
		brainTeaser.setCheckTries(newCheckTries);
		ContentValues values = new ContentValues();
		values.put(KEY_CHECK_TRIES, newCheckTries);

		// updating row
		return getDB().update(TABLE_BRAIN_TEASERS, values, KEY_ID + " = ?", new String[] { String.valueOf(brainTeaser.getId()) });
	}

	/**
	 * Deleting single BrainTeaser
	 */
	public void deleteBrainTeaser(BrainTeaser brainTeaser) {
		// A deleted row comes back when onUpgrade or resetDatabase reseeds the table.
		getDB().delete(TABLE_BRAIN_TEASERS, KEY_ID + " = ?", new String[] { String.valueOf(brainTeaser.getId()) });
	}

	/**
	 * Getting BrainTeasers Count
	 */
	public int getBrainTeasersCount() {
		String countQuery = "SELECT id FROM  " + TABLE_BRAIN_TEASERS;
		Cursor cursor = getDB().rawQuery(countQuery, null);
		// The count is the cursor's row count, so every row is included, the tutorial too.
		int count = cursor.getCount();

		cursor.close();

		// return count
		return count;
	}

	/**
	 * Getting Levels Count
	 */
	public int getLevelsCount() {
		// Counts distinct level values, which is 5 with the seed data, whatever numbers those
		// levels carry.
		String countQuery = "SELECT COUNT(distinct " + KEY_LEVEL + ") FROM  " + TABLE_BRAIN_TEASERS;
		Cursor cursor = getDB().rawQuery(countQuery, null);
		int count = 0;

		if (cursor.moveToFirst()) {
			// COUNT always yields one row, whose single value is parsed from its string form.
			count = Integer.parseInt(cursor.getString(0));
		}

		cursor.close();

		// return count
		return count;
	}

	/**
	 * Complete teasers count
	 * 
	 * @param allBrainTeasersByLevel
	 * @return number of complete brain teasers in level
	 */
	public static int countCompleteTeasers(SparseArray<BrainTeaser> allBrainTeasersByLevel) {
		// Works on an already loaded array, so it reflects the objects' state rather than the
		// database.
		int completeCount = 0;

		for (int i = 0; i < allBrainTeasersByLevel.size(); i++) {
			BrainTeaser brainTeaser = allBrainTeasersByLevel.valueAt(i);
			if (brainTeaser.isComplete()) {
				completeCount++;
			}
		}
		return completeCount;
	}

	/**
	 * Enabled teasers count
	 * 
	 * @param allBrainTeasersByLevel
	 * @return number of enabled brain teasers in level
	 */
	public static int countEnableTeasers(SparseArray<BrainTeaser> allBrainTeasersByLevel) {
		// Like countCompleteTeasers, this reads only the in-memory objects.
		int enableCount = 0;

		for (int i = 0; i < allBrainTeasersByLevel.size(); i++) {
			BrainTeaser brainTeaser = allBrainTeasersByLevel.valueAt(i);
			if (brainTeaser.isEnable()) {
				enableCount++;
			}
		}

		return enableCount;
	}

	/**
	 * At least one of the brain teasers in level is enable
	 * 
	 * @param levelNumber
	 */
	public boolean isLevelUnlocked(int levelNumber) {
		String selectQuery = "SELECT id FROM " + TABLE_BRAIN_TEASERS + " WHERE level=? AND " + KEY_ENABLE + "=?";

		// The enable value is bound as the string "1", matching the 1 stored for true.
		Cursor cursor = getDB().rawQuery(selectQuery, new String[] { String.valueOf(levelNumber), "1" });

		// moveToFirst is true as soon as one row matches, so a single enabled teaser is enough to
		// unlock a level.
		boolean isUnlocked = cursor.moveToFirst();

		cursor.close();

		return isUnlocked;
	}

	/**
	 * Unlocked levels count
	 */
	public int getLevelUnlockedCount() {
		int unlockedLevelsCount = 0;

		// Checks levels from 1 up to the distinct-level count, so it assumes levels are numbered
		// from 1 without gaps; getLevelsCount runs its query again on every loop test.
		for (int i = 1; i <= getLevelsCount(); i++) {
			if (isLevelUnlocked(i)) {
				unlockedLevelsCount++;
			}
		}

		return unlockedLevelsCount;
	}

	/**
	 * Enable next locked brain teaser in db
	 * 
	 * @return number of updated rows
	 */
	public int enableNextBrainTeaser() {
		// Takes the locked teaser with the lowest level, then the lowest lp.
		int nextId = getFirstLockTeaserId();
		return enableBrainTeaser(nextId);
	}

	public int enableBrainTeaser(int id) {
		ContentValues values = new ContentValues();
		values.put(KEY_ENABLE, 1);

		return getDB().update(TABLE_BRAIN_TEASERS, values, KEY_ID + " = ?", new String[] { String.valueOf(id) });
	}

	public int getFirstLockTeaserId() {
		String query = "SELECT " + KEY_ID + " FROM " + TABLE_BRAIN_TEASERS + " WHERE " + KEY_ENABLE + "=? ORDER BY " + KEY_LEVEL + " ASC, " + KEY_LP + " ASC";

		Cursor cursor = getDB().rawQuery(query, new String[] { "0" });

		// 0 is returned when no teaser is locked. Since 0 is also the tutorial's id,
		// enableNextBrainTeaser then sets enable on the tutorial row again.
		int id = 0;

		if (cursor.moveToFirst()) {
			id = Integer.parseInt(cursor.getString(0));
		}

		cursor.close();

		return id;
	}

	/**
	 * Every teaser from level is complete
	 * 
	 * @param levelNumber
	 * @return is next level will be open
	 */
	public boolean isNextLevelWillOpen(int levelNumber) {
		// Because of this check the answer can be true only while the next level is still locked;
		// once it has an enabled teaser, this returns false.
		if (!isLevelUnlocked(levelNumber + 1)) { // next level still locked
			SparseArray<BrainTeaser> allBrainTeasersByLevel = getBrainTeasersByLevel(levelNumber);

			// Needs three things: the level has teasers, it is not level 5 (the last level in the
			// seed data), and every teaser in it is complete. Example: level 2 with all 12 teasers
			// complete and level 3 still locked gives true.
			return allBrainTeasersByLevel.size() > 0 && levelNumber != 5 && countCompleteTeasers(allBrainTeasersByLevel) == allBrainTeasersByLevel.size();
		} else {
			return false;
		}

	}

	public int getIq() {
		// Only completed teasers add their iq_rise to the sum.
		String countQuery = "SELECT SUM(iq_rise) FROM  " + TABLE_BRAIN_TEASERS + " WHERE " + KEY_COMPLETE + "=?";

		Cursor cursor = getDB().rawQuery(countQuery, new String[] { "1" });
		int iq = 0;
		if (cursor.moveToFirst()) {
			String iqString = cursor.getString(0);
			// SUM yields NULL when no row is complete, which leaves iq at 0 and the result at
			// IQ_ON_START.
			if (iqString != null) {
				iq = Integer.parseInt(iqString);
			}
		}

		cursor.close();

		// Example: two completed teasers with rises of 2000 and 1500 give 55000 + 3500 = 58500.
		return IQ_ON_START + iq;
	}

	public String getIqString() {
		// Integer division drops the remainder below a thousand: 58500 gives "58".
		return String.valueOf(getIq() / 1000);
	}

	public String getIqDecimalString() {
		int iq = getIq();
		int integerOfIq = iq / 1000;

		// Takes the first digit after the shown integer: for 58500 this is 585 - 580 = 5, giving
		// ".5". For 59000 the digit is 0 and the result is empty; tens and units are ignored.
		int digit1AfterIntegerOfIq = iq / 100 - integerOfIq * 10;

		return digit1AfterIntegerOfIq == 0 ? "" : "." + String.valueOf(digit1AfterIntegerOfIq);
	}

	/**
	 * Returns next brain teaser in db
	 */
	public BrainTeaser getNextBrainTeaser(BrainTeaser brainTeaser) {
		// Rows are compared on level * 10 + lp. Example: for level 2 and lp 3 the bound is 23, and
		// the first matching row by level, then lp, is chosen.
		String countQuery = "SELECT id FROM  " + TABLE_BRAIN_TEASERS + " WHERE " + KEY_LEVEL + " * 10 + " + KEY_LP + " > ? * 10 + ? ORDER BY " + KEY_LEVEL + " ASC, " + KEY_LP + " ASC";

		Cursor cursor = getDB().rawQuery(countQuery, new String[] { brainTeaser.getLevel() + "", brainTeaser.getLp() + "" });
		// When no row passes the bound, the lookup falls back to id 1.
		int id = 1; // default first Brain Teaser

		if (cursor.moveToFirst()) {
			id = Integer.parseInt(cursor.getString(0));
		}

		cursor.close();

		// return brain teaser
		return getBrainTeaser(id);
	}
}
