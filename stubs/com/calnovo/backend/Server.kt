// Stand-in for the app's backend server: every call goes through here, and fails as a lost
// connection would when the device has no network.
package com.calnovo.backend

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Server @Inject constructor(private val application: Application) {
    fun <T> call(answer: () -> T): T {
        val connectivity = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        if (connectivity.activeNetworkInfo?.isConnected != true) throw IOException("No connection")
        return answer()
    }
}
