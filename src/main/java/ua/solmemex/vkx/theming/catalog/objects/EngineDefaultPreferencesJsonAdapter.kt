/*
 * Converts EngineDefaultPreferences to and from a JSON object with two required integer keys,
 * "default_theme" and "default_accent". fromJson reads the object once, keeping each recognized
 * value in a local and recording problems in an error set. After the object closes it checks the
 * locals and either throws one JsonDataException listing every problem or builds the result.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.NullValueException
import com.squareup.moshi.JsonReader.Options
import unnamed.Util

class EngineDefaultPreferencesJsonAdapter(moshi: Moshi) :
    JsonAdapter<EngineDefaultPreferences>() {
    /**
     * selectName returns each key's position in this list, so the when branches 0 and 1 in
     * fromJson must follow this order.
     */
    private val options: Options = Options.of("default_theme", "default_accent")

    /**
     * This one adapter reads and writes both keys, although it was requested under the
     * "default_theme" name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "default_theme")

    override fun toString(): String = "GeneratedJsonAdapter(EngineDefaultPreferences)"

    override fun fromJson(reader: JsonReader): EngineDefaultPreferences {
        // Problems are collected and reported together once the whole object is read.
        var errors: Set<Any?> = emptySet()
        var defaultTheme: Int? = null
        var defaultAccent: Int? = null
        // These flags separate an explicit JSON null from an absent key, so a null value is
        // reported only as unexpected and not also as missing.
        var isDefaultThemeNull: Boolean = false
        var isDefaultAccentNull: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been consumed yet, so it must be skipped before its
                    // value; unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val _v = intAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("default_theme", "default_theme", reader, errors)
                        isDefaultThemeNull = true
                    } else {
                        defaultTheme = _v
                    }
                }
                1 -> {
                    val _v = intAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("default_accent", "default_accent", reader, errors)
                        isDefaultAccentNull = true
                    } else {
                        defaultAccent = _v
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"default_theme": null} records an unexpected null for default_theme and a
        // missing default_accent, so the exception message has two lines.
        if (!isDefaultThemeNull && defaultTheme == null) {
            errors = Util.missingProperty("default_theme", "default_theme", reader, errors)
        }
        if (defaultAccent == null && !isDefaultAccentNull) {
            errors = Util.missingProperty("default_accent", "default_accent", reader, errors)
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The error set is empty here, so both locals were assigned and neither !! can throw.
        return EngineDefaultPreferences(
            defaultTheme!!,
            defaultAccent!!
        )
    }

    override fun toJson(writer: JsonWriter, value: EngineDefaultPreferences?) {
        if (value == null) {
            throw NullValueException(0)
        }
        writer.beginObject()
        writer.name("default_theme")
        // The property primary is written under "default_theme" and secondary under
        // "default_accent", in that fixed order.
        intAdapter.toJson(writer, value.primary)
        writer.name("default_accent")
        intAdapter.toJson(writer, value.secondary)
        writer.endObject()
    }
}
