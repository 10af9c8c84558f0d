/*
 * Turns an ApiRequest into an HTTP call over HttpURLConnection and maps the outcome to an
 * ApiResult. openConnection sets the method, timeouts and headers, and writes the body for POST
 * and PUT. execute then reads the status code and response text and decodes it into Success or
 * ServerError, all on Dispatchers.IO. executeAsync runs execute in a caller's scope and hands the
 * result to a callback.
 */
package com.zenvebex.proximity.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPInputStream

private fun <ResponseType, ErrorType> ApiRequest<ResponseType, ErrorType>.openConnection(): HttpURLConnection {
    val connection = URL(endpoint()).openConnection() as HttpURLConnection
    connection.requestMethod = method().value

    // Both timeouts are in milliseconds, so 20 seconds each.
    connection.readTimeout = 20000
    connection.connectTimeout = 20000
    connection.doInput = true
    for (header in headers()) {
        connection.setRequestProperty(header.first, header.second)
    }
    when (method()) {
        ApiRequest.Method.POST, ApiRequest.Method.PUT -> {
            connection.doOutput = true
            // The body is written as UTF-8 text, and the writer is closed before the response is
            // read.
            connection.outputStream.bufferedWriter().use {
                it.write(content())
            }
        }
        ApiRequest.Method.GET -> {
            connection.doOutput = false
        }
    }
    return connection
}

suspend fun <ResponseType, ErrorType> ApiRequest<ResponseType, ErrorType>.execute(): ApiResult<ResponseType, ErrorType> =
    withContext(Dispatchers.IO) {
        try {
            val connection = openConnection()
            // Reading responseCode sends the request and waits for the response headers.
            val responseCode = connection.responseCode
            val result = connection.output()
            // Success depends on allowedStatusCode(), but output() picks the stream by 200..299
            // alone.
            if (responseCode in allowedStatusCode()) {
                ApiResult.Success(
                        responseCode,
                        decode(result))
            } else {
                ApiResult.ServerError(
                        responseCode,
                        decodeError(result))
            }
        } catch (e: Exception) {
            // Exceptions from decode or decodeError also end up here as Failure.
            ApiResult.Failure(e)
        }
    }

fun <ResponseType, ErrorType> ApiRequest<ResponseType, ErrorType>.executeAsync(
    scope: CoroutineScope,
    callback: (result: ApiResult<ResponseType, ErrorType>) -> Unit
){
    scope.launch {
        // The callback runs in the scope's own context, because withContext switches back after
        // the I/O.
        execute().also(callback)
    }
}

fun HttpURLConnection.output(): String {
    val responseCode = responseCode
    return if (responseCode in 200..299) {
        stdout()
    } else {
        stderr()
    }
}

/**
 * Only an exact "gzip" encoding is unzipped; any other encoding is read as plain text.
 */
fun HttpURLConnection.stdout() = if (contentEncoding == "gzip") {
    GZIPInputStream(inputStream).bufferedReader().use {
        it.readText()
    }
} else {
    inputStream.bufferedReader().use {
        it.readText()
    }
}

/**
 * errorStream can be null (for example, with no error body), and then the result is "".
 */
fun HttpURLConnection.stderr() = errorStream?.bufferedReader()?.use {
    it.readText()
} ?: ""
