/*
 * Writes a Decimal128 as a structure with one element, named "$numberDecimal", that holds the
 * value's string form, and reads it back by parsing that string. The public object stores the
 * holder's serializer in companionSerializer when the object is initialised and passes descriptor,
 * serialize and deserialize calls to it. With a JSON encoder the output has the shape
 * {"$numberDecimal": "<decimal text>"}. The opt-in covers the internal kotlinx.serialization types
 * used to build the descriptor.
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
import org.mongodb.kbson.Decimal128

object Decimal128Serializer : KSerializer<Decimal128> {

    private val companionSerializer: KSerializer<Decimal128> = Decimal128Holder.serializer()

    override val descriptor: SerialDescriptor = companionSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Decimal128) {
        companionSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Decimal128 =
        companionSerializer.deserialize(decoder)

    /**
     * Never instantiated; its companion only exposes NumberDecimalSerializer.
     */
    private abstract class Decimal128Holder {
        companion object {
            fun serializer(): KSerializer<Decimal128> = NumberDecimalSerializer
        }

        // Encodes the value as a single "$numberDecimal" string element.
        object NumberDecimalSerializer : GeneratedSerializer<Decimal128> {
            /**
             * The count of 1 matches the single addElement call, and passing this lets the
             * descriptor take element 0's descriptor from childSerializers.
             */
            override val descriptor =
                PluginGeneratedSerialDescriptor("org.mongodb.kbson.serialization.BsonDecimal128Serializer.BsonValueJson", this, 1).apply {
                    addElement("\$numberDecimal", false)
                }

            /**
             * Index 0 of this array lines up with element 0, "$numberDecimal", so that element is
             * described as a String.
             */
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

            override fun typeParametersSerializers(): Array<KSerializer<*>> {
                return emptyArray()
            }

            override fun serialize(encoder: Encoder, value: Decimal128) {
                encoder.encodeStructure(descriptor) {
                    // Index 0 is the "$numberDecimal" element added to the descriptor, and
                    // toString supplies the text that deserialize later parses.
                    encodeStringElement(descriptor, 0, value.toString())
                }
            }

            override fun deserialize(decoder: Decoder): Decimal128 =
                decoder.decodeStructure(descriptor) {
                    // The index that decodeElementIndex reports is passed straight to
                    // decodeStringElement, so the text stored under "$numberDecimal" becomes the
                    // Decimal128 constructor argument.
                    Decimal128(decodeStringElement(descriptor, decodeElementIndex(descriptor)))
                }
        }
    }
}
