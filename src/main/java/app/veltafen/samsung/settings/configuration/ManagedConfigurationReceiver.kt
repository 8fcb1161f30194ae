/*
 * Re-reads the managed configuration each time the system reports that the app restrictions have
 * changed; it ignores null intents and every other action.
 */
package app.veltafen.samsung.settings.configuration

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.veltafen.samsung.settings.Application

class ManagedConfigurationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        if (intent.action == Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED) {
            (context.applicationContext as Application).di.managedConfigurationService.getManagedConfiguration()
        }
    }
}
