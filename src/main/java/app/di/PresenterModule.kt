/*
 * Assembles presenters by hand, wrapping the given repository in the use cases each presenter
 * needs. The one ReceiptRepository passed to provideArchivePresenter backs all three of its use
 * cases. provideRingtonePresenter hands the same KdsRepository both to its use case and to the
 * presenter directly.
 */
package app.di

import app.core.KdsRepository
import app.passwordreset.ResetPasswordPresenter
import presenter.ArchivePresenter
import presenter.RingtonePresenter
import presenter.SettingsPresenter
import kds.receipt.ReceiptRepository
import login.LoginPresenter
import usecase.LoginUseCase
import usecase.OpenReceiptUseCase
import usecase.ClearArchiveUseCase
import usecase.ArchivedReceiptsUseCase
import usecase.RingtoneUseCase
import usecase.LogOutUseCase
import usecase.RestorePasswordUseCase

class PresenterModule {

    fun provideArchivePresenter(receiptRepository: ReceiptRepository): ArchivePresenter {
        // Each call builds three new use cases, and none of them are shared with other presenters.
        return ArchivePresenter(ArchivedReceiptsUseCase(receiptRepository),ClearArchiveUseCase(receiptRepository),OpenReceiptUseCase(receiptRepository))
    }

    /**
     * The login use case arrives already built, so no repository is wired here.
     */
    fun provideLoginPresenter(loginUseCase: LoginUseCase):LoginPresenter {
        return LoginPresenter(loginUseCase)
    }

    /**
     * The repository reaches the presenter only through the restore-password use case.
     */
    fun provideResetPasswordPresenter(dataRepository: KdsRepository): ResetPasswordPresenter {
        return ResetPasswordPresenter(RestorePasswordUseCase(dataRepository))
    }

    /**
     * The presenter receives the logout use case and the repository separately.
     */
    fun provideSettingsPresenter(logOutUseCase: LogOutUseCase, dataRepository: KdsRepository): SettingsPresenter {
        return SettingsPresenter(logOutUseCase, dataRepository)
    }

    fun provideRingtonePresenter(dataRepository: KdsRepository): RingtonePresenter {
        return RingtonePresenter(RingtoneUseCase(dataRepository),dataRepository)
    }
}
