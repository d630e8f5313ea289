package com.calnovo.services.model.exception

/**
 * An error of the Gigya accounts service. A refused registration is errorCode VALIDATION_ERROR, with
 * the failing rule's code as errorItem; internalCode is the code the app's error texts know.
 */
class GigyaException(val errorCode: Int, val errorItem: Int, val internalCode: String, message: String?) : Exception(message) {
    companion object {
        const val VALIDATION_ERROR = 400009
    }
}
