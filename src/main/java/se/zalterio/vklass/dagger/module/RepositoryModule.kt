/*
 * Supplies the repositories and wires each one with the Application from AppModule and the
 * preferences from DataSourceModule, as its constructor requires. None of the providers carries a
 * scope annotation, so Dagger builds a fresh repository for every injection point instead of
 * sharing one.
 */
package se.zalterio.vklass.dagger.module

import android.app.Application
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import se.zalterio.vklass.repository.BiometricRepository
import se.zalterio.vklass.repository.ConnectivityRepository
import se.zalterio.vklass.repository.DocumentRepository
import se.zalterio.vklass.repository.FileRepository
import se.zalterio.vklass.repository.UserRepository

@Module
class RepositoryModule {

    /**
     * The biometric and user repositories take both the Application and the preferences; the
     * others take only one of the two.
     */
    @Provides
    fun providesBiometricRepository(application: Application, sharedPreferences: SharedPreferences): BiometricRepository =
            BiometricRepository(application, sharedPreferences)

    @Provides
    fun providesConnectivityRepository(application: Application): ConnectivityRepository =
            ConnectivityRepository(application)

    @Provides
    fun providesDocumentRepository(sharedPreferences: SharedPreferences): DocumentRepository =
            DocumentRepository(sharedPreferences)

    @Provides
    fun providesFileRepository(application: Application): FileRepository =
            FileRepository(application)

    @Provides
    fun providesUserRepository(application: Application, sharedPreferences: SharedPreferences): UserRepository =
            UserRepository(application, sharedPreferences)

}
