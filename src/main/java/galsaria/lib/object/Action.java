/*
 * Three public static action-name strings, each equal to its own field name.
 */
package galsaria.lib.object;

public class Action {
	public static String onCurrentWordChanged = "onCurrentWordChanged";
	public static String hideMeaning_off = "hideMeaning_off";
	public static String hideMeaning_on = "hideMeaning_on";
}
