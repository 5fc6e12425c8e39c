/*
 * Declares what a parent object graph must supply: an inject hook taking the application, plus
 * accessors for the repositories, services and navigator that DaggerAppComponent reads through its
 * dependencies field.
 */
package app.di;

import com.valsalia.kds.core.BaseApplication;

import app.core.KdsRepository;
import device.DeviceService;
import app.kitchen.ServiceManager;
import store.StoreService;
import app.navigation.ScreenNavigator;
import kds.receipt.ReceiptRepository;

public interface AppDependencies {
    void inject(BaseApplication app);
    KdsRepository kdsRepository();
    DeviceService deviceService();
    ReceiptRepository receiptRepository();
    ScreenNavigator screenNavigator();
    ServiceManager serviceManager();

    StoreService storeService();
}
