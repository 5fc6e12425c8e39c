package app.di

import app.core.KdsRepository
import app.passwordreset.StatusInteractor
import presenter.ArchivePresenter
import presenter.RingtonePresenter
import presenter.SettingsPresenter
import kds.receipt.ReceiptRepository
import login.LoginPresenter
import usecase.LoginUseCase
import usecase.OpenReceiptUseCase
import usecase.ReceiptRefreshUseCase
import usecase.ReceiptSyncUseCase
import usecase.RingtoneUseCase
import usecase.SyncUseCase
import usecase.UserLookupUseCase

class InteractorModule {

    /**
     * All three use cases share the single receipt repository passed in.
     */
    fun provideReceiptInteractor(receiptRepository: ReceiptRepository): ArchivePresenter {
        return ArchivePresenter(ReceiptSyncUseCase(receiptRepository),ReceiptRefreshUseCase(receiptRepository),OpenReceiptUseCase(receiptRepository))
    }

    fun provideLoginService(loginInteractor: LoginUseCase):LoginPresenter {
        return LoginPresenter(loginInteractor)
    }

    /**
     * The repository reaches the presenter only through the user lookup use case.
     */
    fun provideStatusInteractor(dataRepository: KdsRepository): StatusInteractor {
        return StatusInteractor(UserLookupUseCase(dataRepository))
    }

    /**
     * The presenter receives the sync use case and the repository separately.
     */
    fun provideReceiptUseCase(i: SyncUseCase, dataRepository: KdsRepository): SettingsPresenter {
        return SettingsPresenter(i, dataRepository)
    }

    fun provideCashDrawerInteractor(dataRepository: KdsRepository): RingtonePresenter {
        // The repository is passed twice: inside the ringtone use case and directly.
        return RingtonePresenter(RingtoneUseCase(dataRepository),dataRepository)
    }
}
