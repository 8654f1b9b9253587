package app.callbacks

import androidx.lifecycle.f_2
import androidx.lifecycle.v_2
import net.quavilin.your_territory.App

/**
 * При возврате приложения в активное состояние просит репозиторий обновить
 * данные. Первый вызов пропускается.
 */
internal class AppForegroundObserver(val app: App) : f_2 {
    var skipFirstStart = true

    /**
     * The first call only clears the flag; every later call asks the repository to refresh.
     */
    override fun x(owner: v_2) {
        if (skipFirstStart) {
            skipFirstStart = false
            return
        }
        app.repository.refreshIfStale("приложение активно")
    }
}
