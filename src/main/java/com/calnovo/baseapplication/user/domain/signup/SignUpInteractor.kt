/*
 * Validates the sign-up form's fields, reads the sign-up configuration from string resources, and
 * creates the account. The field checks are synchronous and local, while the consent lookup and
 * doSignUp are suspend calls to the network services. Text overrides are resource ids kept only
 * when their text is non-empty, in the map shape BaseBindingFragment.overrideTexts takes.
 */
package com.calnovo.baseapplication.user.domain.signup

import android.util.Patterns
import androidx.annotation.StringRes
import authoption.AUTH_VIEW_EMAIL
import com.audiencemedia.app1928.R
import com.calnovo.baseapplication.user.domain.AuthenticationConfigurationInteractor
import com.calnovo.baseapplication.user.domain.OverridableText
import com.calnovo.baseapplication.user.domain.SignUpTextKey
import com.calnovo.core.domain.exception.CalnovoErrorType
import com.calnovo.services.api.AuthenticationService
import com.calnovo.services.model.exception.GigyaException
import newsstands.NewsstandsService
import resources.ResourcesRepository
import usermanager.UserManagerRepository
import javax.inject.Inject

class SignUpInteractor @Inject constructor(
    private val authenticationService: AuthenticationService,
    private val newsstandsService: NewsstandsService,
    private val userManagerRepository: UserManagerRepository,
    private val configuration: AuthenticationConfigurationInteractor,
    private val resources: ResourcesRepository,
) {
    /**
     * Uses Android's e-mail pattern, and the whole string must match it.
     */
    fun validateEmail(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * An empty or whitespace-only name fails, here and for the last name.
     */
    fun validateFirstName(firstName: String) = firstName.isNotBlank()

    fun validateLastName(lastName: String) = lastName.isNotBlank()

    /** rule is a regular expression the whole password must match. */
    fun validatePassword(password: String, rule: String) = Regex(rule).matches(password)

    /**
     * Exact, case-sensitive comparison.
     */
    fun matchPasswords(password: String, confirmation: String) = password == confirmation

    @StringRes
    fun passwordValidationRule() = R.string.password_validation_rule

    suspend fun currentNewsstandRequiresExplicitConsent() = newsstandsService.getNewsstand().requiresExplicitConsent

    /** The sign-up form is the e-mail option, so only the others are extra. */
    fun getProperAuthOptions() = configuration.getAuthOptions() - AUTH_VIEW_EMAIL

    /**
     * Null when the override resource is empty, and likewise for the opt-in text.
     */
    fun overrideLegalText() = overridden(R.string.sign_up_legal_text_override)

    fun overrideOptInText() = overridden(R.string.sign_up_opt_in_text_override)

    /**
     * Only keys whose override resource has text are put in, so an empty map means no text is
     * replaced.
     */
    fun overrideTexts() = buildMap<OverridableText, Int> {
        SignUpTextKey.entries.forEach { key -> overridden(key.overrideRes)?.let { put(key, it) } }
    }

    /**
     * Creates the account and signs the user in. The accounts backend answers with Gigya's codes, and a
     * refused field (4000xx) is reported as Gigya reports it, a validation error naming the field's rule.
     */
    suspend fun doSignUp(email: String, password: String, optOutMarketing: Boolean, accountId: String?, firstName: String?, lastName: String?) {
        val user = try {
            // Null names are sent as empty strings and an empty account id as null.
            authenticationService.signUp(email, password, firstName.orEmpty(), lastName.orEmpty(), accountId?.ifEmpty { null }, optOutMarketing)
        } catch (e: CalnovoErrorType.ApiError) {
            // A null code, or one not starting with "4000", rethrows the original error; e.g.
            // "400003" becomes a validation error with the number 400003.
            val code = e.errorCode?.takeIf { it.startsWith("4000") } ?: throw e
            throw GigyaException(GigyaException.VALIDATION_ERROR, code.toInt(), code, e.errorMessage)
        }
        // The user is stored only after the sign-up call returns without an error.
        userManagerRepository.saveUser(user)
    }

    /**
     * Keeps the id only when its resource text is non-empty, otherwise null.
     */
    private fun overridden(@StringRes id: Int) = id.takeIf { resources.getString(it).isNotEmpty() }
}
