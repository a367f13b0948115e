/*
 * Single-method callback that hands one string result back to its caller.
 */
package lorrorex.hm.callback;

/**
 * 
 * 接口，返回一个字符串
 * 
 */
public abstract interface Callback_String {
	abstract public void call(String str);

}
