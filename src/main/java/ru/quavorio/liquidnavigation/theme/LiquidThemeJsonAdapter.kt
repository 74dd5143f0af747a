/*
 * Converts LiquidTheme to and from a JSON object with the fields id, name, author, dark,
 * engine_version and colors, handing each value to an adapter obtained from the Moshi instance.
 * fromJson accepts fields in any order, records in a bit mask which defaulted fields appeared, and
 * calls the plain constructor when all of them did, otherwise Kotlin's synthetic defaults
 * constructor found by reflection. toJson always writes all six fields.
 */
package ru.quavorio.liquidnavigation.theme

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LiquidThemeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LiquidTheme>() {
    /**
     * Index order here must match the branches in fromJson: 0 is id through 5 is colors.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "author",
        "dark", "engine_version", "colors")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isDark")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "engineVersion")

    private val mapAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "colors")

    /**
     * Cached after the first reflective lookup; concurrent first calls may each perform the lookup
     * before one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<LiquidTheme>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LiquidTheme)"

    override fun fromJson(reader: JsonReader): LiquidTheme {
        // Placeholders only: when dark or engine_version is absent, its mask bit stays set and the
        // constructor uses the declared defaults true and 1 instead.
        var isDark: Boolean? = false
        var engineVersion: Int? = 0
        reader.beginObject()
        // Starts with every bit set; bits 3, 4 and 5 match the constructor positions of isDark,
        // engineVersion and colors and are cleared once that field is read.
        var mask = -1
        var id: String? = null
        var name: String? = null
        var author: String? = null
        var colors: Map<String, String>? = null
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, an unknown name is skipped with its
            // value, and an explicit JSON null for any known field throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                    "name", reader)
                2 -> author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author",
                    "author", reader)
                3 -> {
                    isDark = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDark",
                        "dark", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    engineVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "engineVersion", "engine_version", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    colors = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors",
                        "colors", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc7 is -1 with only bits 3, 4 and 5 cleared, so this branch runs only when dark,
        // engine_version and colors were all present. Example: JSON lacking only colors leaves
        // mask at 0xffffffe7 and takes the reflective path.
        if (mask == 0xffffffc7.toInt()) {
            // All parameters are present
            @Suppress("UNCHECKED_CAST")
            return LiquidTheme(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                author = author ?: throw Util.missingProperty("author", "author", reader),
                isDark = isDark!!,
                engineVersion = engineVersion!!,
                colors = colors as Map<String, String>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?: LiquidTheme::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The still-set bits tell the constructor which arguments to replace with defaults, so
            // a placeholder isDark, engineVersion or null colors is ignored there; a missing id,
            // name or author still throws first.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                author ?: throw Util.missingProperty("author", "author", reader),
                isDark,
                engineVersion,
                colors,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LiquidTheme?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("author")
        stringAdapter.toJson(writer, value.author)
        writer.name("dark")
        booleanAdapter.toJson(writer, value.isDark)
        writer.name("engine_version")
        intAdapter.toJson(writer, value.engineVersion)
        writer.name("colors")
        mapAdapter.toJson(writer, value.colors)
        writer.endObject()
    }
}
