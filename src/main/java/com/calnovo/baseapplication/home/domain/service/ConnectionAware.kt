package com.calnovo.baseapplication.home.domain.service

/** A screen that reloads when the device is back online. */
interface ConnectionAware {
    fun onConnectionAvailable()

    fun onConnectionLost()
}
