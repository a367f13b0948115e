/*
 * Runs a 100-question vocabulary quiz in four stages of 25 questions. Each stage draws from a
 * different word table and is worth a fixed amount of vocabulary. showAWord picks three random
 * rows, shows the first row's word, and offers the three meanings in shuffled order. A click on an
 * option records the answer, disables the options, calls daduile on a match and then calls
 * dawanle. dawanle waits 600 ms, then either shows the next word or, after the last answer, saves
 * the score and a refresh flag to preferences and closes the screen.
 */
package lorrorex.abcyingyu.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.databinding.ACihuiliangceshiKaishiceshiBinding;
import lorrorex.hm.a.hm;

import galsaria.lib.Word;
import galsaria.lib.mydb;

public class A_cihuiliangceshi_kaishiceshi extends AppCompatActivity implements LifecycleObserver{

    ACihuiliangceshiKaishiceshiBinding binding;
    A_cihuiliangceshi_kaishiceshi_vm vm;
    Context context;
    /**
     * The three candidate rows for the current question; getWords replaces the list and showAWord
     * shuffles it.
     */
    List<Word> words=new ArrayList<>();
    /**
     * Vocabulary the current stage is worth; showAWord sets it before each question and daduile
     * reads it.
     */
    int dangqianjieduancihuiliang=0;
    /**
     * Questions per stage; with four stages the quiz takes jieduanshuliang*4 = 100 answers.
     */
    int jieduanshuliang=25;
    /**
     * Answers given so far; dividing this by jieduanshuliang selects the stage.
     */
    int yiceshishuliang=0;
    int daduishuliang=0;
    /**
     * Running score; each right answer adds one share of the current stage's value.
     */
    int dangqiancihuiliang=0;
    public void daduile(){
        daduishuliang++;
        // Each right answer earns 1/25 of the stage value. Example: in the first stage, 1600 ×
        // 0.04 is about 64, cast to int, so a perfect run totals about 5500.
        float dandanduishu=1f/jieduanshuliang;
        float f3=dangqianjieduancihuiliang*dandanduishu;
        dangqiancihuiliang+=(int)f3;

    }
    public void dawanle(){
        // Shows progress such as 30/100; the click handler increments the counter before this
        // call.
        binding.tvJindu.setText(Integer.valueOf(yiceshishuliang).toString()+"/"+String.valueOf(jieduanshuliang*4));

        // The 600 ms delay keeps the right/wrong icon visible before the next question replaces
        // it.
        binding.tvDanci.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the 100th answer the score is stored as text and the refresh flag is set,
                // so the history screen uploads the score when it resumes.
                if(yiceshishuliang>=jieduanshuliang*4){
                    hm.setPreference(context,"词汇量测试_最后一次",String.valueOf(dangqiancihuiliang));
                    hm.setPreference(context,"词汇量测试_需要刷新","是");
                    finish();
                }else{
                    showAWord();
                }
            }
        },600);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        vm=new ViewModelProvider(this,new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(A_cihuiliangceshi_kaishiceshi_vm.class);
        binding= DataBindingUtil.setContentView(this, R.layout.a_cihuiliangceshi_kaishiceshi);//后面两行是dataBinding用法
        binding.setVm(vm);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(this);
        initView();
    }
    void initView(){
        onClick();
        showAWord();
    }
    public void showAWord(){
        String tablename="middleSchool";
        // Integer division maps answers 0–24 to stage 0, 25–49 to 1, 50–74 to 2 and 75–99 to 3.
        // For example, 30/25 = 1 picks highSchool, worth 1400.
        if(yiceshishuliang/jieduanshuliang==0){dangqianjieduancihuiliang=1600;tablename="middleSchool";}
        else if(yiceshishuliang/jieduanshuliang==1){dangqianjieduancihuiliang=1400;tablename="highSchool";}
        else if(yiceshishuliang/jieduanshuliang==2){dangqianjieduancihuiliang=1200;tablename="cet4";}
        else if(yiceshishuliang/jieduanshuliang==3){dangqianjieduancihuiliang=1300;tablename="cet6";}
        getWords(tablename);
        // The target is taken before shuffling, so it is the first random row; shuffling then
        // places its meaning at a random option.
        Word w1=words.get(0);
        binding.tvDanci.animateText(w1.getWord());
        Collections.shuffle(words);
        binding.tvOpt1.setText(words.get(0).getMeans());
        binding.tvOpt2.setText(words.get(1).getMeans());
        binding.tvOpt3.setText(words.get(2).getMeans());

        // Each option's tag holds the word whose meaning it shows, so a click can compare it with
        // the displayed word.
        binding.tvOpt1.setTag(words.get(0).getWord());
        binding.tvOpt2.setTag(words.get(1).getWord());
        binding.tvOpt3.setTag(words.get(2).getWord());

        binding.ivTubiao1.setVisibility(View.INVISIBLE);
        binding.ivTubiao2.setVisibility(View.INVISIBLE);
        binding.ivTubiao3.setVisibility(View.INVISIBLE);

        // Turns the options back on after disableButton turned them off for the previous answer.
        binding.tvOpt1.setEnabled(true);
        binding.tvOpt2.setEnabled(true);
        binding.tvOpt3.setEnabled(true);
    }
    void onClick(){
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvOpt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is counted first, so dawanle shows the new progress and the stage
                // index moves on.
                yiceshishuliang++;
                // Disabling all options at once stops a second answer from being counted for the
                // same word.
                disableButton();
                String tag=(String)v.getTag();

                binding.ivTubiao1.setVisibility(View.VISIBLE);

                // The answer is right when the clicked option's word equals the word shown in
                // tvDanci.
                if(tag.equals(binding.tvDanci.getText())){binding.ivTubiao1.setImageResource(R.drawable.xuandui);daduile();}
                else{binding.ivTubiao1.setImageResource(R.drawable.xuancuo);}
                dawanle();
            }
        });
        // Same flow as the first option, using the second icon.
        binding.tvOpt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yiceshishuliang++;
                disableButton();
                String tag=(String)v.getTag();

                binding.ivTubiao2.setVisibility(View.VISIBLE);
                if(tag.equals(binding.tvDanci.getText())){binding.ivTubiao2.setImageResource(R.drawable.xuandui);daduile();}
                else{binding.ivTubiao2.setImageResource(R.drawable.xuancuo);}
                dawanle();
            }
        });
        // Same flow again, using the third icon.
        binding.tvOpt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yiceshishuliang++;
                disableButton();
                String tag=(String)v.getTag();
                binding.ivTubiao3.setVisibility(View.VISIBLE);
                if(tag.equals(binding.tvDanci.getText())){binding.ivTubiao3.setImageResource(R.drawable.xuandui);daduile();}
                else{binding.ivTubiao3.setImageResource(R.drawable.xuancuo);}
                dawanle();
            }
        });

    }
    public void disableButton(){
        binding.tvOpt1.setEnabled(false);
        binding.tvOpt2.setEnabled(false);
        binding.tvOpt3.setEnabled(false);
    }
    /**
     * Precondition: the table holds at least three rows, since showAWord reads indices 0 to 2.
     * showAWord passes one of four fixed table names, which is joined into the SQL text.
     */
    public boolean getWords(String tablename){
        words=new ArrayList<>();

        Word word;
        // SQLite's random() ordering gives three distinct random rows on each call.
        String sql="select * from "+tablename+"  order by random() limit 3";
        Cursor cursor= mydb.execQuery(galsaria.lib.WordLearningApp.getPath_dbword_record(context),sql);
        for(int i=0;i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            word= galsaria.lib.WordLearningApp.getWordFromCursor_record(tablename,cursor);
            word.init_info(context);
            words.add(word);
        }
        cursor.close();
        return true;
    }

}
