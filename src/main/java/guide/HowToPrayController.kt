package guide

import android.content.Context
import com.brarobex.R
import steps.PrayerStep

/**
 * The how-to-pray walkthrough's state: the prayer (position 0 has 2 rakats, 1 has 4, 2 has 3), the
 * rakat, and the page of that rakat's steps. Every change is reported through onUpdateCallback
 * until dispose. context (the screen) is kept by none of them: each step reads its texts through
 * the context it is given.
 */
class HowToPrayController(
    context: Context,
    private var onUpdateCallback: (() -> Unit)?,
) {
    private var position = 0
    var rakatsCount = RAKATS[0]
        private set
    var rakatIndex = 0
        private set
    private var page = 0
    private var steps = rakatSteps(0, rakatsCount)

    /** Set once next passes the last step of the last rakat; any selection or reset clears it. */
    var isCompleted = false
        private set

    fun position(): Int = position

    fun steps(): List<PrayerStep> = steps

    fun step(): PrayerStep = steps[page]

    fun currentPage(): Int = page

    fun selectPosition(index: Int) {
        position = index
        rakatsCount = RAKATS[index]
        start(0)
    }

    fun selectRakat(index: Int) = start(index)

    /** The next step, the next rakat's first, or, after the last rakat's last step, completed. */
    fun next() {
        when {
            page < steps.lastIndex -> page++
            rakatIndex < rakatsCount - 1 -> {
                rakatIndex++
                steps = rakatSteps(rakatIndex, rakatsCount)
                page = 0
            }
            else -> isCompleted = true
        }
        update()
    }

    /** Back to the first step of the first rakat of the same prayer. */
    fun reset() = start(0)

    /** A page swiped to on the pager; the page already shown reports nothing. */
    fun onPageChanged(page: Int) {
        if (page == this.page) return
        this.page = page
        update()
    }

    fun dispose() {
        onUpdateCallback = null
    }

    private fun start(rakat: Int) {
        rakatIndex = rakat
        steps = rakatSteps(rakat, rakatsCount)
        page = 0
        isCompleted = false
        update()
    }

    private fun update() {
        onUpdateCallback?.invoke()
    }

    /** A position of the prayer: its name, the words said in it, what to do, its picture. */
    private enum class Posture(val title: Int, val subtitle: Int, val description: Int?, val image: Int) {
        TAKBIR(R.string.howtopray_takbir_title, R.string.howtopray_takbir_subtitle, R.string.howtopray_takbir_description, R.drawable.howtopray_standing),
        QIYAM(R.string.howtopray_qiyam_title, R.string.howtopray_qiyam_subtitle, R.string.howtopray_qiyam_description, R.drawable.howtopray_standing),
        RUKU(R.string.howtopray_ruku_title, R.string.howtopray_ruku_subtitle, R.string.howtopray_ruku_description, R.drawable.howtopray_bowing),
        QAWMA(R.string.howtopray_qawma_title, R.string.howtopray_qawma_subtitle, null, R.drawable.howtopray_standing),
        SUJUD(R.string.howtopray_sujud_title, R.string.howtopray_sujud_subtitle, R.string.howtopray_sujud_description, R.drawable.howtopray_prostration),
        JALSA(R.string.howtopray_jalsa_title, R.string.howtopray_jalsa_subtitle, R.string.howtopray_jalsa_description, R.drawable.howtopray_sitting),
        TASHAHHUD(R.string.howtopray_tashahhud_title, R.string.howtopray_tashahhud_subtitle, R.string.howtopray_tashahhud_description, R.drawable.howtopray_sitting),
        SALAM(R.string.howtopray_salam_title, R.string.howtopray_salam_subtitle, R.string.howtopray_salam_description, R.drawable.howtopray_sitting),
    }

    private companion object {
        val RAKATS = intArrayOf(2, 4, 3)

        /**
         * The first rakat opens with the takbir; every rakat has its standing, bowing, rising and
         * two prostrations; the second and the last end sitting in the tashahhud, and the last
         * with the salam.
         */
        fun rakatSteps(rakat: Int, count: Int): List<PrayerStep> {
            val postures = buildList {
                if (rakat == 0) add(Posture.TAKBIR)
                addAll(listOf(Posture.QIYAM, Posture.RUKU, Posture.QAWMA, Posture.SUJUD, Posture.JALSA, Posture.SUJUD))
                if (rakat == 1 || rakat == count - 1) add(Posture.TASHAHHUD)
                if (rakat == count - 1) add(Posture.SALAM)
            }
            return postures.map { PrayerStep(it.title, it.subtitle, it.description, it.image, postures.size) }
        }
    }
}
