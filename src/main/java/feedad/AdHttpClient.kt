package feedad

import android.net.Uri
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The SDK's HTTP calls to the bidding server and tracking URLs. Every call is asynchronous; its
 * callbacks run on OkHttp's threads.
 */
internal object AdHttpClient {
    /** The SDK's client, with its timeouts. */
    private val client = SerializerFactory(1).invoke() as OkHttpClient
    private val jsonType = "application/json; charset=utf-8".toMediaType()

    /** Posts [body] as JSON; [onResponse] gets any HTTP response, [onFailure] a network failure. */
    fun post(
        url: Uri,
        body: String,
        headers: Map<String, String>,
        onResponse: (Response) -> Unit,
        onFailure: (Call, IOException) -> Unit,
    ) {
        val request = Request.Builder().url(url.toString()).post(body.toRequestBody(jsonType))
        headers.forEach { (name, value) -> request.header(name, value) }
        client.newCall(request.build()).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) = response.use(onResponse)
            override fun onFailure(call: Call, e: IOException) = onFailure(call, e)
        })
    }

    /** Posts [jsonBody]; [completion] gets true for a 2xx answer, false otherwise. */
    fun postJson(url: Uri, jsonBody: String, headers: Map<String, String>, completion: (Boolean) -> Unit = {}) {
        post(url, jsonBody, headers, { completion(it.isSuccessful) }, { _, _ -> completion(false) })
    }

    /** A plain GET whose answer goes to [callback]. */
    fun get(url: String, callback: Callback) = client.newCall(Request.Builder().url(url).build()).enqueue(callback)

    /** A plain GET whose answer is ignored, as a tracking pixel is fired. */
    fun fireGet(url: Uri) {
        get(url.toString(), object : Callback {
            override fun onResponse(call: Call, response: Response) = response.close()
            override fun onFailure(call: Call, e: IOException) {}
        })
    }
}
