package app.ralnevo.processors

import app.auth.model.OperationResult
import app.auth.model.OperationResult.OperationFailure
import app.auth.model.OperationResult.OperationSuccess
import app.crashlytics.getCrashlytics
import app.di3.RalnevoApi
import app.logging.LogUtils
import app.network.error.RequestType
import app.platform.CloudServices
import com.velnevan.model.exception.MSGPlusException
import java.util.concurrent.CancellationException

class ForgotContactPasswordProcessor(private val ralnevoApi: RalnevoApi) {

    data class Arguments(
        val email: String,
    )

    fun createArguments(email: String): Arguments {
        return Arguments(email)
    }

    suspend fun process(argument: Arguments): OperationResult {
        val response = try {
            ralnevoApi.forgotContactPassword(argument.email)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return toFailure(emptyMap(), e)
        }

        if (response.message.errorCode == "0") {
            if (!LogUtils.isDebug() && !LogUtils.isTest()) {
                getCrashlytics(CloudServices)
                    .log("[error][${LogUtils.tag(this)}] Reset password Api error: ${response.message.errors}")
            } else {
                // Debug and test builds only build the message; it is not reported remotely.
                LogUtils.tag(this)
                "Reset password Api error: ${response.message.errors}"
            }
        }

        return OperationSuccess
    }

    private fun toFailure(
        errors: Map<String, String>,
        throwable: Throwable,
    ) = OperationFailure(
        MSGPlusException.Network.Ralnevo(
            RequestType.FORGOT_CONTACT_PASSWORD,
            errors,
            cause = throwable,
        ),
    )
}
