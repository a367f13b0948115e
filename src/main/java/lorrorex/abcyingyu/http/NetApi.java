/*
 * Declares the Retrofit endpoint get_categoryArticle_random, whose response Gson converts into a
 * list of TestArticle.
 */
package lorrorex.abcyingyu.http;

import java.util.List;

import lorrorex.abcyingyu.object.TestArticle;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NetApi {

    /**
     * category_en is sent as a query parameter of the same name.
     */
    @GET("get_categoryArticle_random")
    Call<List<TestArticle>> getCategoryArticleByRandom(@Query("category_en")String category_en);


}
