/*
 * Defines a callback that hands a Word and a parameter string to a listener.
 */
package lorrorex.abcyingyu.Callback;

import lorrorex.abcyingyu.object.Word;

public interface Callback_Word {
    public void call(Word word, String Parameters);
}
