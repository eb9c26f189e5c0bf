/*
 * Turns an entitlements response into a success result with Ovat and Tvod tokens that share one
 * expiry time, and builds the network failure result for entitlement requests.
 */
package app.ralnevo.mapper2

import app.network.error.RequestType
import app.network.error.getErrorMap
import app.ralnevo.mapper.EntitlementsMapper
import app.purchase.state.TokenResult
import com.velnevan.microservice_network.dto.ralnevo.response.entitlements.EntitlementsResponseDto
import com.velnevan.model.account.Token
import com.velnevan.model.exception.MSGPlusException

fun EntitlementsResponseDto.toEntitlementTokens(): TokenResult.Success {
    val expiryTime = EntitlementsMapper.toExpiryTime(this)
    val ovatToken = Token.Ovat(
        token = message.ovatToken.orEmpty(),
        expirationTimeInMillis = expiryTime,
        location = EntitlementsMapper.toLocation(this)
    )
    val tvodToken = Token.Tvod(
        token = message.tvodToken.orEmpty(),
        expirationTimeInMillis = expiryTime
    )
    return TokenResult.Success(ovatToken, tvodToken)
}

/**
 * The caller's errors are merged with the throwable's error map, and on a key collision the
 * throwable's entry wins because it is on the right of the plus.
 */
fun toRalnevoError(
    errors: Map<String, String>,
    throwable: Throwable = Throwable()
) = TokenResult.Failure(
    MSGPlusException.Network.Ralnevo(
        request = RequestType.ENTITLEMENTS,
        errors = errors + throwable.getErrorMap(),
        cause = throwable
    )
)
