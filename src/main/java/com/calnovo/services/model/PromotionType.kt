/*
 * The kinds of introductory promotion a subscription can carry, parcelable for Intents and
 * Bundles.
 */
package com.calnovo.services.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PromotionType : Parcelable {
    @Parcelize
    object FreeTrialOffer : PromotionType()

    @Parcelize
    object SinglePaymentIntroductoryOffer : PromotionType()

    @Parcelize
    object RecurrentPaymentIntroductoryOffer : PromotionType()
}
