/*
 * Provides a non-editable text widget that turns taps into word or line lookups. On ACTION_UP the
 * touch point is mapped through the Layout to a character offset. A tap at x == 0 selects the
 * whole line; any other tap cuts out the word under the finger with regex boundaries, highlights
 * it with a BackgroundColorSpan, notifies the listener and may open a popup with the word's
 * meaning. When yincangfanyi is "true" and no word was hit, the line holding the tap is handed to
 * the hosting A_article instead. span_clickWord and isWordSelected tie the highlight from
 * getSelectWord to removeWordClickSpan, which runs on the next touch and when the popup closes.
 */
package lorrorex.abcyingyu.Object;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.appcompat.widget.AppCompatEditText;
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
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import hmj.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lorrorex.abcyingyu.Activity.zhuanxiang.A_article;
import lorrorex.abcyingyu.R;
import lorrorex.hm.Object.Word;
import lorrorex.hm.a.hm;
import lorrorex.hm.callback.Callback_Word;
import lorrorex.hm.commonMethod.Dict;

public class TextView_getWord extends AppCompatEditText {

    /**
     * Compared against the literal "true" in onTouchEvent; any other value turns off the line
     * hand-off to A_article.
     */
    public String yincangfanyi = "false";
    /**
     * Matches any single character other than an apostrophe or an ASCII letter, so the word-index
     * methods treat every such character as a separator: "don't" stays one word, while digits and
     * hyphens split words.
     */
    String zhengze = "[^'A-Za-z]";
    String zhengze_line = "[^\n]";

    /**
     * Set by getSelectWord once a highlight is applied; onTouchEvent clears the highlight on the
     * next event of any action, including ACTION_DOWN.
     */
    boolean isWordSelected = false;

    /**
     * Keeps the most recent highlight so removeWordClickSpan can find and strip exactly that span;
     * each new selection replaces it.
     */
    BackgroundColorSpan span_clickWord;

    /**
     * Every constructor stores the context, which is later used for inflation, for resource
     * lookups and as the A_article host.
     */
    public TextView_getWord(Context context) {
        super(context);
        this.context = context;
        initialize();
    }

    public TextView_getWord(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();

        String schemaString = "http://schemas.android.com/apk/res/com.ginsan.getwordintext";
        attrs.getAttributeValue(schemaString, "en");
        attrs.getAttributeValue(schemaString, "cn");

    }

    public TextView_getWord(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }

    /**
     * Returning false keeps the view from being editable by default, while getEditableText still
     * supplies the text that the span and index methods work on.
     */
    public boolean getDefaultEditable() {
        return false;
    }

    /**
     * Left empty, so this view adds no entries of its own to a context menu.
     */
    protected void onCreateContextMenu(ContextMenu menu) {
    }

    public interface OnClickWordListener {
        /**
         * Receives the lowercased word, which may be empty when the tap hit a separator, plus the
         * raw screen coordinates of the tap.
         */
        void onWordClick(String word, TextView_getWord view, float rawX, float rawY);
    }

    private OnClickWordListener mClickWordListener;

    boolean autoShowWordPopWhenClick = true;

    /**
     * Vertical offset used when the popup is anchored at the bottom; it is public so a host can
     * lift the popup above its own controls.
     */
    public int popBottom = 0;

    public void setAutoShowWordPopWhenClick(boolean autoShowWordPopWhenClick) {
        this.autoShowWordPopWhenClick = autoShowWordPopWhenClick;
    }

    Word word_pop;

    Context context;
    public PopupWindow pop;

