/*
 * Fragment that shows a word's root and example sentence, filled by
 * WordLearningApp.view_initWordinfo, plus an optional native ad from YouDaoNative. The host must
 * call setData_Word and setData_fromPage before the view is created. The ad is requested with a
 * primary ID and, on failure, with a second one. onNativeLoad_post decides whether the ad is
 * shown; it runs when the ad loads, when an onCurrentWordChanged broadcast arrives while resumed,
 * and when setData_showAd_allMeans(true) is called.
 */
package galsaria.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.youdao.sdk.nativeads.NativeErrorCode;
import com.youdao.sdk.nativeads.NativeResponse;
import com.youdao.sdk.nativeads.YouDaoNative;

import lorrorex.hm.a.hm;
import lorrorex.hm.view.TextView_getWord_withPop;
import lorrorex.galsaria.lib.R;

import galsaria.lib.object.Action;

public class F_exampleNnote extends Fragment implements View.OnClickListener{

	WordLearningApp glb = new WordLearningApp();
	Context context;

	TextView_getWord_withPop tv_sentence_en;
	TextView tv_sentence_tag,tv_sentence_cn;
	TextView tv_root;
	Button bt_moreNotes;

	IntentFilter filter;
	LocalBroadcastManager lbm;
	BroadcastReceiver receiver;

	boolean isVisible=false;

	/**
	 * Word carried by the latest onCurrentWordChanged broadcast; in "glance" mode, the ad shows
	 * after its first appearance only when this matches this fragment's word.
	 */
	String currentWord="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
	}

	Word word;
	String fromPage="";
    public void setData_Word(Word word){
        this.word = word;
    }
    public void setData_fromPage(String str){
        this.fromPage=str;
    }


	YouDaoNative youDaoNative;
	NativeResponse nativeResponse;
	LinearLayout layout_native;
	TextView tv_adText;
	boolean showAd_allMeans =false;
    /**
     * Passing true also retries the ad at once, but nothing appears unless an ad has already
     * loaded.
     */
    public void setData_showAd_allMeans(boolean flag){
        this.showAd_allMeans=flag;
        if(flag){
            onNativeLoad_post();
        }
    }
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the match-parent layout params are set on the root by hand
		// below.
		View view = inflater.inflate(R.layout.f_example_note, null);

		tv_root = (TextView) view.findViewById(R.id.wordinfo_tv_root);
		tv_sentence_cn = (TextView) view.findViewById(R.id.wordinfo_tv_sentence_cn);
		tv_sentence_en = (TextView_getWord_withPop) view.findViewById(R.id.wordinfo_tv_sentence_en);
		tv_sentence_tag = (TextView) view.findViewById(R.id.wordinfo_tv_sentence_tag);
		bt_moreNotes = (Button) view.findViewById(R.id.wordinfo_bt_moreNotes);
		bt_moreNotes.setOnClickListener(this);

		layout_native = (LinearLayout) view.findViewById(R.id.layout_native);
		tv_adText = (TextView) view.findViewById(R.id.tv_adText);

		glb.view_initWordinfo(context, word, null, tv_root, tv_sentence_en, tv_sentence_cn, tv_sentence_tag);

        LinearLayout.LayoutParams params_fragment = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params_fragment);

		// The second ID is only a fallback, tried when the first fails to load.
		String str_adid_lijubijimokuai = WordLearningApp.getAdInfo(context, "lijubijimokuai");
		String str_adid_lijubijimokuai2 = WordLearningApp.getAdInfo(context, "lijubijimokuai2");
		showNativeAd(str_adid_lijubijimokuai,str_adid_lijubijimokuai2);

		//广播接收器代码
        lbm = LocalBroadcastManager.getInstance(context);
        filter = new IntentFilter();
        filter.addAction(Action.onCurrentWordChanged);
        // Created here but registered only in onResume and removed in onPause, so broadcasts sent
        // while paused are missed.
        receiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if(intent.getAction().equals(Action.onCurrentWordChanged)){
                    currentWord = intent.getStringExtra("word");
                    onNativeLoad_post();
                }
            }
        };

		return view;
	}

	@Override
	public void onClick(View v) {
		if(v instanceof Button){
			Button b = (Button)v;
			if(b== bt_moreNotes){
                Intent intent = new Intent();
                intent.putExtra("word", word.word);
                startActivity(intent);
			}

		}
	}

	/**
	 * A "close" ID turns the ad off, and an empty one uses the Constant default. On failure, it
	 * retries once with placeid2 and passes "" as the next fallback: with ("", "B") it tries the
	 * default, then "B", then stops. Any exception is printed and dropped.
	 */
	public void showNativeAd(String str_adid,final String placeid2){
		try{
            if(str_adid.equals("close")){
                return;
            }
			if(str_adid.equals("")) str_adid = Constant.adid_lijubijimokuai_moren;
			youDaoNative = new YouDaoNative(getActivity(), str_adid, new YouDaoNative.YouDaoNativeNetworkListener() {

					@Override
					public void onNativeLoad(NativeResponse nr) {
						nativeResponse = nr;
						System.err.println("-------------------------------------onNativeLoad");
						onNativeLoad_post();
					}

					@Override
					public void onNativeFail(NativeErrorCode code) {
						// INVISIBLE keeps the ad's space in the layout.
						layout_native.setVisibility(View.INVISIBLE);
						System.err.println("-------------------------------------"+code);
						if(!placeid2.equals("")){
						    showNativeAd(placeid2,"");
						}
					}
				});
			youDaoNative.makeRequest();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public void onNativeLoad_post() {
		// In "glance" mode, the ad shows if the broadcast word equals this word or the stored
		// first-show flag is not "false", and showing sets the flag to "false". On a fresh install
		// the first fragment shows it; afterwards only the current word's fragment does.
		if(fromPage.equals("glance")){
			String isFirstShow=hm.getPreference(context, "glance_isFirstShow", "true");
			if(word.word.equals(currentWord)|!isFirstShow.equals("false")){
				hm.setPreference(context, "glance_isFirstShow", "false");
			}else{
				return;
			}
		}
        // In "allMeans" mode, nothing shows until setData_showAd_allMeans(true) is called.
        if(fromPage.equals("allMeans")){
			if(!showAd_allMeans)
                return;
        }
		// No ad has loaded yet; onNativeLoad calls this again when one arrives.
		if(nativeResponse==null) return;
        
		System.err.println("-------------------------------------recordImpression:"+currentWord);
		
		layout_native.setVisibility(View.VISIBLE);
        tv_adText.setText(nativeResponse.getTitle());
		// An impression is recorded on every call that gets this far, including repeated
		// broadcasts for the same word.
		nativeResponse.recordImpression(layout_native);
		layout_native.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.err.println("-------------------------------------handleClick:"+currentWord);
                nativeResponse.handleClick(layout_native);
            }
        });
	}
	
	@Override
	public void onResume() {
		super.onResume();
        lbm.registerReceiver(receiver, filter);
	}
	@Override
	public void onPause() {
		super.onPause();
		lbm.unregisterReceiver(receiver);
	}
}
