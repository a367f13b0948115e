/*
 * Plain data holder for one word's learning record: an int id, the word, its book name, and String
 * flags for newness, glance, all-meanings and match learning plus two first-try-mistake flags,
 * each exposed through an unchecked getter and setter pair.
 */
package galsaria.lib.object;

public class LearningWord {
  /**
   * Package-private like every field here, so same-package code can bypass the setters; an unset
   * id reads as 0 and unset Strings as null.
   */
  int id;
  String word;
  /**
   * Progress flags are Strings, not booleans, and no value format is enforced here.
   */
  String isNew;
  String isGlanceLearned;
  String isAllMeansLearned;
  String isMatchLearned;
  /**
   * 是否第一次学习词义的时候错过(错过)
   */
  String isOnceWrong_allMeans;
  /**
   * 是否在匹配测试中第一次选择错误(错过)
   */
  String getIsOnceWrong_match;
  String book;

  public String getBook() {
    return book;
  }

  public void setBook(String book) {
    this.book = book;
  }

  public String getIsOnceWrong_allMeans() {
    return isOnceWrong_allMeans;
  }

  public void setIsOnceWrong_allMeans(String isOnceWrong_allMeans) {
    this.isOnceWrong_allMeans = isOnceWrong_allMeans;
  }

  /**
   * The accessor name doubles the prefix because it mirrors the field name, so bean-style tools
   * see the property as getIsOnceWrong_match.
   */
  public String getGetIsOnceWrong_match() {
    return getIsOnceWrong_match;
  }

  public void setGetIsOnceWrong_match(String getIsOnceWrong_match) {
    this.getIsOnceWrong_match = getIsOnceWrong_match;
  }

  public String getIsNew() {
    return isNew;
  }

  public void setIsNew(String isNew) {
    this.isNew = isNew;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getWord() {
    return word;
  }

  public void setWord(String word) {
    this.word = word;
  }

  public String getIsGlanceLearned() {
    return isGlanceLearned;
  }

  public void setIsGlanceLearned(String isGlanceLearned) {
    this.isGlanceLearned = isGlanceLearned;
  }

  public String getIsAllMeansLearned() {
    return isAllMeansLearned;
  }

  public void setIsAllMeansLearned(String isAllMeansLearned) {
    this.isAllMeansLearned = isAllMeansLearned;
  }

  public String getIsMatchLearned() {
    return isMatchLearned;
  }

  public void setIsMatchLearned(String isMatchLearned) {
    this.isMatchLearned = isMatchLearned;
  }

}
