/*
 * Converts EngineDefaults, the catalog root, to and from a JSON object with six required keys.
 * fromJson passes each known key to its own adapter, so the nested objects and lists are handled
 * by adapters that Moshi supplies for their element types. Null or missing keys are gathered into
 * one error set, which is thrown as a single JsonDataException after the object closes. Errors
 * raised inside a nested adapter are not gathered here; they propagate at once and end the read.
 * toJson writes the six keys in the same order as the options list.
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

class EngineDefaultsJsonAdapter(moshi: Moshi) : JsonAdapter<EngineDefaults>() {
    /**
     * Positions 0 to 5 are what selectName returns, and the when branches in fromJson depend on
     * this exact order.
     */
    private val options: Options = Options.of("version", "defaults", "themes", "accents",
        "catalog_groups_themes", "catalog_groups_accents")

    private val versionAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "version")

    /**
     * The defaults object is read and written by whatever adapter Moshi provides for
     * EngineDefaultPreferences, and any exception from that adapter passes straight through.
     */
    private val defaultsAdapter: JsonAdapter<EngineDefaultPreferences> =
        moshi.adapter<EngineDefaultPreferences>(EngineDefaultPreferences::class.java, emptySet(),
        "defaults")

    private val themesAdapter: JsonAdapter<List<EngineTheme>> =
        moshi.adapter<List<EngineTheme>>(Types.newParameterizedType(List::class.java,
        EngineTheme::class.java), emptySet(), "themes")

    private val accentsAdapter: JsonAdapter<List<EngineAccent>> =
        moshi.adapter<List<EngineAccent>>(Types.newParameterizedType(List::class.java,
        EngineAccent::class.java), emptySet(), "accents")

    /**
     * Both group lists hold EngineCatalogGroup, so this single adapter serves
     * catalog_groups_themes and catalog_groups_accents even though it was requested under the
     * first name.
     */
    private val catalogGroupsAdapter: JsonAdapter<List<EngineCatalogGroup>> =
        moshi.adapter<List<EngineCatalogGroup>>(Types.newParameterizedType(List::class.java,
        EngineCatalogGroup::class.java), emptySet(), "catalog_groups_themes")

    override fun toString(): String = "GeneratedJsonAdapter(EngineDefaults)"

    override fun fromJson(reader: JsonReader): EngineDefaults {
        // Problems are collected and reported together once the whole object is read.
        var errors: Set<Any?> = emptySet()
        var version: Int? = null
        var defaults: EngineDefaultPreferences? = null
        var themes: List<EngineTheme>? = null
        var accents: List<EngineAccent>? = null
        var catalogGroupsThemes: List<EngineCatalogGroup>? = null
        var catalogGroupsAccents: List<EngineCatalogGroup>? = null
        // Each flag records that its key arrived as JSON null, which is already in the error set,
        // so the missing-key checks after the loop skip it and the problem is not reported twice.
        var isVersionNull: Boolean = false
        var isDefaultsNull: Boolean = false
        var isThemesNull: Boolean = false
        var isAccentsNull: Boolean = false
        var isCatalogGroupsThemesNull: Boolean = false
        var isCatalogGroupsAccentsNull: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On -1 the name has not been consumed yet, so it is skipped before its value;
                    // unknown keys do not cause errors.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val _v = versionAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("version", "version", reader, errors)
                        isVersionNull = true
                    } else {
                        version = _v
                    }
                }
                1 -> {
                    // A JsonDataException thrown by the nested adapter leaves at once, so errors
                    // already collected for earlier keys are never reported.
                    val _v = defaultsAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("defaults", "defaults", reader, errors)
                        isDefaultsNull = true
                    } else {
                        defaults = _v
                    }
                }
                2 -> {
                    val _v = themesAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("themes", "themes", reader, errors)
                        isThemesNull = true
                    } else {
                        // A repeated key replaces the earlier value.
                        themes = _v
                    }
                }
                3 -> {
                    val _v = accentsAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("accents", "accents", reader, errors)
                        isAccentsNull = true
                    } else {
                        accents = _v
                    }
                }
                4 -> {
                    val _v = catalogGroupsAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("catalog_groups_themes", "catalog_groups_themes",
                            reader, errors)
                        isCatalogGroupsThemesNull = true
                    } else {
                        catalogGroupsThemes = _v
                    }
                }
                5 -> {
                    val _v = catalogGroupsAdapter.fromJson(reader)
                    if (_v == null) {
                        errors = Util.unexpectedNull("catalog_groups_accents", "catalog_groups_accents",
                            reader, errors)
                        isCatalogGroupsAccentsNull = true
                    } else {
                        catalogGroupsAccents = _v
                    }
                }
            }
        }
        reader.endObject()
        // Example: an object holding only "version": 3 and "themes": null gives one
        // unexpected-null entry for themes and missing entries for defaults, accents and both
        // group lists, so the message has five lines.
        if (!isVersionNull && version == null) {
            errors = Util.missingProperty("version", "version", reader, errors)
        }
        if (!isDefaultsNull && defaults == null) {
            errors = Util.missingProperty("defaults", "defaults", reader, errors)
        }
        if (!isThemesNull && themes == null) {
            errors = Util.missingProperty("themes", "themes", reader, errors)
        }
        if (!isAccentsNull && accents == null) {
            errors = Util.missingProperty("accents", "accents", reader, errors)
        }
        if (!isCatalogGroupsThemesNull && catalogGroupsThemes == null) {
            errors = Util.missingProperty("catalog_groups_themes", "catalog_groups_themes", reader, errors)
        }
        if (!isCatalogGroupsAccentsNull && catalogGroupsAccents == null) {
            errors = Util.missingProperty("catalog_groups_accents", "catalog_groups_accents", reader,
                errors)
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The error set is empty here, so every local was assigned and none of these !! can throw.
        return EngineDefaults(
            version = version!!,
            defaults = defaults!!,
            themes = themes!!,
            accents = accents!!,
            catalog_groups_themes = catalogGroupsThemes!!,
            catalog_groups_accents = catalogGroupsAccents!!
        )
    }

    override fun toJson(writer: JsonWriter, value: EngineDefaults?) {
        if (value == null) {
            // A null value is rejected before beginObject, so nothing partial reaches the writer.
            throw NullValueException(0)
        }
        writer.beginObject()
        writer.name("version")
        versionAdapter.toJson(writer, value.version)
        writer.name("defaults")
        defaultsAdapter.toJson(writer, value.defaults)
        writer.name("themes")
        themesAdapter.toJson(writer, value.themes)
        writer.name("accents")
        accentsAdapter.toJson(writer, value.accents)
        writer.name("catalog_groups_themes")
        // Both group lists are written through the shared catalogGroupsAdapter, as they were read.
        catalogGroupsAdapter.toJson(writer, value.catalog_groups_themes)
        writer.name("catalog_groups_accents")
        catalogGroupsAdapter.toJson(writer, value.catalog_groups_accents)
        writer.endObject()
    }
}
