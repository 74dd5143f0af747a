/*
 * Converts EngineTheme to and from a JSON object with eight keys. Seven of them are required, and
 * "author" may be null or absent. fromJson stores each recognized value in a local and records
 * unexpected nulls in an error set. After the object closes, it adds a missing-key entry for each
 * required local still unset, then either throws one JsonDataException joining all entries or
 * builds the theme. Several keys share one adapter by value type. toJson writes all eight keys in
 * the order of the options list.
 */
package ua.solmemex.vkx.theming.catalog.objects

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.NullValueException
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import unnamed.Util

class EngineThemeJsonAdapter(moshi: Moshi) : JsonAdapter<EngineTheme>() {
    /**
     * selectName returns each key's position in this list (0 for id through 7 for preview), which
     * the when branches in fromJson depend on.
     */
    private val options: Options = Options.of("id", "name", "author", "group", "light",
        "assoc_accent", "theme_attrs", "preview")

    /**
     * Used for both id and assoc_accent.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "id")

    /**
     * Used for both name and group; author has its own adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    /**
     * Declared with the nullable String? type because author is the one property that may be null.
     */
    private val authorAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "author")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "light")

    /**
     * theme_attrs is read as a string-to-string map built from the two type arguments.
     */
    private val themeAttrsAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter<Map<String, String>>(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "theme_attrs")

    private val previewAdapter: JsonAdapter<EngineThemePreview> =
        moshi.adapter<EngineThemePreview>(EngineThemePreview::class.java, emptySet(), "preview")

    override fun toString(): String = "GeneratedJsonAdapter(EngineTheme)"

    override fun fromJson(reader: JsonReader): EngineTheme {
        // Problems are collected and reported together once the whole object is read.
        var errors: Set<Any?> = emptySet()
        var id: Int? = null
        var name: String? = null
        // author has no matching null flag, because a null or absent author is accepted.
        var author: String? = null
        var group: String? = null
        var light: Boolean? = null
        var assocAccent: Int? = null
        var themeAttrs: Map<String, String>? = null
        var preview: EngineThemePreview? = null
        // Each flag records that its key arrived as explicit JSON null, which already has an error
        // entry, so the missing check after the loop does not add a second one.
        var isIdNull: Boolean = false
        var isNameNull: Boolean = false
        var isGroupNull: Boolean = false
        var isLightNull: Boolean = false
        var isAssocAccentNull: Boolean = false
        var isThemeAttrsNull: Boolean = false
        var isPreviewNull: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been consumed, so it is skipped before its value;
                    // unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val _v = intAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("id", "id", reader, errors)
                        isIdNull = true
                    } else {
                        id = _v
                    }
                }
                1 -> {
                    val _v = stringAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("name", "name", reader, errors)
                        isNameNull = true
                    } else {
                        name = _v
                    }
                }
                2 -> {
                    // Whatever the adapter returns is stored, including null, and no error is
                    // recorded; if the key is absent, author stays null.
                    author = authorAdapter.fromJson(reader)
                }
                3 -> {
                    val _v = stringAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("group", "group", reader, errors)
                        isGroupNull = true
                    } else {
                        group = _v
                    }
                }
                4 -> {
                    val _v = booleanAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("light", "light", reader, errors)
                        isLightNull = true
                    } else {
                        light = _v
                    }
                }
                5 -> {
                    val _v = intAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("assoc_accent", "assoc_accent", reader, errors)
                        isAssocAccentNull = true
                    } else {
                        assocAccent = _v
                    }
                }
                6 -> {
                    val _v = themeAttrsAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("theme_attrs", "theme_attrs", reader, errors)
                        isThemeAttrsNull = true
                    } else {
                        themeAttrs = _v
                    }
                }
                7 -> {
                    // A JsonDataException from the preview adapter leaves at once, so errors
                    // collected for earlier keys are not reported.
                    val _v = previewAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("preview", "preview", reader, errors)
                        isPreviewNull = true
                    } else {
                        preview = _v
                    }
                }
            }
        }
        reader.endObject()
        // Example: an object with every key except preview passes the first six checks and fails
        // this last one, so the exception message holds one line.
        if (!isIdNull && id == null) {
            errors = Util.missingProperty("id", "id", reader, errors)
        }
        if (!isNameNull && name == null) {
            errors = Util.missingProperty("name", "name", reader, errors)
        }
        if (!isGroupNull && group == null) {
            errors = Util.missingProperty("group", "group", reader, errors)
        }
        if (!isLightNull && light == null) {
            errors = Util.missingProperty("light", "light", reader, errors)
        }
        if (!isAssocAccentNull && assocAccent == null) {
            errors = Util.missingProperty("assoc_accent", "assoc_accent", reader, errors)
        }
        if (!isThemeAttrsNull && themeAttrs == null) {
            errors = Util.missingProperty("theme_attrs", "theme_attrs", reader, errors)
        }
        if (!isPreviewNull && preview == null) {
            errors = Util.missingProperty("preview", "preview", reader, errors)
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The error set is empty here, so each required local is non-null and no !! can throw.
        return EngineTheme(
            id = id!!,
            name = name!!,
            author = author,
            group = group!!,
            light = light!!,
            assoc_accent = assocAccent!!,
            theme_attrs = themeAttrs!!,
            preview = preview!!
        )
    }

    override fun toJson(writer: JsonWriter, value: EngineTheme?) {
        if (value == null) {
            // A null value is rejected before beginObject, so nothing partial is written.
            throw NullValueException(0)
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("author")
        // The "author" name is always written, and authorAdapter decides what follows it when
        // author is null.
        authorAdapter.toJson(writer, value.author)
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("light")
        booleanAdapter.toJson(writer, value.light)
        writer.name("assoc_accent")
        intAdapter.toJson(writer, value.assoc_accent)
        writer.name("theme_attrs")
        themeAttrsAdapter.toJson(writer, value.theme_attrs)
        writer.name("preview")
        previewAdapter.toJson(writer, value.preview)
        writer.endObject()
    }
}
