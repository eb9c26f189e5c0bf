/*
 * Holds account, config, player and dispatcher dependencies as an SsaiAdMetadataComponent that is
 * also a Koin component, with no members of its own.
 */
package app.ads

import app.network2.AccountApi
import app.config.ConfigServiceContract
import org.koin.core.component.KoinComponent as Holder
import app.dispatch.AppDispatchers
import app.player2.PlayerController

class AdsManager(
    private val networkService: AccountApi,
    private val configService: ConfigServiceContract,
    private val playerService: PlayerController,
    private val dispatchers: AppDispatchers,
) : SsaiAdMetadataComponent, Holder {

    private companion object
}
