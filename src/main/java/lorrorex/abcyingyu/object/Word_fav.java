package lorrorex.abcyingyu.object;

/**
 * One row of the favWord table of data.db, filled by Gson from the row's columns
 * (AppUtils.db_getFavWord).
 */
public class Word_fav {
    String word, meaning, phonetic, ancillary, operationTime, favOrNot;
}