    // 显示单词意思的弹出窗口
    public void showWordPop(final String word, int y) {
        // A tap on a separator produces an empty word, so no popup is built for it.
        if (word.equals(""))
            return;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view_pop = inflater.inflate(R.layout.pop_wordinfo, null);
        final TextView tv_word = (TextView) view_pop.findViewById(R.id.tv_word);
        final TextView tv_meaning = (TextView) view_pop.findViewById(R.id.tv_meaning);
        final TextView tv_phonetic = (TextView) view_pop.findViewById(R.id.tv_phonetic);
        ImageButton ib_pronunce = (ImageButton) view_pop.findViewById(R.id.ib_pronunce);

        ib_pronunce.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hm.pronounce(word, context, "true");
            }
        });

        ImageButton ib_addWord = (ImageButton) view_pop.findViewById(R.id.ib_addWord);
        // The add-word button is hidden, which leaves only pronunciation as an action in the
        // popup.
        ib_addWord.setVisibility(GONE);

        hm.getPreference(context,
                "TextView_poptishishifouyixianshi", "false");

        // word_pop starts as the database record, and the callback can replace it when it reports
        // "success". The meaning and phonetic lines below read word_pop as it stands once
        // showWordMeaning returns.
        word_pop = Dict.getWordFromDatabase(context, word);

        tv_word.setText(word);

        Dict.showWordMeaning(context, word_pop, tv_meaning, tv_phonetic,
                new Callback_Word() {

                    @Override
                    public void call(Word word, String flag) {
                        if (flag.equals("success")) {
                            word_pop = word;
                        }
                    }
                });
        // The meaning is only overwritten when word_pop has a non-empty one, so any text already
        // in tv_meaning stays otherwise.
        if (!word_pop.getMeans().equals(""))
            tv_meaning.setText(word_pop.getMeans());

        tv_phonetic.setText(word_pop.getPhonetic_withBracket());

        pop = new PopupWindow();

        pop.setContentView(view_pop);
        // Full width with wrapping height; the transparent drawable gives the window a background,
        // which PopupWindow needs before outside touches dismiss it.
        pop.setWidth(LayoutParams.FILL_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));

        String showAtLocation = hm.getPreference(context,
                "TextView_getWord_showAtLocation", "bottom");

        // Any stored value other than "bottom" anchors the popup at the top. There it is pushed
        // below the status bar, whose height is looked up once and then cached in popTop.
        if (showAtLocation.equals("bottom")) {
            pop.showAtLocation(TextView_getWord.this, Gravity.BOTTOM, 0,
                    popBottom);
        } else {
            if (popTop == 0) {
                popTop = getStateBarHeight();
            }
            pop.showAtLocation(TextView_getWord.this, Gravity.TOP, 0,
                    popTop);
        }
        // Closing the popup also removes the word highlight, so the highlight never outlives its
        // popup.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                removeWordClickSpan();
            }
        });
    }

    public interface Adapter {
        void initView(TextView_getWord view);
    }

    private Adapter mAdapter;

    /**
     * initView runs right away on the given adapter; passing null just clears it.
     */
    public void setAdapter(Adapter a) {
        mAdapter = a;
        if (mAdapter != null) {
            mAdapter.initView(this);
        }
    }

    private void initialize() {
    }

    Editable editable_original;

    public void resetOringinalEditable() {
        editable_original = null;
    }

    public void initOriginalEditable() {
        // Stores the Editable currently returned by the view, so backToOriginalEditable has
        // something to restore for the line-tap branch.
        editable_original = getEditableText();
    }

    public void backToOriginalEditable() {
        // Does nothing until initOriginalEditable has been called, or after
        // resetOringinalEditable.
        if (editable_original != null)
            setText(editable_original);
    }

    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return super.isFocused();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every step of the handler sits inside this try, so any failure, including a bad cast or
        // a bad layout offset, is caught here and never leaves the touch handler.
        try {
            int action = event.getAction();
            Layout layout = this.getLayout();

            if (isWordSelected) {
                removeWordClickSpan();
                isWordSelected = false;
            }
            if (action == MotionEvent.ACTION_UP) {
                // Subtracts 15 pixels from the scrolled y before the line lookup; for example,
                // scrollY 0 and y 100 look up the line at vertical 85.
                int line = layout.getLineForVertical(this.getScrollY()
                        + (int) event.getY() - 15);

                int off = layout.getOffsetForHorizontal(line, (int) event.getX());
                // Only a tap at exactly x == 0 counts as a line tap; every other x goes to the
                // word branch.
                if (event.getX() == 0) {
                    // The stored count is parsed as an int, so a non-numeric value throws and ends
                    // up in the catch.
                    int clickCount = Integer.parseInt(hm.getPreference(context,
                            "tv_content_line_clickCount", "0"));
                    clickCount++;
                    hm.setPreference(context,
                            "tv_content_line_clickCount",
                            String.valueOf(clickCount));

                    String line_clickString = getSelectLine(off);
                    String[] line_click = line_clickString.split("-aaa-");
                    // getSelectLine returns either "" (split gives one part) or "count-aaa-line"
                    // (two parts). Only the two-part form restores the original text and keeps
                    // just the line text.
                    if (line_click != null && line_click.length == 2) {
                        backToOriginalEditable();
                        isWordSelected = false;
                        line_clickString = line_click[1];
                        Integer.valueOf(line_click[0]).intValue();
                    }
                    System.err.println("--------------line:" + line_clickString);
                } else {
                    removeWordClickSpan();
                    String word = getSelectWord(off);
                    // The listener is told before the popup opens and gets the word even when it
                    // is empty.
                    if (mClickWordListener != null) {
                        mClickWordListener.onWordClick(word, this,
                                event.getRawX(), event.getRawY());
                    }
                    if (autoShowWordPopWhenClick)
                        showWordPop(word, (int) event.getRawY());

                    // When the tap hit no word, the first attempt takes the line at the tap
                    // offset. If that gives "", it retries from the offset at x = 0 on the same
                    // line. A non-empty result goes to the context, which must be an A_article, or
                    // the cast fails into the catch.
                    if (yincangfanyi.equals("true")) {
                        if (word.equals("")) {
                            String line_cn_string = getSelectLine_cn(off);
                            if (line_cn_string.equals("")) {
                                line_cn_string = getSelectLine_cn(layout
                                        .getOffsetForHorizontal(
                                                layout.getLineForVertical(getScrollY()
                                                        + (int) event.getY() - 15), 0));
                                if (!line_cn_string.equals(""))
                                    ((A_article) context).onSelectedLine_cn(line_cn_string);
                            } else {
                                ((A_article) context).onSelectedLine_cn(line_cn_string);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            hm.showToast(context, "error");
        }

        // Returning true without calling super consumes every event, so the base EditText never
        // moves the cursor or starts a selection.
        return true;
    }

    /**
     * 0 means the status bar height has not been looked up yet.
     */
    private int popTop = 0;

    private int getStateBarHeight() {
        Resources resource = getResources();
        // Looks up the platform dimension resource named status_bar_height and converts it to
        // pixels.
        int resourceId = resource.getIdentifier("status_bar_height", "dimen",
                "android");
        return resource.getDimensionPixelSize(resourceId);
    }

    private void removeWordClickSpan() {
        // Copies the text into a new SpannableString, so other spans survive, then strips only the
        // stored highlight. setText runs even when there is no span to remove.
        Spannable sp = new SpannableString(getEditableText());
        if (span_clickWord != null)
            sp.removeSpan(span_clickWord);
        setText(sp);

    }

    public String getSelectLine(int off) {
        String line = "";

        int l = getLineLeftIndex(off);
        int r = getLineRightIndex(off);

        int line_count = 0;
        // l < r fails when the tap lands on a '\n' (l is off + 1, r is off) or past the end of the
        // text (both are off); either case leaves line empty.
        if (l >= 0 && r >= 0 && l < r) {

            line = getEditableText().subSequence(l, r).toString().toLowerCase();

            String word_off_string = getEditableText().subSequence(0, l)
                    .toString().toLowerCase();
            line_count = StringUtils.getEncountTimes(word_off_string, line);

        }
        int en_count = 0;
        for (int i = 0; i < line.length(); i++) {
            if (StringUtils.isEn(line.charAt(i)))
                en_count += 1;
        }
        // For an empty line this is 0 / 0.0f, which is NaN; NaN < 0.5f is false, so an empty line
        // passes and returns "0-aaa-".
        float rate = en_count / (line.length() * 1.0f);
        // Lines in which fewer than half of the characters pass StringUtils.isEn are rejected with
        // a toast.
        if (rate < 0.5f) {
            hm.showToast(context, "请点击英文部分");
            return "";
        }

        return line_count + "-aaa-" + line;
    }

    /**
     * Applies the inverse of the test in getSelectLine: it returns the lowercased line only when
     * fewer than half of its characters pass StringUtils.isEn. An empty line gives NaN, which
     * fails the test, so it returns "".
     */
    public String getSelectLine_cn(int off) {
        String line = "";

        int l = getLineLeftIndex(off);
        int r = getLineRightIndex(off);

        if (l >= 0 && r >= 0 && l < r) {

            line = getEditableText().subSequence(l, r).toString().toLowerCase();
        }
        int en_count = 0;
        for (int i = 0; i < line.length(); i++) {
            if (StringUtils.isEn(line.charAt(i)))
                en_count += 1;
        }

        float rate = en_count / (line.length() * 1.0f);
        if (rate < 0.5f) {
            return line;
        }
        return "";
    }

    /**
     * Trailing "'s" and "'" and a leading "'" are dropped from both the word and the highlight. The span marks
     * the original case, while the returned word is lowercased. A tap on a separator gives l == r
     * and no highlight. Each side scans at most 20 characters, so longer words are cut.
     */
    public String getSelectWord(int off) {
        String word = "";
        int l = getWordLeftIndex(off);

        int r = getWordRightIndex(off);

        if (l >= 0 && r >= 0) {
            word = getEditableText().subSequence(l, r).toString();

            // "'s" is checked before a lone "'", so "James's" becomes "James" and "dogs'" becomes
            // "dogs". r shrinks along with the word so the highlight stays on the same characters.
            if (word.endsWith("'s")) {
                word = word.substring(0, word.length() - 2);
                r -= 2;

            }
            if (word.endsWith("'")) {
                word = word.substring(0, word.length() - 1);
                r -= 1;

            }
            if (word.startsWith("'")) {
                word = word.substring(1);
                l += 1;
            }

            // 给要查询的单词添加颜色
            if (!"".equals(word)) {
                // Building a fresh SpannableString and calling setText replaces the whole text;
                // the previous highlight was already removed in onTouchEvent.
                Spannable sp = new SpannableString(getEditableText());
                span_clickWord = new BackgroundColorSpan(
                        Color.parseColor("#B4E087"));

                sp.setSpan(span_clickWord, l, r, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(sp);

                isWordSelected = true;
            }
        }

        return word.toLowerCase();
    }

    public int getWordLeftIndex(int off) {
        String text = getEditableText().toString();

        // An offset at or past the end of the text is returned as is, which makes l == r and
        // yields an empty word.
        if (off >= text.length())
            return off;
        int l = 0;
        if (off >= 20)
            l = off - 20;
        Pattern pt = Pattern.compile(zhengze);
        Matcher mc;
        // If the tapped character is itself a separator, both edges come back as off and the word
        // is empty.
        mc = pt.matcher(text.charAt(off) + "");
        if (mc.find()) {
            return off;
        } else {
            // Scans backward through the window [l, off) for the last separator, where l is off
            // minus 20 but never below 0. For "cat" with off 2, the segment "ca" has no separator,
            // so i ends at -1, tempIndex is 0, and the result is 2 - (2 - 0) = 0.
            String textSegment = text.subSequence(l, off).toString();
            int last = textSegment.length() - 1;
            int i = last;
            for (; i >= 0; i--) {
                mc = pt.matcher(textSegment.charAt(i) + "");
                if (mc.find()) {
                    break;
                }
            }

            int tempIndex = (i + 1);
            // When the character at tempIndex - 1 in the segment passes StringUtils.isEn, the
            // start moves back by one.
            if (tempIndex > 1) {
                if (StringUtils.isEn(textSegment.charAt(tempIndex - 1)))
                    tempIndex -= 1;
            }
            // Turns the position inside the segment back into an index in the full text by
            // counting back from off.
            int r = off - (last + 1 - tempIndex);
            return r;
        }

    }

    public int getWordRightIndex(int off) {
        String text = getEditableText().toString();

        if (off >= text.length())
            return off;
        int r = text.length();
        // The window end is off + 20, capped at the text length.
        if (off <= r - 20)
            r = off + 20;

        Pattern pt = Pattern.compile(zhengze);
        Matcher mc;
        mc = pt.matcher(text.charAt(off) + "");

        if (mc.find()) {
            return off;
        } else {
            String textSegment = text.subSequence(off, r).toString();
            int i = 0;
            for (; i < textSegment.length(); i++) {
                mc = pt.matcher(textSegment.charAt(i) + "");
                if (mc.find()) {
                    break;
                }
            }
            // Returns the exclusive end: the index of the first separator, or the window end if
            // none is found. For "the cat" with off 5, the segment "at" has no separator, so the
            // result is 7.
            return off + i;
        }

    }

    public int getLineLeftIndex(int off) {
        try {
            String text = getEditableText().toString();

            // The scan starts at off itself, so a tap on a '\n' returns off + 1. An off equal to
            // the text length makes charAt throw, and the catch returns off.
            for (int i = off; i >= 0; i--) {

                if (String.valueOf(text.charAt(i)).equals("\n")) {

                    return i + 1;
                }
                if (i == 0) {
                    return 0;
                }
            }
            return off;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return off;
    }

    /**
     * Returns the index of the next '\n', or the text length on a last line without a newline.
     */
    public int getLineRightIndex(int off) {
        try {
            String text = getEditableText().toString();
            for (int i = off; i < text.length(); i++) {
                if (String.valueOf(text.charAt(i)).equals("\n")) {
                    return i;
                }
            }
            return text.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return off;
    }

    /**
     * Only one listener is held; a new call replaces the old one, and null stops notifications.
     */
    public void setOnClickWordListener(OnClickWordListener listener) {
        this.mClickWordListener = listener;
    }

}
