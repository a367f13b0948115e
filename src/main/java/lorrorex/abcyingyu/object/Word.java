/*
 * Holds one English dictionary entry and turns the server's JSON into display text.
 * getInfoFromServer requests AppUtils.host + "dict" with from=en, passes the raw response and the
 * word to AppUtils.saveWordToDb_en, and reports the outcome through the callback. The parse
 * helpers each take a JSON array string and return a newline-joined, trimmed string. They return
 * "" for null or empty input, and on malformed JSON they return whatever they had built before the
 * error. parseFromDictJson fills word, means and phonetic from a single dict object.
 */
package lorrorex.abcyingyu.object;

import android.content.Context;

import java.io.Serializable;

import lorrorex.abcyingyu.activity.AppUtils;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_String;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Word implements Serializable {
    public String word = "",phonetic = "",means="",
            ancillary = "",operationTime = "";
    public String etyma = "" ;
    int right = 0;
    int wrong = 0;
    int position = 0;

    /**
     * The callback gets "success" only when AppUtils.saveWordToDb_en accepts the response. It gets "fail"
     * on a network error or a rejected save, and nothing at all on cancel.
     */
    public static void getInfoFromServer(final Context context, final String word, final Callback_String callback){
        String url = AppUtils.host + "dict";
        RequestParams params = new RequestParams(url);
        params.addParameter("from","en");
        params.addParameter("word",word);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(AppUtils.saveWordToDb_en(context,result,word))
                    callback.call("success");
                else callback.call("fail" );
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hm.err("查询失败");
                callback.call("fail");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public static String parseSentence(String jsonStr){
        String result = "";
        if(jsonStr==null || jsonStr.equals("")) return "";
        try {
            JSONArray jarr_sentence = new JSONArray(jsonStr);
            for(int i=0;i<jarr_sentence.length();i++){
                JSONObject jobj = jarr_sentence.getJSONObject(i);
                // Each element adds its orig line, its trans line and a blank line. For example,
                // [{"orig":"Hi","trans":"你好"}] becomes "Hi\n你好" after the final trim removes the
                // trailing newlines.
                result+= jobj.optString("orig") +"\n";
                result+= jobj.optString("trans") +"\n\n";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result =  result.trim();
        return result ;
    }

    public String getSentence() {
        return sentence;
    }
    public void setSentence(String sentence) {
        this.sentence = sentence;
    }
    public String sentence = "";


    public String getEtyma() {
        return etyma;
    }
    public void setEtyma(String etyma) {
        this.etyma = etyma;
    }

    /**
     * These getters replace null with "" in the field itself, so later reads of the public field
     * also see "".
     */
    public String getWord() {
        if(word==null) word = "";
        return word;
    }

    public String getMeans() {
        if(means==null) means = "";
        return means;
    }

    public String getAncillary() {
        if(ancillary==null) ancillary = "";
        return ancillary;
    }

    public String getOperationTime() {
        if(operationTime==null) operationTime = "";
        return operationTime;
    }

    public String parseMeans(String jsonStr){
        String result = "";
        if(jsonStr==null || jsonStr.equals("")) return "";
        try {
            JSONArray jarr_means = new JSONArray(jsonStr);
            for(int i=0;i<jarr_means.length();i++){
                JSONObject jobj = jarr_means.getJSONObject(i);
                // For example, [{"part":"n.","means":["a","b"]}] gives "n.  a;b;". An element
                // without a "means" array throws at getJSONArray, which stops the loop and keeps
                // the part-of-speech prefix it had already added.
                result+= jobj.optString("part") +"  ";
                JSONArray jarr_meanstmp = jobj.getJSONArray("means");
                for(int k=0;k<jarr_meanstmp.length();k++){
                    result+=  jarr_meanstmp.opt(k)+";" ;
                }
                result+="\n";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result =  result.trim();
        return result ;
    }


    public void parseFromDictJson(Context context,String message){

        JSONObject dict_jsonObj = null;
        try {
            dict_jsonObj = new JSONObject(message);
            word = dict_jsonObj.optString("danci");
            // optString renders the nested "means" array as its JSON text, which parseMeans then
            // parses again.
            means = parseMeans(dict_jsonObj.optString("means"));
            // The phonetic choice depends on a stored setting that defaults to "美音". Only the
            // exact value "英音" picks ph_en, and every other value picks ph_am.
            String yingyin_meiyin = hm.getPreference(context,"英音美音","美音");
            if(yingyin_meiyin.equals("英音")){
                phonetic = dict_jsonObj.optString("ph_en");
            }else{
                phonetic = dict_jsonObj.optString("ph_am");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String parseEtyma(String etyma){
        String result = "";
        if(etyma==null || etyma.equals("")) return "";
        try {
            JSONArray jarr_etyma = new JSONArray(etyma);
            for(int i=0;i<jarr_etyma.length();i++){
                result+= jarr_etyma.opt(i) +"\n\n" ;
                // Every "#" in the text built so far becomes a newline. For example, ["a#b"] gives
                // "a\nb" once trimmed.
                result  =   result.replace("#","\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        result =  result.trim();
        return result ;
    }

    public void formateMeans(){
        // The full-width punctuation is normalized first, so the full-width "；" inserted for "<n>"
        // on the last step survives. means must be non-null here, because unlike getMeans this
        // does not replace null.
        means = means.replace("；",";");
        means = means.replace("，",",");
        means = means.replace(",",",");
        means = means.replace("<n>","；");
    }

    public String getPhonetic_withBracket() {
        // An empty phonetic yields "[]".
        phonetic = getPhonetic();
        return "["+phonetic+"]";
    }

    public String getPhonetic() {
            if(phonetic==null) phonetic = "";
        return phonetic;
    }

}
