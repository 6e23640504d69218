/*
 * Carries the prompt texts and a confirmation flag, with a Moshi-generated JSON adapter.
 */
package design.codeux.biometric_storage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AndroidPromptInfo(
    val title: String,
    val subtitle: String?,
    val description: String?,
    val negativeButton: String,
    val confirmationRequired: Boolean
)
