/*
 * process turns the anonymize call into a LoadResult instead of throwing, except when the
 * coroutine is cancelled. A blank token fails before any network call. A call that throws becomes
 * a network error with an empty error map and the exception as cause. Otherwise the response's
 * code decides between a network error built from the response message and success.
 */
package rgh.anonymize

import app.auth.model.LoadResult
import app.di3.RalnevoApi
import app.network.error.RequestType
import app.ralnevo.mapper.toErrorMap
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

/** Deletes the account: the backend anonymizes it. */
class AnonymizeAccountProcessor(private val ralnevoApi: RalnevoApi) {

    data class Arguments(val accessToken: String)

    fun createArguments(accessToken: String): Arguments = Arguments(accessToken)

    suspend fun process(argument: Arguments): LoadResult {
        if (argument.accessToken.isBlank()) return LoadResult.LoadError(MSGPlusException.Account.MissingAccessToken)
        val response = try {
            ralnevoApi.anonymizeAccount(argument.accessToken)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return LoadResult.LoadError(MSGPlusException.Network.Ralnevo(RequestType.ANONYMIZE_ACCOUNT, emptyMap(), cause = e))
        }
        // A response code of "0" marks a failed request
        return if (response.message.responseCode == "0") {
            LoadResult.LoadError(MSGPlusException.Network.Ralnevo(RequestType.ANONYMIZE_ACCOUNT, response.message.toErrorMap()))
        } else {
            LoadResult.LoadSuccess
        }
    }
}
