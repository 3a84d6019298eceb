/*
 * Mutable user record keyed by msisdn, with empty-string and false defaults so it can be built
 * without arguments.
 */
package net.ut11.ccmp.blaulicht.network.models.user

data class User(
        @Deprecated("use msisdn instead") var id: String = "",
        var msisdn: String = "",
        var name: String = "",
        var comment: String = "",
        var isVerified: Boolean = false,
        var isPinVerificationPending: Boolean = false
)
