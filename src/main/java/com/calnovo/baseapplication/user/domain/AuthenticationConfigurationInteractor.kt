package com.calnovo.baseapplication.user.domain

import authoption.toAuthViewType
import com.audiencemedia.app1928.R
import resources.ResourcesRepository
import javax.inject.Inject

/** The authentication settings of values/auth.xml; an empty setting is not set. */
class AuthenticationConfigurationInteractor @Inject constructor(private val resources: ResourcesRepository) {
    fun getPublisherName(): String? = resources.getString(R.string.publisher_name).ifEmpty { null }

    fun existsPublisherName() = getPublisherName() != null

    fun hasCustomPrivacyPolicyUrl() = resources.getString(R.string.publisher_privacy_policy_url).isNotEmpty()

    fun hasCustomTermsOfServiceUrl() = resources.getString(R.string.publisher_terms_of_service_url).isNotEmpty()

    /** The publisher's page when it has one, otherwise the app's. */
    fun privacyPolicyUrl() = resources.getString(R.string.publisher_privacy_policy_url).ifEmpty { resources.getString(R.string.privacy_policy_url) }

    fun termsOfServiceUrl() = resources.getString(R.string.publisher_terms_of_service_url).ifEmpty { resources.getString(R.string.terms_of_service_url) }

    fun cookiesPolicyUrl() = resources.getString(R.string.cookies_policy_url)

    /** The row types of the configured auth options, in order; unknown options are left out. */
    fun getAuthOptions() = resources.getString(R.string.auth_options).split(',').map { toAuthViewType(it.trim()) }.filter { it >= 0 }
}
