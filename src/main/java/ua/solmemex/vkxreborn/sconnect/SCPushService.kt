/*
 * Firebase messaging service that receives push messages and token refreshes but takes no action
 * on either.
 */
package ua.solmemex.vkxreborn.sconnect

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class SCPushService : FirebaseMessagingService() {
    // Incoming push messages are ignored
    override fun onMessageReceived(message: RemoteMessage) {
    }

    override fun onNewToken(token: String) {

    }
}
