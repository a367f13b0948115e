/*
 * Shared static values: tenMin is 10*60*1000 = 600000, the three mryyyd strings hold names with
 * mryyyd_other equal to mryyyd_cache, and two ID strings.
 */
package lorrorex.abcyingyu.object;

public class Constant {

	public static long tenMin =10*60*1000;


	public static String mryyyd_article = "mryyyd-article";
	public static String mryyyd_cache = "mryyyd-cache";
	public static String mryyyd_img = "mryyyd-img";
	public static String mryyyd_other ="mryyyd-cache";


	public static String TaoBaoKeId = "YOUR_TAOBAOKE_ID";


	public static String id_tencent_ad_placeid_kaiping = "YOUR_TENCENT_AD_PLACE_ID";

}
