/*
 * Exposes one ConnectionLiveData, built from the application when the repository is created.
 */
package se.zalterio.vklass.repository

import android.app.Application
import se.zalterio.vklass.utils.ConnectionLiveData

class ConnectivityRepository(application: Application) {

    /** Properties */

    val connectionLiveData: ConnectionLiveData = ConnectionLiveData(application)

}
