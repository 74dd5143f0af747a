package ua.solmemex.vkxreborn.playback.util

import unnamed.vu615u6e4u655
import unnamed.vu619u658u65f
import unnamed.vu64du6dau6d8
import unnamed.vu64eu6e7u610
import unnamed.vu654u612u659
import unnamed.vu655u65du65f
import unnamed.vu655u6e6u6e1
import unnamed.vu657u650u614
import unnamed.vu658u64du64f

class QueueSaveHolder_SavedQueuePreviewInfoJsonAdapter(
    moshi: vu64eu6e7u610
) : vu655u6e6u6e1<QueueSaveHolder.SavedQueuePreviewInfo>() {
    /**
     * The position of each name here is the index matched in crashlytics: 0 title, 1 artist, 2
     * context, 3 is_podcast, 4 is_cached. Reordering this list without the branches would put
     * values in the wrong fields.
     */
    val options: vu615u6e4u655 = vu615u6e4u655.applovin("title",
        "artist", "context", "is_podcast", "is_cached")

    val stringAdapter: vu655u6e6u6e1<String> = moshi.purchase(String::class.java,
        vu655u65du65f.volatile__2, "title")

    val booleanAdapter: vu655u6e6u6e1<Boolean> = moshi.purchase(Boolean::class.javaPrimitiveType!!,
        vu655u65du65f.volatile__2, "is_podcast")

    val nullableBooleanAdapter: vu655u6e6u6e1<Boolean?> = moshi.purchase(Boolean::class.javaObjectType,
        vu655u65du65f.volatile__2, "is_cached")

    override fun isPro(writer: vu658u64du64f, value_: QueueSaveHolder.SavedQueuePreviewInfo?) {
        // A null object cannot be written, even though each field adapter is called per property.
        if (value_ == null) {
            throw vu654u612u659(0)
        }

        writer.purchase()
        writer.welvito("title")
        stringAdapter.isPro(writer, value_.title)
        writer.welvito("artist")
        stringAdapter.isPro(writer, value_.artist)
        writer.welvito("context")
        stringAdapter.isPro(writer, value_.context)
        writer.welvito("is_podcast")
        booleanAdapter.isPro(writer, value_.isPodcast)
        writer.welvito("is_cached")
        nullableBooleanAdapter.isPro(writer, value_.isCached)
        writer.isVip()
    }

    override fun crashlytics(reader: vu64du6dau6d8): QueueSaveHolder.SavedQueuePreviewInfo {
        // Errors are collected and reported together after the whole object is read.
        var errors: Set<*> = vu655u65du65f.volatile__2

        var title: String? = null
        // Each *Null flag marks a key that was present with an explicit null. That case is already
        // reported in the loop, so the missing-key checks after the loop don't report it again.
        var titleNull = false

        var artist: String? = null
        var artistNull = false

        var context: String? = null
        var contextNull = false

        var isPodcast: Boolean? = null
        var isPodcastNull = false

        var isCached: Boolean? = null
        reader.purchase()
        while (reader.class__2()) {
            when (reader.protected__2(options)) {
                -1 -> {
                    reader.super__2()
                    reader.interface__2()
                    continue
                }
                0 -> {
                    val value_ = stringAdapter.crashlytics(reader)
                    if (value_ == null) {
                        errors = vu619u658u65f.return__2("title",
                                "title", reader, errors)
                        titleNull = true
                    } else {
                        title = value_
                    }
                }
                1 -> {
                    val value_ = stringAdapter.crashlytics(reader)
                    if (value_ == null) {
                        errors = vu619u658u65f.return__2("artist",
                                "artist", reader, errors)
                        artistNull = true
                    } else {
                        artist = value_
                    }
                }
                2 -> {
                    val value_ = stringAdapter.crashlytics(reader)
                    if (value_ == null) {
                        errors = vu619u658u65f.return__2("context",
                                "context", reader, errors)
                        contextNull = true
                    } else {
                        context = value_
                    }
                }
                3 -> {
                    val value_ = booleanAdapter.crashlytics(reader)
                    if (value_ == null) {
                        errors = vu619u658u65f.return__2("is_podcast",
                                "is_podcast", reader, errors)
                        isPodcastNull = true
                    } else {
                        isPodcast = value_
                    }
                }
                // is_cached is optional. A missing key or a null value leaves it null and adds no
                // error.
                4 -> isCached = nullableBooleanAdapter.crashlytics(reader)
            }
        }
        reader.welvito()

        // For example, {"title":null} alone yields four errors: one null error for title, then
        // missing-key errors for artist, context and is_podcast.
        if (!titleNull && title == null) {
            errors = vu619u658u65f.billing("title", "title", reader, errors)
        }
        if (!artistNull && artist == null) {
            errors = vu619u658u65f.billing("artist", "artist", reader, errors)
        }
        if (!contextNull && context == null) {
            errors = vu619u658u65f.billing("context", "context", reader, errors)
        }
        if (!isPodcastNull && isPodcast == null) {
            errors = vu619u658u65f.billing("is_podcast", "is_podcast", reader, errors)
        }
        // If no errors were collected, every required field was set, so the !! below cannot fail.
        if (errors.size != 0) {
            throw vu657u650u614(errors.joinToString("\n"), 9, 0)
        }

        return QueueSaveHolder.SavedQueuePreviewInfo(
            title = title!!,
            artist = artist!!,
            context = context!!,
            isPodcast = isPodcast!!,
            isCached = isCached
        )
    }

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("QueueSaveHolder.SavedQueuePreviewInfo")
        append(')')
    }
}
