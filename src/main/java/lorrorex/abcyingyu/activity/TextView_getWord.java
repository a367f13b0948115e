/*
 * Provides a read-only text view in which a tap looks up a word, or, at the exact left edge, a
 * whole line. `onTouchEvent` turns the position of an `ACTION_UP` into a character offset through
 * the `Layout`. A word tap widens that offset to word bounds with `getWordLeftIndex` and
 * `getWordRightIndex` and highlights the word with `span_clickWord`. It then notifies the listener
 * and shows a meaning popup. A left-edge tap finds the line bounds and passes the line and its
 * repeat index to `A_article`. The highlight is removed on the next touch and when the popup is
 * dismissed.
 */
package lorrorex.abcyingyu.activity;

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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import hmj.StringUtils;

import java.util.regex.Pattern;

import lorrorex.abcyingyu.Callback.Callback_Word;
import lorrorex.abcyingyu.R;
import lorrorex.abcyingyu.object.Word;
import lorrorex.hm.a.hm;

/**
 * 可点击取词的文本控件：点击单词弹出释义，点击左边缘按整行处理
 */
public class TextView_getWord extends AppCompatEditText
{
    /**
     * Matches any character other than an apostrophe or an ASCII letter; one such character marks
     * a word boundary.
     */
    String zhengze = "[^'A-Za-z]";
    String zhengze_line = "[^\n]";
    Context context;
    boolean isWordSelected = false, autoShowWordPopWhenClick = true;
    Word word_pop;
    BackgroundColorSpan span_clickWord;
    PopupWindow pop;
    int stateBarHeight=0;
    /**
     * Static, so one value serves every instance; it is the y offset used when the popup docks at
     * the bottom.
     */
    public static int popBottom;
    /**
     * Caches the status bar height; 0 means it has not yet been computed.
     */
    private int popTop = 0;
    /**
     * Null means there is nothing to restore; otherwise it holds the text restored by
     * `backToOriginalEditable`.
     */
    Editable editable_original;

    public interface OnClickWordListener
    {
        void onWordClick(String isStr, TextView_getWord view, float x, float y);

    }

    public TextView_getWord(Context context, AttributeSet paramAttributeSet, int paramInt)
    {
        super(context, paramAttributeSet, paramInt);
        this.context = context;
        initialize();
    }

    public TextView_getWord(Context context, AttributeSet paramAttributeSet)
    {
        super(context, paramAttributeSet);
        this.context = context;
        initialize();

        String isSrtNS = "http://schemas.android.com/apk/res/com.ginsan.getwordintext";
        paramAttributeSet.getAttributeValue(isSrtNS, "en");
        paramAttributeSet.getAttributeValue(isSrtNS, "cn");
    }

    public TextView_getWord(Context context)
    {
        super(context);
        this.context = context;
        initialize();
    }

