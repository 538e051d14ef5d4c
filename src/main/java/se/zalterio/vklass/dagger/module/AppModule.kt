/*
 * Exposes the Application given at construction to the Dagger graph, without a scope.
 */
package se.zalterio.vklass.dagger.module

import android.app.Application
import dagger.Module
import dagger.Provides

@Module
class AppModule(val application: Application) {

    @Provides
    fun providesApplication(): Application {
        return application
    }

}
