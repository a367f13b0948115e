/*
 * Delivers a looked-up Word to the caller, together with a status string.
 */
package lorrorex.hm.callback;

import lorrorex.hm.Object.Word;

/**
 * 在显示单词释义时，从服务器获取到单词后将会调用此接口
 * 
 */
public abstract interface Callback_Word {
	public void call(Word word, String status);

}
