package app.callbacks

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import net.quavilin.your_territory.App

/**
 * При возврате приложения в активное состояние просит репозиторий обновить
 * данные. Первый вызов пропускается.
 */
internal class AppForegroundObserver(val app: App) : DefaultLifecycleObserver {
    var skipFirstStart = true

    /**
     * The first call only clears the flag; every later call asks the repository to refresh.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (skipFirstStart) {
            skipFirstStart = false
            return
        }
        app.repository.refreshIfStale("приложение активно")
    }
}
