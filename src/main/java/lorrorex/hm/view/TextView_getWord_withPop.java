/*
 * A read-only EditText subclass that turns a tap into a word or line lookup. On ACTION_UP,
 * onTouchEvent maps the touch to a character offset through the Layout. A tap at x == 0 goes
 * through getSelectLine; any other tap goes through getSelectWord. getSelectWord uses the regex
 * scans in getWordLeftIndex and getWordRightIndex, highlights the word with a background span,
 * reports it to the listener and can open showWordPop. The highlight is tracked by span_clickWord
 * and isWordSelected, and it is cleared on the next touch or when the popup closes.
 * initOriginalEditable and backToOriginalEditable keep and restore a text snapshot.
 */
package lorrorex.hm.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import hmj.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorrorex.hm.Object.Word;
import lorrorex.hm.R;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_Word;
import lorrorex.hm.commonMethod.Dict;

public class TextView_getWord_withPop extends AppCompatEditText {
    public PopupWindow pop;


    Context context;
    public String yincangfanyi = "false";
    /**
     * Matches any one character that is not an apostrophe or an ASCII letter, so a word here is a
     * run of letters and apostrophes.
     */
    String zhengze = "[^'A-Za-z]";//正则表达式
    String zhengze_line = "[^\n]";
    /**
     * The last highlight applied by getSelectWord; removeWordClickSpan strips it from a copy of
     * the text.
     */
    BackgroundColorSpan span_clickWord;
    /**
     * Set by getSelectWord once a highlight is applied; onTouchEvent clears the highlight at the
     * start of the next event of any kind.
     */
    boolean isWordSelected = false;

    boolean autoShowWordPopWhenClick = true;//点击单词后自动弹出单词pop窗口
    /**
     * Vertical offset passed to showAtLocation when the popup is placed at the bottom.
     */
    public int popBottom = 0;


    /**
     * Snapshot set by initOriginalEditable; backToOriginalEditable does nothing while it is null.
     */
    Editable editable_original;


    /**
     * setAdapter calls initView right away with this view.
     */
    public interface Adapter {
        /**
         * 设置Adapter后回调，用于初始化视图
         */
        public void initView(TextView_getWord_withPop textView_getWord_withPop);

    }

    private OnClickWordListener mClickWordListener;
    private Adapter mAdapter;


    /**
     * Returns false where EditText returns true, so the view does not get the default editable
     * setup.
     */
    @Override
    public boolean getDefaultEditable() {
        return false;
    }

