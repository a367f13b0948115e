/*
 * Quiz screen that animates a word's meanings as the question and puts the word plus distractors
 * on three buttons, using the views, fields and helpers inherited from model_choice_new.
 */
package galsaria.lib;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lorrorex.galsaria.lib.R;

public class A_cnen extends model_choice_new {
	@Override
	void setView() {
		setContentView(R.layout.a_cnen);
	}

	@Override
	void refreshActivity_setview() {
		tv_question.animateText(word.means);
		correctanswer = word.word;
		tv_phonetic.setVisibility(View.INVISIBLE);
		tv_phonetic.setText("[" + word.phonetic + "]");
		List<String> strings = new ArrayList<String>();
		strings.add(word.getWord());
		huoquganraoci(strings);// 这里，就是每次获得干扰词了。。
		bt_option1.setText(strings.get(0).toString());
		bt_option2.setText(strings.get(1).toString());
		bt_option3.setText(strings.get(2).toString());
	}

}
