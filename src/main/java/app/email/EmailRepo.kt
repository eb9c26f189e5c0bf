package app.email

import app.auth.model.Availability
import app.di3.RalnevoApi
import app.network.error.RequestType
import app.ralnevo.mapper.toErrorMap
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

/** Whether an account holds this email (Available), as the welcome screen asks: the account search finds one. */
class EmailRepo(private val ralnevoApi: RalnevoApi) {

    data class Arguments(val email: String)

    fun createArguments(email: String): Arguments = Arguments(email)

    suspend fun process(argument: Arguments): Availability {
        val response = try {
            ralnevoApi.searchAccount(argument.email)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Availability.AvailabilityError(
                throwable = MSGPlusException.Network.Ralnevo(RequestType.SEARCH_ACCOUNT, emptyMap(), cause = e)
            )
        }
        // A response code of "0" marks a failed search: no account holds this email.
        return if (response.message.responseCode == "0" || response.message.contactUserName.isNullOrBlank()) {
            Availability.Unavailable
        } else {
            Availability.Available
        }
    }
}
