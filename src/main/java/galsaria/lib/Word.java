package galsaria.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;

/**
 * A word of the current book. The record fields (add, delete, count, score) come from the book's
 * table in word2.db through WordLearningApp.getWordFromCursor_record; the dictionary fields come
 * from wordinfo.db through init_info. Passed between screens as the "word" extra.
 */
public class Word implements Serializable {
	/** 词表, e.g. cet4 */
	public String table;
	public String word = "";
	/** 生词本 "true"/"false" */
	public String add;
	/** 不再出现 "true"/"false" */
	public String delete;
	public String count;
	public String score;
	/** "true" once the word is done in this round; WordLearningApp.updateWords stops at the first "false" */
	public String isLearned = "false";

	public String means = "";
	public String phonetic = "";
	/** 词根, '|' and '||' separated */
	public String root = "";
	/** 助记, '|' and '||' separated */
	public String ancillary = "";
	public String sentence_en = "";
	public String sentence_cn = "";

	public int position;
	public int right;
	public int wrong;

	public Word() {
	}

	public Word(String table, String word) {
		this.table = table;
		this.word = word;
	}

	/**
	 * Fills the dictionary fields from wordinfo.db: table "etyma" for the etyma book, "word" for
	 * every other book. A word that is not there keeps empty texts.
	 */
	public void init_info(Context context) {
		String t = "etyma".equals(table) ? "etyma" : "word";
		SQLiteDatabase db = mydb.openDB(WordLearningApp.getPath_dbword_info(context));
		Cursor cursor = db.rawQuery("select * from " + t + " where word = ?", new String[]{word == null ? "" : word});
		if (cursor.moveToFirst()) {
			means = column(cursor, "explain");
			phonetic = column(cursor, "phonetic");
			root = column(cursor, "root");
			ancillary = column(cursor, "ancillary");
			sentence_en = column(cursor, "sentence_en");
			sentence_cn = column(cursor, "sentence_cn");
		}
		cursor.close();
		db.close();
	}

	private static String column(Cursor cursor, String name) {
		int i = cursor.getColumnIndex(name);
		String s = i < 0 ? null : cursor.getString(i);
		return s == null ? "" : s;
	}

	public String getWord() {
		return word;
	}

	public String getMeans() {
		return means;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public String getRoot() {
		return root;
	}

	public String getSentence_en() {
		return sentence_en;
	}

	public String getSentence_cn() {
		return sentence_cn;
	}
}
