/*
 * Reads and writes InitOptions as a JSON object through Moshi, letting either key be absent so the
 * data class default applies. fromJson clears one mask bit for each key it sees. If both keys were
 * seen, it calls the normal constructor. Otherwise it calls the Kotlin default-argument
 * constructor through reflection and passes the mask, caching that Constructor in a volatile field
 * for later calls. toJson always writes both keys.
 */
package design.codeux.biometric_storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

class InitOptionsJsonAdapter(moshi: Moshi) : JsonAdapter<InitOptions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("authenticationValidityDurationSeconds", "authenticationRequired")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "authenticationValidityDurationSeconds")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "authenticationRequired")

    /**
     * Filled lazily by the first fromJson that needs defaults, then reused.
     */
    @Volatile private var constructorRef: Constructor<InitOptions>? = null

    override fun fromJson(reader: JsonReader): InitOptions {
        reader.beginObject()
        // These placeholders are ignored whenever the matching mask bit stays set, because the
        // synthetic constructor then uses the declared default.
        var authenticationValidityDurationSeconds: Int? = 0
        var authenticationRequired: Boolean? = false

        // A bit still set means the property was absent and takes its default value
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authenticationValidityDurationSeconds = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("authenticationValidityDurationSeconds", "authenticationValidityDurationSeconds", reader)
                    // Clearing bit 0 tells the synthetic constructor to keep the parsed value
                    // instead of the default.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    authenticationRequired = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("authenticationRequired", "authenticationRequired", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both bits cleared gives ...11111100, which is -4, so every property came from the JSON
        // and the plain constructor suffices.
        if (mask0 == -4) {
            return InitOptions(
                authenticationValidityDurationSeconds = authenticationValidityDurationSeconds!!,
                authenticationRequired = authenticationRequired!!
            )
        } else {
            // Some properties were absent: use the synthetic constructor that fills in defaults
            var constructor = constructorRef
            if (constructor == null) {
                // Kotlin's default-argument constructor takes the declared parameters, then an Int
                // bit mask, then a DefaultConstructorMarker.
                constructor = InitOptions::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // Example: only authenticationRequired present gives mask0 = -1 and not 2 = -3, so bit
            // 0 stays set and the duration becomes 30.
            return constructor.newInstance(
                authenticationValidityDurationSeconds,
                authenticationRequired,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: InitOptions?) {
        // Null values are refused; wrap the adapter with nullSafe() to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authenticationValidityDurationSeconds")
        intAdapter.toJson(writer, value_.authenticationValidityDurationSeconds)
        writer.name("authenticationRequired")
        booleanAdapter.toJson(writer, value_.authenticationRequired)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InitOptions)"
    }
}
