/*
 * Shows one Word passed as the serializable extra "word": its text, meaning and phonetic, a
 * pronounce button, and an F_exampleNnote fragment for roots and examples. initView reads the
 * views bound in findView, so findView has to run first. The "showTitleBar" extra decides whether
 * the add/delete buttons appear, and their clicks swap in the word returned by
 * WordLearningApp.onClick_addOrDelete. The spell button hands the current word to A_pinxie.
 */
package galsaria.lib;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import lorrorex.hm.a.hm;
import lorrorex.hm.base.FragmentActivity_;
import lorrorex.galsaria.lib.R;

public class A_wordinfo extends FragmentActivity_ implements View.OnClickListener {

    WordLearningApp glb = new WordLearningApp();
    ImageView iv_fanhui;
    ImageButton ib_spell,ib_add,ib_delete;
    ImageView bt_pronounce;
    RelativeLayout layout_example;
    LinearLayout layout_titlebar;

    TextView tv_word,tv_means,tv_phonetic;
    Button bt_showMeaning;

    public F_exampleNnote f_exampleNnote;
    /**
     * Starts empty and is passed to F_exampleNnote, where the values "glance" and "allMeans"
     * change when its ad is shown.
     */
    String fromPage="";//来自哪个页面

    LocalBroadcastManager lbm;
    Word word;

    Typeface font;

    @Override
    public int getLayoutRes() {
        return R.layout.wordinfo;
    }

    @Override
    public void findView() {
        iv_fanhui=(ImageView)this.findViewById(R.id.iv_fanhui);
        ib_spell=(ImageButton) this.findViewById(R.id.ib_spell);
        bt_showMeaning = (Button)this.findViewById(R.id.wordinfo_bt_showMeaning);
        layout_example = (RelativeLayout)this.findViewById(R.id.wordinfo_layout_example);
        layout_titlebar = (LinearLayout) findViewById(R.id.wordinfo_layout_titlebar);
        // Made visible here; initView hides it again unless the "showTitleBar" extra is present
        // and not "false".
        layout_titlebar.setVisibility(View.VISIBLE);
        ib_add = (ImageButton) layout_titlebar.findViewById(R.id.titlebar_ib_add);
        ib_add.setOnClickListener(this);
        ib_delete = (ImageButton) layout_titlebar.findViewById(R.id.titlebar_ib_delete);
        ib_delete.setOnClickListener(this);
        bt_pronounce = (ImageView)findViewById(R.id.wordinfo_bt_pronounce);
        bt_pronounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the word field at click time, so after an add or delete swaps the object,
                // the spoken word comes from the new one.
                hm.pronounce(word.word,context,"true");
            }
        });

        tv_word = (TextView)findViewById(R.id.wordinfo_tv_word);
        tv_means = (TextView)findViewById(R.id.wordinfo_tv_means);
        String path = hm.getPath_app(context);
        // The font comes from a file under the app's own path rather than from resources, and only
        // the phonetic TextView uses it.
        font = Typeface.createFromFile(path+"mryyyd/beidanci/u.ttf");
        tv_phonetic = (TextView)findViewById(R.id.wordinfo_tv_phonetic);
        tv_phonetic.setTypeface(font);
    }

    @Override
    public void initView() {
        // The extra must be present, because a null word fails at init_info and every later line
        // reads it.
        word = (Word) getIntent().getSerializableExtra("word");
        word.init_info(context);
        String showTitleBar=getIntent().getStringExtra("showTitleBar");
        // Null and "false" hide the bar; any other value keeps it and lets initTitleBar set the
        // add/delete buttons for this word.
        if(showTitleBar==null|| showTitleBar.equals("false")){
            layout_titlebar.setVisibility(View.GONE);
        }else {
            glb.initTitleBar(word, ib_add, ib_delete);
        }
        // The fragment receives the word and fromPage before the transaction commits, because its
        // onCreateView builds the view from the word.
        f_exampleNnote = new F_exampleNnote();
        f_exampleNnote.setData_Word(word);
        f_exampleNnote.setData_fromPage(fromPage);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.wordinfo_layout_example, f_exampleNnote).commit();


        this.tv_word.setText(word.word);
        this.tv_means.setText(word.means);
        this.tv_phonetic.setText(word.getPhonetic());

        this.ib_spell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, A_pinxie.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("word",word);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        this.iv_fanhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both the meaning and the example area are forced visible once the data is in place.
        showInfo();
    }

    public void showInfo(){
        this.tv_means.setVisibility(View.VISIBLE);
        this.layout_example.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Only ib_add and ib_delete use this listener; the returned word replaces the current one
        // and is published in WordLearningApp.word_wordInfo.
        if(v instanceof ImageButton){
            ImageButton ib = (ImageButton)v;
            word = glb.onClick_addOrDelete(context, word, ib, ib_add, ib_delete, true);
            WordLearningApp.word_wordInfo = word;
        }
    }
}
