/*
 * Static ad placement IDs; F_exampleNnote falls back to adid_lijubijimokuai_moren when its
 * configured ID is empty.
 */
package galsaria.lib;

public class Constant {
	
	public static String adid_xuanzemoshi = "";


	
	public static String adid_xuanzemoshi_moren = "";
	public static String adid_lijubijimokuai_moren = "";
	public static String adid_wanzhengjieshi_moren = "";
}
