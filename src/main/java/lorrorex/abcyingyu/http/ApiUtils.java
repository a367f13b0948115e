/*
 * Provides one shared NetApi client. The nested holder class creates the single ApiUtils on the
 * first getInstance call, and its field initializer builds Retrofit with AppUtils.host as base URL
 * and a Gson converter.
 */
package lorrorex.abcyingyu.http;

import lorrorex.abcyingyu.activity.AppUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtils {
    NetApi client = new Retrofit.Builder().baseUrl(AppUtils.host)

            .addConverterFactory(GsonConverterFactory.create())

            .build()

            .create(NetApi.class);


    public static ApiUtils getInstance() {
        return HttpUtilsSingleton.utils;
    }

    private ApiUtils() {

    }

    public NetApi getClient() {
        return client;
    }

    private static class HttpUtilsSingleton {
        static ApiUtils utils = new ApiUtils();
    }



}
