/*
 * Application base that wires dependency injection at startup: onCreate stores the instance
 * statically, injects it from the app component, then builds three module objects and the
 * repository component from them. The static context and repositoryComponent are usable only after
 * onCreate.
 */
package se.zalterio.vklass

import android.app.Application
import android.content.Context

import se.zalterio.vklass.dagger.component.AppComponent
import se.zalterio.vklass.dagger.component.DaggerAppComponent
import se.zalterio.vklass.dagger.component.DaggerAppRepositoryComponent
import se.zalterio.vklass.dagger.component.RepositoryComponent
import se.zalterio.vklass.dagger.module.AppModule
import se.zalterio.vklass.dagger.module.DataSourceModule
import se.zalterio.vklass.dagger.module.RepositoryModule

@Suppress("MemberVisibilityCanBePrivate")
open class BaseApplication : Application() {

    companion object {
        lateinit var application: BaseApplication
            private set
        val context: Context
            get() = application.applicationContext

        /**
         * Created on first access, so it does not depend on onCreate having run.
         */
        val appComponent: AppComponent by lazy { DaggerAppComponent.create() }

        lateinit var repositoryComponent: RepositoryComponent
            private set
    }

    lateinit var appModule: AppModule
    lateinit var dataSourceModule: DataSourceModule
    lateinit var repoModule: RepositoryModule

    override fun onCreate() {
        super.onCreate()
        // Set first, since context reads application and throws if it is not yet initialized.
        application = this

        appComponent.inject(this)

        appModule = AppModule(this)
        // The system properties point a run at other servers (the stand-in in stubs/, say).
        dataSourceModule = DataSourceModule(
                System.getProperty("app.authUrl", "https://auth.portal.example/"),
                System.getProperty("app.apiUrl", "https://api2.learning-platform.example/v1/"))
        repoModule = RepositoryModule()
        // Must follow the three module assignments, as the builder reads those lateinit fields.
        repositoryComponent = createDaggerRepoComponent()
    }

    private fun createDaggerRepoComponent(): RepositoryComponent =
            DaggerAppRepositoryComponent.builder()
                    .appModule(appModule)
                    .repositoryModule(repoModule)
                    .dataSourceModule(dataSourceModule)
                    .build()
}