    private int getStateBarHeight()
    {
        Resources resources = this.getResources();
        // `getIdentifier` returns 0 when the resource is missing, and `getDimensionPixelSize(0)`
        // then throws `Resources.NotFoundException`.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * 获取焦点否
     * @return 是否有焦点
     */
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused()
    {
        return super.isFocused();
    }

    public void resetOringinalEditable() { editable_original = null; }

    public void initOriginalEditable() { editable_original = getEditableText(); }

    public void backToOriginalEditable()
    {
        if (editable_original!=null) setText(editable_original);
    }

    @Override
    public boolean getDefaultEditable() { return false; }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) { }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        try
        {
            int action = event.getAction();

            Layout layout = getLayout();
            // Any touch first clears the previous highlight.
            if (isWordSelected == true)
            {
                removeWordClickSpan();
                isWordSelected = false;
            }
            if (action == MotionEvent.ACTION_UP)
            {
                // The touch point is shifted 30px up and 50px left; for example, a tap at y=130
                // with no scroll looks up the line at 100.
                int line = layout.getLineForVertical(getScrollY() + (int) event.getY() -30); //-30: 触摸位置的纵向校正

                int offset = layout.getOffsetForHorizontal(line, (int) event.getX() -50); //-50: 触摸位置的横向校正

                // Only an x of exactly 0 takes the whole-line path.
                if (event.getX()==0)
                {
                    //点击左边缘: 按整行处理
                    int count = Integer.parseInt(hm.getPreference(context,"tv_content_line_clickCount","0"));
                    count++;
                    hm.setPreference(context,"tv_content_line_clickCount", String.valueOf(count));

                    String is = getSelectLine(offset);
                    // An invalid line yields "" or "0-aaa-"; `split` drops trailing empty strings,
                    // so both give length 1 and are skipped.
                    String[] isArr = is.split("-aaa-");
                    if (isArr!=null && isArr.length==2)
                    {
                        backToOriginalEditable();
                        isWordSelected = false;

                        is = isArr[1];
                        int lineIndex = Integer.valueOf(isArr[0]);
                        try {
                            ((A_article) context).xunfei.jumpToLine(is, lineIndex);
                        } catch (Exception ex)  { ex.printStackTrace(); }
                    }
                    System.err.println("--------------line:"+is);
                }
                else
                {
                    //正常点击单词的处理
                    removeWordClickSpan();
                    String is = getSelectWord(offset);
                    if (mClickWordListener != null) { mClickWordListener.onWordClick(is, this, event.getRawX(), event.getRawY()); }
                    if (autoShowWordPopWhenClick==true) showWordPop(is, (int)event.getRawY());
                }
            }

        }
        catch (Exception ex)
        {
            hm.showToast(context,"error");
        }

