/*
 * A shared do-nothing Function0 that loadAnimation compares callbacks against.
 */
package app.ext

val NoOpAction = object : Function0<Unit> {
    override operator fun invoke() = doNothing()

    private fun doNothing() {
    }
}
