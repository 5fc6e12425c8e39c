package app.schema

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

fun readPackageFragment(stream: InputStream): Pair<Q3.m_2?, SchemaVersion> {

    return stream.use {

        // The header is read straight from the stream, so the bytes after it are left for the
        // proto parse.
        val version = SchemaVersion.read(it)

        val proto: Q3.m_2? = if (version.h()) {

            val extensionRegistry = ExtensionRegistryLite.newInstance()
            // Extensions are registered before parsing so the parser recognises them.
            R3.b_2.a(extensionRegistry)

            Q3.m_2.X(stream, extensionRegistry)
        } else {
            // On this branch the caller still gets the version, with a null proto.
            null

        }
        proto to version
    }


}
