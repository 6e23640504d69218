/*
 * Checks the Moshi adapter for AndroidPromptInfo. JSON keys must map onto the constructor's five
 * positional arguments, and unknown keys must be skipped. Optional strings may be null or absent,
 * while negativeButton and confirmationRequired are required.
 */
package design.codeux.biometric_storage

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class AndroidPromptInfoJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(AndroidPromptInfo::class.java)

    @Test
    fun readsAllKeysAndSkipsUnknownOnes() {
        // The unknown "extra" value nests an array and a null between known keys, so the reader
        // must skip it whole and keep parsing.
        val info = adapter.fromJson(
            """{"title":"T","extra":{"a":[1,{"b":null}]},"subtitle":"S","description":"D",""" +
                """"negativeButton":"Cancel","confirmationRequired":false}"""
        )
        assertEquals(AndroidPromptInfo("T", "S", "D", "Cancel", false), info)
    }

    @Test
    fun leavesNullOrAbsentOptionalKeysNull() {
        // Subtitle is explicit null and description is missing; both end up null.
        val info = adapter.fromJson("""{"title":"T","subtitle":null,"negativeButton":"N","confirmationRequired":true}""")
        assertEquals(AndroidPromptInfo("T", null, null, "N", true), info)
    }

    @Test
    fun writesJson() {
        // The null description is omitted rather than written as null.
        assertEquals(
            """{"title":"T","subtitle":"S","negativeButton":"N","confirmationRequired":true}""",
            adapter.toJson(AndroidPromptInfo("T", "S", null, "N", true))
        )
    }

    @Test
    fun rejectsAbsentOrNullRequiredKeys() {
        // Only confirmationRequired is missing here, so the message must quote that name.
        val absent = assertFailsWith<JsonDataException> {
            adapter.fromJson("""{"title":"T","negativeButton":"N"}""")
        }
        assertTrue("'confirmationRequired'" in absent.message!!, absent.message)
        val nullValue = assertFailsWith<JsonDataException> {
            adapter.fromJson("""{"title":"T","negativeButton":null,"confirmationRequired":true}""")
        }
        assertTrue("'negativeButton'" in nullValue.message!!, nullValue.message)
    }
}
