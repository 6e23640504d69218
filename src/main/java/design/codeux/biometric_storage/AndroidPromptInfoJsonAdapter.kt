/*
 * Converts AndroidPromptInfo to and from a JSON object with Moshi, reading keys in any order and
 * skipping unknown ones. fromJson collects each field into a nullable local and builds the data
 * class only after endObject, throwing when title, negativeButton or confirmationRequired is null
 * or absent. toJson writes all five keys in a fixed order. The String, nullable String and Boolean
 * adapters are fetched from Moshi once at construction and shared by both directions.
 */
package design.codeux.biometric_storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class AndroidPromptInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AndroidPromptInfo>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches below
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "description", "negativeButton", "confirmationRequired")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subtitle")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "confirmationRequired")

    override fun fromJson(reader: JsonReader): AndroidPromptInfo {
        reader.beginObject()
        var title: String? = null
        var subtitle: String? = null
        var description: String? = null
        var negativeButton: String? = null
        var confirmationRequired: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field fails here, while an absent field
                    // fails later with missingProperty.
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                }
                1 -> {
                    // Subtitle and description stay null whether the key is absent or its value is
                    // null.
                    subtitle = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    negativeButton = stringAdapter.fromJson(reader) ?: throw unexpectedNull("negativeButton", "negativeButton", reader)
                }
                4 -> {
                    confirmationRequired = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("confirmationRequired", "confirmationRequired", reader)
                }
                -1 -> {
                    // Unknown keys return -1, and both their name and value must be consumed to
                    // keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required property still null here was never present in the JSON, so missingProperty is
        // thrown instead of building the object.
        return AndroidPromptInfo(
            title = title ?: throw missingProperty("title", "title", reader),
            subtitle = subtitle,
            description = description,
            negativeButton = negativeButton ?: throw missingProperty("negativeButton", "negativeButton", reader),
            confirmationRequired = confirmationRequired ?: throw missingProperty("confirmationRequired", "confirmationRequired", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AndroidPromptInfo?) {
        // Null values are refused instead of written as JSON null, so callers must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        // The subtitle and description keys are written even when their values are null.
        nullableStringAdapter.toJson(writer, value_.subtitle)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("negativeButton")
        stringAdapter.toJson(writer, value_.negativeButton)
        writer.name("confirmationRequired")
        booleanAdapter.toJson(writer, value_.confirmationRequired)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AndroidPromptInfo)"
    }
}
