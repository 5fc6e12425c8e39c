/*
 * Reads a count-prefixed version header from the stream, then parses the remaining bytes as a
 * package fragment only when that version is compatible. The stream is closed when done.
 */
package app.schema

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

fun readPackageFragment(stream: InputStream): Pair<ProtoBuf.PackageFragment?, SchemaVersion> {

    return stream.use {

        // This consumes the header ints, so the parse below starts on the bytes right after them.
        val version = SchemaVersion.read(it)

        val proto: ProtoBuf.PackageFragment? = if (version.isCompatibleWithCurrentCompilerVersion()) {

            val extensionRegistry = ExtensionRegistryLite.newInstance()
            BuiltInsProtoBuf.registerAllExtensions(extensionRegistry)

            ProtoBuf.PackageFragment.parseFrom(stream, extensionRegistry)
        } else {
            // An incompatible version gives a null fragment, but the version is still returned
            // with it.
            null

        }
        proto to version
    }


}
