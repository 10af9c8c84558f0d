package o

import com.ixdebex.mobiletr.network.protocol.response.DoteScuolaRootAdapterResponse

/**
 * What the school-allowance request (LocationService, getBalances) reports to the home screen.
 */
interface DoteScuolaCallback : BaseNetworkTask.Callback {
    fun onSuccess(doteScuolaRootAdapterResponse: DoteScuolaRootAdapterResponse)

    /** "201": the session must be confirmed again. */
    fun onStatusCode(message: String)

    fun onNetworkError()

    fun onServerError()

    fun onTimeout()

    fun onNoData()

    fun onError(message: String?, code: Int)

    override fun onFailure() = onServerError()

    override fun onHttpError(error: String?, code: Int) = onError(error, code)
}
