/*
 * Firebase messaging service that turns messages with a notification title into local
 * notifications that open MainActivity, and hands refreshed tokens to the PushRegistrar injected
 * in onCreate. The registrar comes from the Hilt component reached through generatedComponent,
 * which builds its ServiceComponentManager once under componentLock. onCreate has to run before
 * onNewToken, because push is a lateinit field read there.
 */
package net.quavilin.your_territory.core.push

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.di.ServiceComponentManager
import app.callbacks.ServiceComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.util.HashMap
import kotlinx.coroutines.launch
import net.quavilin.your_territory.MainActivity
import net.quavilin.your_territory.R
import app.push.PushRegistrar
import app.walk.PushRegistration

/**
 * Shows incoming push messages as notifications and hands new tokens to [PushRegistrar].
 */
class YtMessagingService : FirebaseMessagingService(), GeneratedComponentManager<Any> {
  lateinit var push: PushRegistrar

  @Volatile
  var componentManager: ServiceComponentManager? = null

  val componentLock: Any = Any()

  var injected: Boolean = false

  override fun onMessageReceived(message: RemoteMessage) {
    // Data-only messages carry no notification title, so they return here and nothing is posted.
    val title: String = message.notification?.title ?: return
    val body: String = message.notification?.body ?: ""
    val data: HashMap<String, String> = HashMap(message.data)
    val manager: NotificationManagerCompat = NotificationManagerCompat.from(this)
    if (manager.areNotificationsEnabled()) {
      val intent: Intent = Intent(this, MainActivity::class.java).addFlags(536870912)
      val type: String? = data["type"]
      if (type != null) {
        intent.putExtra("type", type)
      }
      val id: String? = data["id_game"]
      if (id != null) {
        intent.putExtra("id_game", id)
      }
      // The modulo keeps the id a non-negative Int; for example, 2,147,483,650 ms gives 3. The
      // same value is the PendingIntent request code, so notifications with different ids get
      // separate pending intents, each with its own extras.
      val notifId: Int = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
      val builder: NotificationCompat.Builder = NotificationCompat.Builder(this, "pushes")
      builder.setSmallIcon(R.drawable.ic_notification)
      builder.setColor(getColor(R.color.notification_accent))
      builder.setContentTitle(title)
      builder.setContentText(body)
      builder.setAutoCancel(true)
      builder.setContentIntent(PendingIntent.getActivity(this, notifId, intent, 201326592))
      val gameId: String? = data["id_game"]
      // Messages for the same id_game share the group key game:<id>, and a message without an id
      // gets no group.
      builder.setGroup(if (gameId != null) "game:$gameId" else null)
      manager.notify(notifId, builder.build())
    }
  }

  override fun onNewToken(token: String) {
    val registrar: PushRegistrar = push
    // Registration runs on the registrar's own coroutine scope, so this callback returns without
    // waiting for it.
    registrar.scope.launch(block = PushRegistration(registrar, token, null, 2))
  }

  override fun generatedComponent(): Any {
    if (componentManager == null) {
      // Double-checked locking: the volatile field lets the unlocked check see a manager made by
      // another thread, and the locked check stops two threads from both creating one.
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = ServiceComponentManager(this)
        }
      }
    }
    return componentManager!!.generatedComponent()
  }

  override fun onCreate() {
    if (!injected) {
      injected = true
      push = (generatedComponent() as ServiceComponent)
          .singletonComponent.locationProvider.get() as PushRegistrar
    }
    super.onCreate()
  }
}
