/*
 * Builds one ViewPager page per word, each showing the word, a pronunciation button and an example
 * sentence from the supplied content lines, with the word marked in red. The line after that
 * sentence is also shown when it has no English words. setData must be called before the pager
 * asks for pages, since it supplies the inflater, the words and the lines. Every page registers
 * its own local broadcast receiver so later broadcasts can show or hide its meaning and sentence
 * views. That receiver is kept in a map keyed by the page view and unregistered when the pager
 * destroys the page.
 */
package lorrorex.abcyingyu.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;

import hmj.StringUtils;

import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;

import java.util.HashMap;
import java.util.Map;

public class Adapter_learn_word extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    AppUtils glb=new AppUtils();
    String[] words;
    String[] contentLines;
    /**
     * Maps each live page view to its receiver; instantiateItem adds the pair and destroyItem
     * removes and unregisters it, so a dropped page stops reacting to broadcasts.
     */
    Map<Object,BroadcastReceiver> receivers=new HashMap<>();
    public void setData(Context context,String words[],String[] contentLine){
        this.context=context;
        this.words=words;
        this.contentLines=contentLine;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {

        return words.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        BroadcastReceiver receiver=receivers.remove(object);
        if(receiver!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The default result is POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
        // instead of rebuilding them.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view=inflater.inflate(R.layout.cell_wordinfo,null);
        TextView tv_word=view.findViewById(R.id.tv_word);
        tv_word.setText(words[position]);
        final TextView tv_sentence_en,tv_sentence_cn,tv_mean,tv_sentenctTag,tv_phonetic;

        tv_sentence_en=view.findViewById(R.id.tv_sentence_en);
        tv_sentence_cn=view.findViewById(R.id.tv_sentence_cn);
        tv_mean=view.findViewById(R.id.tv_means);
        tv_sentenctTag=view.findViewById(R.id.tv_sentence_tag);
        tv_phonetic=view.findViewById(R.id.tv_phonetic);
        ImageButton ib_pron=view.findViewById(R.id.ib_pron);
        ib_pron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hm.pronounce(words[position],context,"true");
            }
        });

        // Sets the page's starting state: when the setting is "true", the meaning and sentence
        // views start invisible and only a later broadcast reveals them.
        String hideMean= AppUtils.getHideMean(context);

        if(hideMean.equals("true")){
            tv_mean.setVisibility(View.INVISIBLE);
            tv_sentence_cn.setVisibility(View.INVISIBLE);
            tv_sentence_en.setVisibility(View.INVISIBLE);
            tv_sentenctTag.setVisibility(View.INVISIBLE);

        }

        // Picks the first line whose English words contain the word, falling back to index 0 when
        // none does. The test is a substring check on the returned string, so "cat" also matches a
        // line holding "catch".
        int sentenceIndex=0;
        for(int i=0;i<contentLines.length;i++){
            String line=contentLines[i];
            String allEnWord=StringUtils.getAllEnWord(line);
            if(allEnWord.contains(words[position])){
                sentenceIndex=i;
                break;
            }

        }


        String sentence_en=contentLines[sentenceIndex];
        String word=words[position];


        // Only the sentence is lowercased, so the search ignores case only for lowercase words.
        // For "Apple pie" and the word "apple", startPos is 0 and endPos is 5, which colours
        // "Apple" red.
        int startPos=sentence_en.toLowerCase().indexOf(words[position]);
        int endPos=startPos+words[position].length();
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(sentence_en);
        // only highlight when the word was found in the sentence
        if(startPos>=0){
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED),startPos,endPos,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        tv_sentence_en.setText(spannableStringBuilder);


        tv_sentence_cn.setText("");
        // The line after the chosen sentence is used as its translation only when it holds no
        // English words. Otherwise, or when the sentence was the last line, the translation view
        // stays empty.
        sentenceIndex=sentenceIndex+1;
        if(sentenceIndex<contentLines.length) {
            String sentence_line2=contentLines[sentenceIndex];
            String[] allEnWords=StringUtils.getAllEnWord_stringArray(sentence_line2);
            if(allEnWords.length==0){
                tv_sentence_cn.setText(contentLines[sentenceIndex]);

            }

        }


        // Two actions are specific to this page's word and two apply to every page, so one
        // "hideMeaning_on" broadcast hides all live pages at once.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("showMeaning:"+words[position]);
        intentFilter.addAction("hideMeaning:"+words[position]);
        intentFilter.addAction("hideMeaning_on");
        intentFilter.addAction("hideMeaning_off");
        BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action=intent.getAction();
                if(action.equals("showMeaning:"+words[position])){
                    showMean();
                }else if(action.equals("hideMeaning:"+words[position])){
                    hideMean();
                }else if(action.equals("hideMeaning_on")){
                    hideMean();
                }else if(action.equals("hideMeaning_off")){
                    showMean();
                }
            }

            private void showMean() {
                tv_mean.setVisibility(View.VISIBLE);
                tv_sentence_cn.setVisibility(View.VISIBLE);
                tv_sentence_en.setVisibility(View.VISIBLE);
                tv_sentenctTag.setVisibility(View.VISIBLE);

            }

            // INVISIBLE rather than GONE keeps the views' space, so toggling does not shift the
            // page layout.
            private void hideMean() {
                tv_mean.setVisibility(View.INVISIBLE);
                tv_sentence_cn.setVisibility(View.INVISIBLE);
                tv_sentence_en.setVisibility(View.INVISIBLE);
                tv_sentenctTag.setVisibility(View.INVISIBLE);

            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,intentFilter);
        // Keyed by the same view object that instantiateItem returns, which is the object
        // destroyItem later receives.
        receivers.put(view,broadcastReceiver);




        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so an identity comparison is enough.
        return view==object;
    }
}