        // Returning true consumes every touch, so the default cursor and selection handling never
        // runs.
        return true;
    }

    private void removeWordClickSpan()
    {
        // The span is removed from a copy, and that copy is then set as the text.
        Spannable spannable = new SpannableString(getEditableText());
        if (span_clickWord!=null) spannable.removeSpan(span_clickWord);
        setText(spannable);
    }

    public String getSelectLineENCN(int index)
    {
        int star = getLineLeftIndex(index);
        int end = getLineRightIndex(index);

        String isStr_line = "";
        if (star>=0 && end>=0 && star<end)
        {
            isStr_line = getEditableText().subSequence(star, end).toString().toLowerCase();
        }
        return isStr_line;
    }

    public boolean isEnLine(String line)
    {
        int enCount=0;
        for (int i=0;i<line.length();i++) { if (StringUtils.isEn(line.charAt(i))) enCount++; }
        // An empty line gives 0/0 = NaN, and since NaN < 0.5 is false, it counts as English.
        float gl = enCount/(line.length()*1.0f);
        if (gl<0.5f) return false; else return true;
    }

    public String getSelectLine(int index)
    {
        int star = getLineLeftIndex(index);
        int end = getLineRightIndex(index);

        String isStr_line = "";
        int line = 0;
        if (star>=0 && end>=0 && star<end)
        {
            isStr_line = getEditableText().subSequence(star, end).toString().toLowerCase();
            line = StringUtils.getEncountTimes(getEditableText().subSequence(0, star).toString().toLowerCase(), isStr_line);
        }

        int enCount=0;
        for (int i=0;i<isStr_line.length();i++) { if (StringUtils.isEn(isStr_line.charAt(i))) enCount++; }
        float gl = enCount/(isStr_line.length()*1.0f);
        // At least half the characters must pass `StringUtils.isEn`; otherwise a toast is shown
        // and "" returned.
        if (gl<0.5f)
        {
            hm.showToast(context,"请点击英文部分");
            return "";
        }

        return line+"-aaa-"+isStr_line;
    }

    /**
     * The inverse of `getSelectLine`'s test: the line is returned only when fewer than half its
     * characters are English.
     */
    public String getSelectLine_cn(int index)
    {
        int star = getLineLeftIndex(index);
        int end = getLineRightIndex(index);

        String isStr_line = "";
        if (star>=0 && end>=0 && star<end)
        {
            isStr_line = getEditableText().subSequence(star, end).toString().toLowerCase();
        }

        int enCount=0;
        for (int i=0;i<isStr_line.length();i++) { if (StringUtils.isEn(isStr_line.charAt(i))) enCount++; }
        float gl = enCount/(isStr_line.length()*1.0f);
        if (gl<0.5f)
        {
            return isStr_line;
        }

        return "";
    }

    /**
     * In "John's, ok" tapped at 1, the bounds are 0..6 ("John's"). Stripping "'s" moves `end` to
     * 4, so only "John" is highlighted and "john" is returned.
     */
    public String getSelectWord(int index)
    {
        int star = getWordLeftIndex(index);
        int end = getWordRightIndex(index);

        String isStr_word = "";
        if (star>=0 && end>=0)
        {
            isStr_word = getEditableText().subSequence(star, end).toString();
            if (isStr_word.endsWith("'s"))
            {
                isStr_word = isStr_word.substring(0, isStr_word.length()-2);
                end=end-2;
            }
            if (isStr_word.endsWith("'"))
            {
                isStr_word = isStr_word.substring(0, isStr_word.length()-1);
                end=end-1;
            }
            if (isStr_word.startsWith("'"))
            {
                isStr_word = isStr_word.substring(1);
                star=star+1;
            }
            // With popups off, the word is blanked, so nothing is highlighted and the listener
            // receives "".
            if (autoShowWordPopWhenClick==false) isStr_word="";

            if (!"".equals(isStr_word))
            {
                //高亮被点击的单词
                Spannable spannable = new SpannableString(getEditableText());
                // The span is kept in a field so `removeWordClickSpan` can remove that same object
                // later.
                span_clickWord = new BackgroundColorSpan(Color.parseColor("#B4E087"));
                spannable.setSpan(span_clickWord, star, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(spannable);
                isWordSelected = true;
            }
        }

        isStr_word = isStr_word.toLowerCase();

        return isStr_word;
    }

    public void setAutoShowWordPopWhenClick(boolean isBoo)
    {
        autoShowWordPopWhenClick = isBoo;
    }

    public void showWordPop(final String isStrWord, int rawY)
    {
        // A tap on a separator or with popups off gives "", so no popup appears.
        if (isStrWord.equals("")) return;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_wordinfo, null);

        TextView tvword =  (TextView) view.findViewById(R.id.tv_word);
        TextView tvmeans =  (TextView) view.findViewById(R.id.tv_meaning);
        TextView tvPhonetic =  (TextView) view.findViewById(R.id.tv_phonetic);

        ImageButton ibPr = (ImageButton) view.findViewById(R.id.ib_pronunce);
        ibPr.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hm.pronounce(isStrWord,context,"true");
            }
        });

        final ImageButton ib_addWord = (ImageButton) view.findViewById(R.id.ib_addWord);
        // The callback replaces `word_pop` on "success", so the add button always acts on the
        // latest `Word`.
        word_pop = AppUtils.getWord(context,isStrWord);
        tvword.setText(isStrWord);
        AppUtils.showWordMeaning(context,word_pop,ib_addWord,tvmeans,tvPhonetic,new Callback_Word()
        {
            @Override
            public void call(Word wordObj, String obj)
            {
                if (obj.equals("success"))
                {
                    word_pop = wordObj;
                }
            }
        });
        AppUtils.addWord_initAddButton(context,ib_addWord,word_pop.word);
        ib_addWord.setOnClickListener(new OnClickListener() { @Override public void onClick(View v)
        { AppUtils.addWord(context,word_pop,ib_addWord); } });

        if (!word_pop.getMeans().equals("")) tvmeans.setText(word_pop.getMeans());
        tvPhonetic.setText(word_pop.getPhonetic_withBracket());

        pop = new PopupWindow();
        pop.setContentView(view);
        pop.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0));

        // Any stored value other than "bottom" docks the popup at the top.
        String showAtLocation = hm.getPreference(context,"TextView_getWord_showAtLocation","bottom");
        if (showAtLocation.equals("bottom"))
        {
            pop.showAtLocation(this, Gravity.BOTTOM,0,popBottom);
        }
        else //停靠在顶部
        {
            if (popTop==0) popTop = getStateBarHeight(); //状态栏高度因机型而异
            pop.showAtLocation(this, Gravity.TOP,0,popTop);
        }

        pop.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                removeWordClickSpan();
            }
        });
    }

    public int getWordLeftIndex(int offset)
    {
        int star=0,end=0;
        String isString = getEditableText().toString();
        // An offset at or past the end is returned unchanged, so start equals end and the word is
        // empty.
        if (offset>=isString.length()) return offset; //偏移超出文本长度
        if (offset<20) star=0; else star=offset-20;
        end = offset;
        Pattern pattern = Pattern.compile(zhengze);
        // A tap on a separator returns the offset itself, giving an empty word.
        if (pattern.matcher(""+isString.charAt(end)).find())  return offset;
        String ss = isString.subSequence(star,end).toString();
        for (int i=(ss.length()-1);i>=0;i--) if (pattern.matcher(""+ss.charAt(i)).find())
        { i++;
            if (i>1 && StringUtils.isEn(ss.charAt(i-1))) i=i-1;
            // `ss` starts at offset-ss.length(), so this converts index i in `ss` to an index in
            // the full text.
            return offset - (ss.length()-i);
        }
        // With no separator within 20 characters, the start is clipped to the window, so a longer
        // word is cut off at the front.
        return star; //向左20个字符内没有分隔符
    }

    public int getWordRightIndex(int offset)
    {
        int star=0,end=0;
        String isString = getEditableText().toString();
        if (offset>=isString.length()) return offset; //偏移超出文本长度
        if (offset>isString.length()-20) end=isString.length(); else end=offset+20;
        star = offset;
        Pattern pattern = Pattern.compile(zhengze);
        if (pattern.matcher(""+isString.charAt(star)).find())  return offset;
        String ss = isString.subSequence(star,end).toString();
        // Returns the index of the first separator, used as the exclusive end.
        for (int i=0;i<ss.length();i++) if (pattern.matcher(""+ss.charAt(i)).find()) return offset + i;

        return end; //向右20个字符内没有分隔符
    }

    public int getLineLeftIndex(int offset)
    {
        try
        {
            String isString = getEditableText().toString();
            // If the offset itself holds '\n', the result is offset+1; an offset at or past the
            // end makes `charAt` throw, and the catch returns the offset.
            for (int i=offset;i>=0;i--)
            {
                String is = String.valueOf(isString.charAt(i));
                if (is.equals("\n"))
                {
                    return i+1;
                }
                else if (i==0) //到达文本开头
                {
                    return 0;
                }
            }
            // Reached only for a negative offset, where the loop never runs.
            return offset;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return offset;
        }
    }

    /**
     * Returns the index of the next '\n'. When no '\n' follows, the result is the text length.
     */
    public int getLineRightIndex(int offset)
    {
        try
        {
            String isString = getEditableText().toString();
            // The start is inclusive, so an offset on '\n' returns itself and the line is empty.
            for (int i=offset;i<isString.length();i++)
            {
                String is = String.valueOf(isString.charAt(i));
                if (is.equals("\n"))
                {
                    return i;
                }
            }
            return isString.length();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return offset;
        }
    }

    private OnClickWordListener mClickWordListener;

    /**
     * The listener is called before the popup is shown, and receives the raw screen coordinates.
     */
    public void setOnClickWordListener(OnClickWordListener onClickWordListener)
    {
        mClickWordListener = onClickWordListener;
    }


    private void initialize() { }

    private Adapter mAdapter;

    /**
     * The adapter is applied right away to this view; null just clears it.
     */
    public void setAdapter(Adapter adapter)
    {
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.initView(this);
    }

    public static abstract interface Adapter { abstract void initView(TextView_getWord view); }
}
