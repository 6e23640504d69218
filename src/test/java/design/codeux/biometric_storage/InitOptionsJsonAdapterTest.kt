/*
 * Checks the Moshi adapter for InitOptions. Each absent key falls back to its own default, given
 * values win, and output writes both keys.
 */
package design.codeux.biometric_storage

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class InitOptionsJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(InitOptions::class.java)

    @Test
    fun readsGivenKeysAndDefaultsForAbsentOnes() {
        assertEquals(
            InitOptions(5, false),
            adapter.fromJson("""{"authenticationValidityDurationSeconds":5,"authenticationRequired":false}""")
        )
        // An empty object yields the defaults, 30 and true; the next two lines show that each key
        // defaults independently.
        assertEquals(InitOptions(30, true), adapter.fromJson("{}"))
        assertEquals(InitOptions(5, true), adapter.fromJson("""{"authenticationValidityDurationSeconds":5}"""))
        assertEquals(InitOptions(30, false), adapter.fromJson("""{"authenticationRequired":false}"""))
    }

    @Test
    fun writesJson() {
        assertEquals(
            """{"authenticationValidityDurationSeconds":10,"authenticationRequired":false}""",
            adapter.toJson(InitOptions(10, false))
        )
    }

    @Test
    fun rejectsNullValue() {
        // An explicit null is not treated as absence: it throws instead of falling back to true.
        assertFailsWith<JsonDataException> { adapter.fromJson("""{"authenticationRequired":null}""") }
    }
}
