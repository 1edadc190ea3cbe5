/*
 * Names purchase states by string code. The companion map, built once from values(), resolves a
 * code back to its constant, or to null if none matches.
 */
package app.model

enum class PurchaseState(val code: String) {
    UNSPECIFIED_STATE("unspecified_state"),
    PURCHASED("purchased"),
    PENDING("pending");

    companion object {
        private val codes: MutableMap<String, PurchaseState> = HashMap(values().size)

        init {
            for (item in values()) {
                codes[item.code] = item
            }
        }

        fun fromCode(code: String): PurchaseState? {
            return codes[code]
        }
    }
}
