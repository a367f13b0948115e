/*
 * Lists every entry of WordLearningApp.wordsState as a row showing the word, phonetic and meaning,
 * looked up through WordLearningApp.getWordFromWords. A row's meaning can stay hidden until the
 * user taps the row, which reveals it and writes the learned flag back through FinalDb. A separate
 * button plays the word's pronunciation.
 */
package galsaria.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorrorex.hm.a.hm;
import lorrorex.hm.adapter.CommonViewHolder;
import lorrorex.galsaria.lib.R;

import galsaria.lib.Word;
import galsaria.lib.WordLearningApp;
import galsaria.lib.object.LearningWord;

import net.tsz.afinal.FinalDb;

public class Adapter_quickGlance extends BaseAdapter {
	
	Context context;
	
	public Adapter_quickGlance(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return WordLearningApp.wordsState.size();
	}

	@Override
	public Object getItem(int position) {
		// Item and id are both just the position, since getView reads rows straight from
		// wordsState.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = CommonViewHolder.get(context, position, convertView, parent, R.layout.item_quickly_glance);
		final LearningWord learningWord = WordLearningApp.wordsState.get(position);
		final Word word = WordLearningApp.getWordFromWords(learningWord.getWord());
		
		final TextView tv_word = (TextView) holder.getView(R.id.tv_word);
		final TextView tv_phonetic = (TextView) holder.getView(R.id.tv_phonetic);
		final TextView tv_means = (TextView) holder.getView(R.id.tv_means);
		final Button btn_pronounce = (Button) holder.getView(R.id.btn_pronounce);
		
		RelativeLayout layout_whole = (RelativeLayout) holder.getView(R.id.layout_whole);

		tv_word.setText(word.getWord());
		tv_phonetic.setText(word.getPhonetic());
		tv_means.setText(word.getMeans());
		
		// A meaning flagged as once wrong gets a different colour; both branches set a colour
		// because convertView may be a row already shown for another word.
		if(learningWord.getIsOnceWrong_allMeans() != null && learningWord.getIsOnceWrong_allMeans().equals("true")) {
			tv_means.setTextColor(Color.parseColor("#0EACFC"));
		}else{
			tv_means.setTextColor(Color.parseColor("#444444"));
		}
		
		// The meaning starts hidden only when the global hide setting is "true" and this word has
		// not yet been revealed; in every other case it is shown.
		if(WordLearningApp.getHideMeaning(context).equals("true") && learningWord.getIsGlanceLearned().equals("false")) {
			tv_means.setVisibility(View.INVISIBLE);
		}else{
			tv_means.setVisibility(View.VISIBLE);
		}
		
		btn_pronounce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hm.pronounce(word.getWord(), context, "true");
			}
		});
		
		// Tapping the row reveals the meaning and marks the word as learned
		layout_whole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FinalDb db = FinalDb.create(context);
				tv_means.setVisibility(View.VISIBLE);
				learningWord.setIsGlanceLearned("true");
				// The update matches the row by word, doubling each single quote so that a word
				// such as o'clock becomes 'o''clock' inside the SQL literal.
				db.update(learningWord, "word='" + String.valueOf(learningWord.getWord()).replace("'", "''") + "'");
			}
		});
		return holder.getConvertView();
	}

	
}
