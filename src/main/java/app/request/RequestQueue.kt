/*
 * Holds two references typed Any, so users must cast them according to which constructor built the
 * instance.
 */
package app.request

import app.urls.NetworkResolver
import http.HttpClient
import java.util.ArrayDeque
import java.util.concurrent.Executor

class RequestQueue {

    val client: Any

    val networkResolver: Any

    constructor(restClient: HttpClient, networkResolver: NetworkResolver) {
        this.client = restClient
        this.networkResolver = networkResolver
    }

    /**
     * In this form, client holds the executor and networkResolver holds a new, empty ArrayDeque.
     */
    constructor(executor: Executor) {
        this.client = executor
        this.networkResolver = ArrayDeque<Any>()
    }
}
