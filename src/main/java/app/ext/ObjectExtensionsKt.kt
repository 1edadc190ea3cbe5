package app.ext

import java.lang.reflect.Field

fun Any.getTag(): String {
    val tag = javaClass.simpleName
    // Cut to 23 characters, the Android log tag length limit.
    return if (tag.length > 23) tag.substring(0, 23) else tag
}

/**
 * Sets a class private field with a custom value.
 *
 * @param data the new value for the field
 * @param variableName the name of the field that we want to set a new value for
 * @return returns an Any field with the new variable value
 */
fun <T : Any> T.setPrivateField(variableName: String, data: Any): Any? {
    val field: Field
    // Searches only the runtime class, not its superclasses, and throws NoSuchFieldException if
    // the field is absent.
    field = javaClass.getDeclaredField(variableName)
    field.isAccessible = true
    field[this] = data
    return field[this]
}

fun tagOf(any: Any): String = any.getTag()
