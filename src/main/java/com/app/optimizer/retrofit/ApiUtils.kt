/*
 * Exposes the REST service bound to a configurable base URL.
 */
package com.app.optimizer.retrofit

object ApiUtils {
    val BASE_URL = System.getProperty("api.base.url", "https://api-server.example/")

    /**
     * Each read creates a new proxy over the cached Retrofit instance.
     */
    val apiService: RetrofitApiCreate
        get() = ApiClientService.getClient(
            BASE_URL
        ).create(RetrofitApiCreate::class.java)

}
