/*
 * Two fixed destinations as singleton objects. The resolver picks Aycr when the configuration's
 * isMeteredPaywallAycr flag is set, and MagazineProfile otherwise.
 */
package paywall

import configuration.ConfigurationRepository

/** Where the reader's metered paywall banner leads. */
sealed class MeteredPaywallState {
    object MagazineProfile : MeteredPaywallState()

    object Aycr : MeteredPaywallState()
}

class MeteredPaywallStateResolver {
    fun resolve(configurationRepository: ConfigurationRepository) =
        if (configurationRepository.isMeteredPaywallAycr) MeteredPaywallState.Aycr else MeteredPaywallState.MagazineProfile
}
