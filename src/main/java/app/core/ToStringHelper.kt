/*
 * Builds text like "Name(a=1, b=null)" through chained addField calls, putting ", " before each
 * field after the first.
 */
package app.core

class ToStringHelper(private val className: String) {

    private val fields = StringBuilder()

    fun addField(fieldName: String, value: Any?): ToStringHelper {
        if (fields.isNotEmpty()) {
            fields.append(", ")
        }
        fields.append("$fieldName=$value")
        return this
    }

    override fun toString(): String = "$className($fields)"
}
