/*
 * Writes an ObjectId as a structure with one element, "$oid", that holds the id as a hex string,
 * and rebuilds the id from that string when reading. The internal object stores the holder's
 * serializer once in companionSerializer and passes descriptor, serialize and deserialize calls to
 * it. With a JSON encoder an id becomes {"$oid": "<hex>"}, using the same text that toHexString
 * returns. The opt-in is for the internal descriptor and GeneratedSerializer types.
 */
@file:OptIn(InternalSerializationApi::class)

package dormetra

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import org.mongodb.kbson.ObjectId

internal object ObjectIdSerializer : KSerializer<ObjectId> {

    private val companionSerializer = ObjectIdHolder.serializer()

    override val descriptor: SerialDescriptor = companionSerializer.descriptor

    override fun serialize(encoder: Encoder, value: ObjectId) {
        companionSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): ObjectId =
        companionSerializer.deserialize(decoder)

    /**
     * Never instantiated; its companion only hands out ObjectIdValueSerializer.
     */
    private abstract class ObjectIdHolder {
        companion object {
            fun serializer(): KSerializer<ObjectId> =
                ObjectIdValueSerializer
        }

        // Encodes the value as a single "$oid" string element.
        object ObjectIdValueSerializer : GeneratedSerializer<ObjectId> {
            /**
             * The count of 1 matches the single "$oid" element, and passing this lets element 0
             * take its String descriptor from childSerializers.
             */
            override val descriptor =
                PluginGeneratedSerialDescriptor("org.mongodb.kbson.serialization.BsonObjectIdSerializer.BsonValueJson", this, 1).apply {
                    addElement("\$oid", false)
                }

            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

            override fun typeParametersSerializers(): Array<KSerializer<*>> {
                return emptyArray()
            }

            override fun serialize(encoder: Encoder, value: ObjectId) {
                encoder.encodeStructure(descriptor) {
                    // toHexString here and the ObjectId(String) constructor in deserialize form
                    // the pair that makes the round trip work.
                    encodeStringElement(descriptor, 0, value.toHexString())
                }
            }

            override fun deserialize(decoder: Decoder): ObjectId =
                decoder.decodeStructure(descriptor) {
                    // Uses the index that decodeElementIndex reports, which for the present "$oid"
                    // field is 0, and parses that string into an ObjectId.
                    ObjectId(decodeStringElement(descriptor, decodeElementIndex(descriptor)))
                }
        }
    }
}
