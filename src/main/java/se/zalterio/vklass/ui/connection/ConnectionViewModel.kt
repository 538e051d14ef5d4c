/*
 * Holds no state or logic; ConnectionFragment obtains it through ViewModelProvider.
 */
package se.zalterio.vklass.ui.connection

import androidx.lifecycle.ViewModel

class ConnectionViewModel : ViewModel()
