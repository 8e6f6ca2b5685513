/*
 * Lazily builds and caches one Retrofit instance using a lenient Gson converter.
 */
package com.app.optimizer.retrofit

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientService {

    private var retrofit: Retrofit? = null
    var gson = GsonBuilder()
        .setLenient()
        .create()
    fun getClient(baseUrl: String): Retrofit {

        // Only the first call's baseUrl is used; later calls with a different URL get the cached
        // instance.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }
        return retrofit!!
    }
}
