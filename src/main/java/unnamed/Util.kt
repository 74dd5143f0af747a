package unnamed

import com.squareup.moshi.JsonReader

/**
 * The adapters that collect all errors of one object before throwing call Moshi's
 * unexpectedNull/missingProperty with a fourth argument, the errors so far, and get that set back
 * with the new error added. Moshi has only the 3-argument forms (com.squareup.moshi.internal.Util).
 */
object Util {
    @JvmName("unexpectedNullMessage")
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<String>): Set<String> =
        errors + com.squareup.moshi.internal.Util.unexpectedNull(propertyName, jsonName, reader).message.orEmpty()

    @JvmName("unexpectedNullError")
    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<Throwable>): Set<Throwable> =
        errors + com.squareup.moshi.internal.Util.unexpectedNull(propertyName, jsonName, reader)

    fun unexpectedNull(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<Any?>): Set<Any?> =
        errors + com.squareup.moshi.internal.Util.unexpectedNull(propertyName, jsonName, reader).message

    @JvmName("missingPropertyMessage")
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<String>): Set<String> =
        errors + com.squareup.moshi.internal.Util.missingProperty(propertyName, jsonName, reader).message.orEmpty()

    @JvmName("missingPropertyError")
    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<Throwable>): Set<Throwable> =
        errors + com.squareup.moshi.internal.Util.missingProperty(propertyName, jsonName, reader)

    fun missingProperty(propertyName: String, jsonName: String, reader: JsonReader, errors: Set<Any?>): Set<Any?> =
        errors + com.squareup.moshi.internal.Util.missingProperty(propertyName, jsonName, reader).message
}
