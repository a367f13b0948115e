/*
 * Shows a list of Word objects, one inflated row per word with its word, phonetic and meaning.
 * setData replaces the list and refreshes the view at once, and the count is 0 while no list is
 * set.
 */
package galsaria.lib;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lorrorex.hm.a.hm;
import lorrorex.galsaria.lib.R;

@SuppressWarnings("unchecked")
public class adapter_wordManage extends BaseAdapter {

	List<Word> data;
	Context context_inner;
	Typeface font;
	
	 WordLearningApp glb = new WordLearningApp();


	LayoutInflater my_inflater;

	@SuppressWarnings("rawtypes")
	public adapter_wordManage(Context context_inner) {
		this.context_inner = context_inner;
	}

	public adapter_wordManage(Context context_inner, List<Word> data_inner) {
		this.context_inner = context_inner;
		data = data_inner;
		// Only this constructor loads the font; with the one-argument constructor font stays null,
		// so the phonetic falls back to the default typeface.
		font = Typeface.createFromFile(hm.getPath_app(context_inner) + "mryyyd/beidanci/u.ttf");
	}
	public void setContext(Context context_inner) {
		this.context_inner = context_inner;
	}

	public void setData(@SuppressWarnings("rawtypes") List<Word> data_inner) {
		data = data_inner;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		if (data == null)
			return 0;
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Word word = data.get(position);
		my_inflater = LayoutInflater.from(context_inner);
		// Each call inflates a new row rather than reusing convertView.
		convertView = my_inflater.inflate(R.layout.item_home_wordmanage, null);
		TextView tv_word = (TextView) convertView.findViewById(R.id.tv_home_wordManage_listItem_word);
		TextView tv_phonetic= (TextView)convertView.findViewById(R.id.tv_home_wordManage_listItem_phonetic);
		
		// For the "etyma" table the phonetic view is GONE and takes no space. For other tables an
		// empty phonetic is INVISIBLE, which keeps the row's layout, and a non-empty one such as
		// ab is shown as [ab].
		if(WordLearningApp.getTable(context_inner).equals("etyma")) {
			tv_phonetic.setVisibility(View.GONE);
		} else {
			if(word.phonetic.equals("")){
				tv_phonetic.setVisibility(View.INVISIBLE);
			} else {
				tv_phonetic.setVisibility(View.VISIBLE);
				tv_phonetic.setTypeface(font);
				tv_phonetic.setText("[" + word.phonetic + "]");
			}
		}
		
		TextView tv_explain = (TextView) convertView.findViewById(R.id.tv_home_wordManage_listItem_explain);
		tv_word.setText(word.word);
		
		// An empty meaning is replaced by a fixed prompt string.
		if(word.means.equals(""))
			tv_explain.setText("点击查看解释");
		else
			tv_explain.setText(word.means);

		
		return convertView;
	}
}
