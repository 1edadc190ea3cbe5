package settings

import app.model.Prayer
import app.prayer.schedule.nextAdhans
import app.repository.RepositoryImpl
import com.brarobex.NamazApplication
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.LocalDateTime

/** The app's settings as the how-to-pray screen reads them. */
class AppSettings private constructor() {

    /**
     * The current city's next prayer on its schedule (the next adhan, as the minimalistic widget
     * finds it), as a list of one. Waits for the repository's first load of the city, as the
     * widgets do.
     */
    val nextPrayer: List<Prayer>
        get() = runBlocking {
            val city = RepositoryImpl.getInstance(NamazApplication.appContext).getCurrentCity().filterNotNull().first()
            nextAdhans(city.prayerDays, LocalDateTime.now(), 1).map { it.type.toPrayer()!! }
        }

    companion object {
        val instance = AppSettings()
    }
}
