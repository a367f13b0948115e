/*
 * Lists 27 table names in one shared static array.
 */
package galsaria.lib.object;

public class Tables {
  /**
   * Entries are in ascending alphabetical order, so inserting a name shifts later indices.
   */
  public static String[] allTable = { "base", "boshi", "cet4", "cet6", "dianhua", "etyma",
      "gmat", "gonggong5", "gre", "highSchool", "jiaoyou", "jisuanji", "mba", "middleSchool",
      "primarySchool", "qiuzhi", "sat", "shangwu", "super", "tuofu", "waimao", "yanjiusheng",
      "yasi", "yixue", "zhichang", "zhuanba", "zhuansi" };
}
