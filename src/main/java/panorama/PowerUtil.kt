/*
 * Computes integer powers by repeated squaring, multiplying in the current square for each set
 * exponent bit; for example, 2^5 multiplies 2 by 16.
 */
package panorama

/** Fast power calculator */
class PowerUtil private constructor() {
    fun pow(base: Int, raise: Int): Int {
        var exp: Long = raise.toLong()
        var b = base.toLong()
        var result = 1
        while (exp != 0L) {
            if (exp and 1L != 0L) {
                result *= b.toInt()
            }
            exp = exp ushr 1
            b *= b
        }
        return result
    }

    companion object {
        @JvmField
        val instance = PowerUtil()
    }
}
