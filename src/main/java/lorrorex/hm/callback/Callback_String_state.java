/*
 * Callback with separate success and failure methods, each carrying one string.
 */
package lorrorex.hm.callback;

/**
 * 
 * 接口，返回一个字符串，以及是否成功
 * 
 */
public abstract interface Callback_String_state {
	abstract public void onSuccess(String str);
	
	abstract public void onFail(String str);

}
