/*
 * Lists one inject overload for each repository and view model type that takes dependencies from
 * the shared component. Because it extends DataSourceComponent, whatever that interface exposes is
 * part of this contract too. The companion object implements the interface itself, so callers can
 * write RepositoryComponent.inject(this) without holding a component reference.
 */
package se.zalterio.vklass.dagger.component

import se.zalterio.vklass.BaseApplication
import se.zalterio.vklass.repository.BiometricRepository
import se.zalterio.vklass.repository.DocumentRepository
import se.zalterio.vklass.repository.UserRepository
import se.zalterio.vklass.ui.MainViewModel
import se.zalterio.vklass.ui.base.BaseViewModel
import se.zalterio.vklass.ui.biometric.BiometricViewModel
import se.zalterio.vklass.ui.document.base.DocumentRecyclerViewModel
import se.zalterio.vklass.ui.document.summary.SummaryViewModel
import se.zalterio.vklass.ui.file.FileViewModel
import se.zalterio.vklass.ui.home.HomeViewModel
import se.zalterio.vklass.ui.login.LoginViewModel
import se.zalterio.vklass.ui.role.ChooseRoleViewModel
import se.zalterio.vklass.ui.settings.OptionsBottomSheetViewModel
import se.zalterio.vklass.ui.settings.SettingsViewModel
import se.zalterio.vklass.ui.splash.SplashViewModel
import se.zalterio.vklass.ui.web.WebViewModel

interface RepositoryComponent : DataSourceComponent {
    fun inject(repository: BiometricRepository)
    fun inject(repository: DocumentRepository)
    fun inject(repository: UserRepository)

    fun inject(viewModel: MainViewModel)
    /**
     * Overloads are picked by static type, so a BaseViewModel subclass with no overload of its own
     * resolves here.
     */
    fun inject(viewModel: BaseViewModel)

    fun inject(viewModel: BiometricViewModel)

    fun inject(viewModel: DocumentRecyclerViewModel)
    fun inject(viewModel: SummaryViewModel)
    fun inject(viewModel: FileViewModel)

    fun inject(viewModel: HomeViewModel)

    fun inject(viewModel: LoginViewModel)
    fun inject(viewModel: ChooseRoleViewModel)

    fun inject(viewModel: OptionsBottomSheetViewModel)
    fun inject(viewModel: SettingsViewModel)

    fun inject(viewModel: SplashViewModel)

    fun inject(viewModel: WebViewModel)

    /**
     * The delegate expression is evaluated once, when the companion is first accessed, so
     * repositoryComponent must be set before then, and a later reassignment is not seen.
     */
    companion object : RepositoryComponent by BaseApplication.repositoryComponent
}
