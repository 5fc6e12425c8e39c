package app.storage

import io.realm.kotlin.types.RealmInstant
import org.mongodb.kbson.BsonObjectId
import org.mongodb.kbson.Decimal128
import kotlin.reflect.KClass

/**
 * Enum containing all types that can be defined as fields in a Realm model and their corresponding
 * Kotlin types.
 */
enum class StorageType(val kClass: KClass<*>) {
    /**
     * INT maps to Long, so every integer field is read and written as Long.
     */
    BOOL(Boolean::class), INT(Long::class),
    STRING(String::class), BINARY(ByteArray::class),
    OBJECT(S2.a_2::class),
    FLOAT(Float::class), DOUBLE(Double::class),
    DECIMAL128(Decimal128::class), TIMESTAMP(RealmInstant::class),
    OBJECT_ID(BsonObjectId::class), UUID(S2.j_2::class),
    ANY(S2.d_2::class);
}
