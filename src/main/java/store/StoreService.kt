package store

/**
 * Opens the POS app's page in the app store of this device.
 */
interface StoreService {

    fun getType(): StoreType

    /**
     * Opens the store page; it does not install anything itself.
     */
    fun download()
}
