// Stand-in for the reader SDK's event bus, which the app's screens take by injection.
package com.calnovo.sdk.presentation.events

import javax.inject.Inject

class EventManager @Inject constructor()
