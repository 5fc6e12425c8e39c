package store

/**
 * The app stores a POS app can be downloaded from, each with the key it is configured by.
 */
enum class StoreType(val key: String) {
    PLAY_STORE("playStore"),
    SAMSUNG("galaxyStore"),
    HUAWEI("huaweiStore");

    companion object {
        /**
         * Throws NoSuchElementException for an unknown key.
         */
        fun fromKey(key: String): StoreType = values().first { it.key == key }
    }
}
