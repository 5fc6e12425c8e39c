/*
 * Serializes kotlinx BsonValue through a private structure serializer that has no elements. Every
 * value is written as an empty structure, and any such structure is read back as BsonNull. The
 * outer object passes its descriptor, serialize and deserialize calls to the one object that
 * BsonValueHolder.serializer() returns. The opt-in is needed because GeneratedSerializer and
 * PluginGeneratedSerialDescriptor are internal kotlinx.serialization API.
 */
@file:OptIn(InternalSerializationApi::class)

package dormetra

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import org.mongodb.kbson.BsonNull
import org.mongodb.kbson.BsonValue

object BsonValueSerializer : KSerializer<BsonValue> {

    override val descriptor: SerialDescriptor = BsonValueHolder.serializer().descriptor
    override fun serialize(encoder: Encoder, value: BsonValue) {
        BsonValueHolder.serializer().serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): BsonValue =
        BsonValueHolder.serializer().deserialize(decoder)

    /**
     * Never instantiated; it only hosts the companion that returns the inner serializer object.
     */
    private abstract class BsonValueHolder {
        companion object {
            fun serializer(): KSerializer<BsonValue> =
                BsonValueJsonSerializer
        }

        // Descriptor without elements.
        object BsonValueJsonSerializer : GeneratedSerializer<BsonValue> {
            /**
             * The element count of 0 must match the number of added elements, and none are added
             * here.
             */
            override val descriptor =
                PluginGeneratedSerialDescriptor("org.mongodb.kbson.serialization.BsonValueSerializer.BsonValueJson", this, 0)

            override fun childSerializers(): Array<KSerializer<*>> = emptyArray()

            override fun typeParametersSerializers(): Array<KSerializer<*>> {
                return emptyArray()
            }

            override fun serialize(encoder: Encoder, value: BsonValue) {
                // The block is empty, so only the start and end of the structure reach the
                // encoder; a JSON encoder writes {}.
                encoder.encodeStructure(descriptor) {}
            }

            override fun deserialize(decoder: Decoder): BsonValue =
                decoder.decodeStructure(descriptor) { BsonNull }
        }
    }
}
