/*
 * Declares an `Activity` subclass that has no members of its own.
 */
package lorrorex.abcyingyu.activity;

import android.app.Activity;

public class Test extends Activity
{
}