    public TextView_getWord_withPop(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public TextView_getWord_withPop(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initialize();

        String en = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.ginsan.getwordintext", "en");
        String ch = attrs.getAttributeValue("http://schemas.android.com/apk/res/com.ginsan.getwordintext", "cn");
    }

    public TextView_getWord_withPop(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    private void initialize() {
    }

    /**
     * Status bar height in pixels, computed by getStateBarHeight.
     */
    int stateBarHeight = 0;

    /**
     * 获取状态栏高度
     */
    private int getStateBarHeight() {
        // Looks the platform's status_bar_height dimension up by name and returns it in pixels.
        Resources res = getResources();
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Top offset for the popup; 0 means not yet computed, so showWordPop fills it with the status
     * bar height on first use.
     */
    private int popTop = 0;


    @Override
    @ViewDebug.ExportedProperty(
        category = "focus"
    )
    public boolean isFocused() {
        return super.isFocused();
    }


    /**
     * Left empty so a long press opens no context menu.
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        //不显示上下文菜单
    }

    public void resetOringinalEditable() {
        editable_original = null;
    }


    public void initOriginalEditable() {

        // Stores what getEditableText returns now, for backToOriginalEditable to hand back to
        // setText.
        editable_original = getEditableText();

    }

    public void backToOriginalEditable() {

        if (editable_original != null) {

            setText(editable_original);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP does work; any exception in the block ends in an "error" toast, and the
        // event is still consumed.
        int eventaction = event.getAction();

        try{
            Layout layout = getLayout();

            if (isWordSelected) {

                removeWordClickSpan();
                isWordSelected = false;
            }

            int offset;
            switch (eventaction) {
                case MotionEvent.ACTION_DOWN://
                    break;
                case MotionEvent.ACTION_UP:

                    // Adds getScrollY so the line is found in content coordinates when the text is
                    // scrolled, and moves the point 15 pixels up before the lookup.
                    int line = layout.getLineForVertical(((int) event.getY()) + getScrollY() - 15);

                    offset = layout.getOffsetForHorizontal(line, (int) event.getX());

                    if (event.getX() == 0){//点击在行首位置时按整行处理
                        // Counts line taps in a preference stored as a string, for example "4"
                        // becomes "5".
                        int click = 1 + Integer.parseInt(hm.getPreference(context,"tv_content_line_clickCount","0"));
                        hm.setPreference(context,"tv_content_line_clickCount",String.valueOf(click));

                        //选择当前行,返回被选择的行，
                        String lineStr_all = getSelectLine(offset);


                        // getSelectLine returns "count-aaa-line" or ""; splitting "" gives one
                        // part, so only a valid result restores the text. For example,
                        // "2-aaa-hello world" splits into "2" and "hello world".
                        String[] temp = lineStr_all.split("-aaa-");

                        if (temp!=null && temp.length == 2) {
                            //还原编辑器
                            backToOriginalEditable();
                            isWordSelected = false;

                            lineStr_all = temp[1];

                            int selectStart = Integer.valueOf(temp[0]);

                        }

                        System.err.println("--------------line:"+lineStr_all);
                        // Returns at once, so line mode never reaches the word listener or popup.
                        return true;
                    }else {//如果是点击到的正常的文字
                        //还原编辑器
                        removeWordClickSpan();


                        //获取选择的文字
                        String wordNotLower = getSelectWord(offset);

                        // The word is already lowercased and can be "" when the tap hits a
                        // non-letter; the listener is still called with the raw screen
                        // coordinates.
                        if (mClickWordListener != null) {
                            mClickWordListener.onWordClick(wordNotLower, this, event.getRawX(),event.getRawY());
                        }

                        //自动显示单词提示窗口
                        if (autoShowWordPopWhenClick) {
                            // The popup's placement comes from a preference, not from the tap
                            // position.
                            showWordPop(wordNotLower, (int) event.getRawY());
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE://
                    break;
            }
        }catch (Exception e){
            hm.showToast(context,"error");
        }


        return true;//在有parent的情况下，parent.Ontouch无效了，true代表到处结束，不继续一层层的返回parent的parent的OnTouch了
    }

    /**
     * Runs setText on every call, even when there is no span to remove.
     */
    private void removeWordClickSpan() {
        //还原编辑器
        Spannable spannable = new SpannableString(getEditableText());
        if (span_clickWord != null) {
            spannable.removeSpan(span_clickWord);
        }
        setText(spannable);
    }

    /**
     * Finds the line bounds around the offset, lowercases the line, and prefixes the result of
     * StringUtils.getEncountTimes on the preceding text. Lines where fewer than half of the
     * characters pass StringUtils.isEn give a toast and "". For example, 3 of 8 characters gives
     * 0.375 and is rejected. An empty line gives NaN, so the test is false and the result is
     * "0-aaa-".
     */
    public String getSelectLine(int offSet) {

        int lineLeft = getLineLeftIndex(offSet);
        int lineRight = getLineRightIndex(offSet);

        String lineStr_original = "";

        int selectStart = 0;

        if (lineLeft >= 0 && lineRight >= 0 && lineLeft < lineRight) {//看是否有效
            lineStr_original = getEditableText().subSequence(lineLeft, lineRight).toString().toLowerCase();
            String preLineStr = getEditableText().subSequence(0,lineLeft).toString().toLowerCase();
            selectStart = StringUtils.getEncountTimes(preLineStr,lineStr_original);
        }
        int en_count =0;

        for (int i = 0; i < lineStr_original.length(); i++) {
            if (StringUtils.isEn(lineStr_original.charAt(i))) {
                en_count ++;
            }
        }

        if (en_count/ (1.0f*lineStr_original.length()) < 0.5f){
            hm.showToast(context,"请点击英文部分");
            return "";
        }

        return ""+selectStart + "-aaa-" + lineStr_original;

    }


    /**
     * The reverse of getSelectLine: returns the lowercased line only when fewer than half of its
     * characters pass isEn, otherwise "". An empty line gives NaN and returns "".
     */
    public String getSelectLine_cn(int offSet) {

        int lineLeft = getLineLeftIndex(offSet);
        int lineRight = getLineRightIndex(offSet);

        String lineStr_original = "";

        if (lineLeft >= 0 && lineRight >= 0 && lineLeft < lineRight) {//看是否有效
            lineStr_original = getEditableText().subSequence(lineLeft, lineRight).toString().toLowerCase();
        }
        int en_count =0;

        for (int i = 0; i < lineStr_original.length(); i++) {
            if (StringUtils.isEn(lineStr_original.charAt(i))) {
                en_count ++;
            }
        }

        if (en_count/ (1.0f*lineStr_original.length()) < 0.5f){
            return lineStr_original;
        }

        return "";
    }



    /**
     * Combines both scans into an exclusive [left, right) range and strips apostrophes. It
     * highlights the stripped range in the original case and returns the word lowercased. In
     * "cat's end", offset 1 scans to [0,5), which gives "cat's" and then "cat" with right 3. An
     * offset on a non-letter gives left == right, so the word is "" and nothing is highlighted.
     */
    public String getSelectWord(int offSet){
        int rightSelect = getWordRightIndex(offSet);
        int leftSelect = getWordLeftIndex(offSet);

        String wordStr = "";

        if (leftSelect >= 0 && rightSelect >= 0) {//看是否有效

            wordStr = getEditableText().subSequence(leftSelect, rightSelect).toString();

            // Strips "'s", then a trailing and a leading apostrophe, and shortens the highlight to
            // match: "dog's" becomes "dog" with the end moved back by 2.
            if (wordStr.endsWith("'s")){
                wordStr = wordStr.substring(0, wordStr.length() - 2);
                rightSelect-=2;
            }

            if (wordStr.endsWith("'")){
                wordStr = wordStr.substring(0, wordStr.length() - 1);
                rightSelect-=1;
            }

            if (wordStr.startsWith("'")){
                wordStr = wordStr.substring(1);
                leftSelect+=1;
            }


            if (!"".equals(wordStr)) {//有效则选中 并设置选择颜色

                Spannable spannable2 = new SpannableString(getEditableText());

                span_clickWord = new BackgroundColorSpan(Color.parseColor("#B4E087"));

                spannable2.setSpan(span_clickWord, leftSelect, rightSelect, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Replaces the text with the spanned copy, which is why removeWordClickSpan also
                // has to go through setText.
                setText(spannable2);

                isWordSelected = true;

            }
        }

        return wordStr.toLowerCase();
    }

    public void setAutoShowWordPopWhenClick(boolean autoShowWordPopWhenClick) {
        this.autoShowWordPopWhenClick = autoShowWordPopWhenClick;
    }

    /**
     * Word shown in the current popup; the showWordMeaning callback replaces it when the state is
     * "success".
     */
    Word word_pop;

    /***
     * 显示单词信息
     *
     * @param wordStr 单词
     * @param y 点击位置的屏幕Y坐标
     */
    public void showWordPop(String wordStr, int y) {

        // An empty word, from a tap on a non-letter, shows nothing.
        if (wordStr.equals("")) {
            return;
        }
        View pv = LayoutInflater.from(context).inflate(R.layout.pop_wordinfo,
                null);
        TextView tv_word = (TextView) pv.findViewById(R.id.tv_word);
        final TextView tv_mean = (TextView) pv.findViewById(R.id.tv_meaning);
        final TextView tv_phonetic = (TextView) pv.findViewById(R.id.tv_phonetic);
        final ImageButton ib_sound = (ImageButton) pv.findViewById(R.id.ib_pronunce);


        ib_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hm.pronounce(wordStr, context, "true");
            }
        });

        ImageButton ib_addWord = (ImageButton) pv.findViewById(R.id.ib_addWord);

        ib_addWord.setVisibility(GONE);


        //预加载单词
        word_pop = Dict.getWordFromDatabase(context, wordStr);

        tv_word.setText(wordStr);

        Dict.showWordMeaning(context, word_pop, tv_mean, tv_phonetic, new Callback_Word() {
            @Override
            public void call(Word word_back, String state) {
                if (state.equals("success")) {
                    word_pop = word_back;
                }
            }
        });

        if (!word_pop.getMeans().equals("")) {
            tv_mean.setText(word_pop.getMeans());
        }

        tv_phonetic.setText(word_pop.getPhonetic_withBracket());


        // A new PopupWindow is built on every call and stored in pop.
        pop = new PopupWindow();
        pop.setContentView(pv);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);

        // A background drawable, fully transparent, is set together with outside-touchable so that
        // a tap outside closes the window.
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // "bottom", the default, uses popBottom; any other stored value places the popup at the
        // top below the status bar.
        String selectLocation = hm.getPreference(context,"TextView_getWord_showAtLocation","bottom");
        if (selectLocation.equals("bottom")){
            pop.showAtLocation(this, Gravity.BOTTOM, 0, popBottom);
        }else {
            if (popTop ==0){
                popTop = getStateBarHeight();
            }
            pop.showAtLocation(this, Gravity.TOP, 0, popTop);
        }


        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing the popup clears the word highlight.
                removeWordClickSpan();
            }
        });


    }


    /***
     * 获取左边的index，单词或特殊字符
     *
     * @param index_origin
     * @return
     */
    public int getWordLeftIndex(int index_origin) {

        // Returns the start of the letter run that holds index_origin, looking back at most 20
        // characters. For "the cat", index 5 scans "the c", finds the space at 3 and returns 4. A
        // run longer than the window is cut, for example index 25 inside a 30-letter word returns
        // 5.
        String content_final = getEditableText().toString();

        // At or past the end, the offset comes back unchanged; the right scan does the same, which
        // gives an empty word.
        if ((index_origin) >= content_final.length()) {//超出范围
            return index_origin;
        }

        int count = 20;

        int start_index = 0;

        if (index_origin >= count) {
            start_index = index_origin - count;
        }

        Pattern pattern = Pattern.compile(zhengze);
        Matcher matcher = pattern.matcher("" + content_final.charAt(index_origin));

        if (matcher.find()) {//找到了非字母
            return index_origin;
        }

        String substring = content_final.subSequence(start_index, index_origin).toString();

        int left = -1;//非字母的坐标

        for (int i = substring.length() - 1; i >= 0; i--) {
            matcher = pattern.matcher("" + substring.charAt(i));
            if (matcher.find()) {
                left = i;
                break;
            }
        }

//设置最小为0
        left++;

        // If the character just before the boundary passes StringUtils.isEn, the start moves one
        // more step left.
        if (left > 1) {//不是： 空、 左移 再看是否是字母
            if (StringUtils.isEn(substring.charAt(left - 1))) {

                left -= 1;
            }
        }


        // Equals start_index + left, which turns the window position back into a text index.
        return index_origin - (substring.length() - left);
    }


    /***
     * 获取右边的index，单词或特殊字符
     *
     * @param left
     * @return
     */
    public int getWordRightIndex(int left) {


        // Returns the exclusive end of the letter run starting at left, looking ahead at most 20
        // characters; a run with no non-letter in the window ends at the window's end.
        String content_final = getEditableText().toString();

        if ((left) >= content_final.length()) {//超出范围
            return left;
        }

        int count = 20;

        // Despite its name, this is the window's end: left + 20, capped at the text length.
        int start_index = content_final.length();

        if (left <= (start_index - count)) {
            start_index = left + count;
        }

        Pattern pattern = Pattern.compile(zhengze);
        Matcher matcher = pattern.matcher("" + content_final.charAt(left));

        if (matcher.find()) {//找到了非字母
            return left;
        }

        String substring = content_final.subSequence(left, start_index).toString();

        int right = substring.length();//非字母的坐标

        for (int i = 0; i < substring.length(); i++) {
            matcher = pattern.matcher("" + substring.charAt(i));
            if (matcher.find()) {
                right = i;
                break;
            }
        }

        return left + right;
    }

    public int getLineLeftIndex(int index_origin) {


        try {
            // Walks back to the previous '\n' and returns the index after it, or 0. An index that
            // is out of range throws inside the try and comes back unchanged, and a negative index
            // skips the loop.
            String content_right = getEditableText().toString();

            for (int i = index_origin; i >= 0; i--) {
                if (String.valueOf(content_right.charAt(i)).equals("\n")) {
                    return i + 1;
                }else if (i == 0){
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return index_origin;
        }
        return index_origin;
    }

    public int getLineRightIndex(int index_origin) {

        try {
            // If the character at index_origin is '\n', this returns index_origin while the left
            // scan returns index_origin + 1, so getSelectLine's validity check fails.
            String content_right = getEditableText().toString();

            // Returns the index of the next '\n', as an exclusive end. Without a newline the
            // result is the text length.
            for (int i = index_origin; i < content_right.length(); i++) {

                if (String.valueOf(content_right.charAt(i)).equals("\n")) {
                    return i;
                }
            }
            return content_right.length();
        } catch (Exception e) {
            e.printStackTrace();
            return index_origin;
        }
    }


    public void setOnClickWordListener(OnClickWordListener listener) {
        mClickWordListener = listener;
    }

    public void setAdapter(Adapter adpater) {
        this.mAdapter = adpater;
        if (adpater != null) {
            // initView runs once, right here; a null adapter is only stored.
            this.mAdapter.initView(this);
        }
    }


    public interface OnClickWordListener {
        /**
         * Callback to be invoked when a word was clicked
         *
         * @param word   单词 ,选择的一整个词（小写）
         * @param widget The TextView that received the click event
         * @param x      点击位置的屏幕X坐标
         * @param y      点击位置的屏幕Y坐标
         */
        public void onWordClick(String word, TextView_getWord_withPop widget,float x,float y);
    }
}
