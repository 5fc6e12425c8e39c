/*
 * Checks an email with Android's Patterns.EMAIL_ADDRESS; the whole string must match, not a part
 * of it.
 */
package app.core

import android.util.Patterns

fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

object EmailValidator {

    fun isValid(email: String): Boolean = isValidEmail(email)
}
