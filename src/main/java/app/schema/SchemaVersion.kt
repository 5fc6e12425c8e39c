/*
 * Reads a version from a stream as a count of ints followed by that many ints, and checks it
 * against the fixed 1.0.7 version.
 */
package app.schema

import java.io.DataInputStream
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class SchemaVersion : BinaryVersion {

    companion object {

        @JvmField
        val VERSION_1_0_7 = SchemaVersion(1, 0, 7)

        @JvmField
        val EMPTY_VERSION = SchemaVersion()

        fun read(stream: InputStream): SchemaVersion {
            val dataInput = DataInputStream(stream)

            // The first int is the count of version numbers that follow
            val size: Int = dataInput.readInt()
            // A count of 0 or less makes an empty range, so no ints are read. For example, header
            // ints 3, 1, 0, 7 give version 1.0.7.
            val array: List<Int> = (1..size).map { dataInput.readInt() }

            return SchemaVersion(*array.toIntArray())
        }
    }

    constructor(vararg numbers: Int) : super(*numbers)

    fun isCompatibleWithCurrentCompilerVersion(): Boolean {
        return this.isCompatibleTo(VERSION_1_0_7)
    }


}
