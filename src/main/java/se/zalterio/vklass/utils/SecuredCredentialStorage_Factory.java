/*
 * Dagger factory that builds a SecuredCredentialStorage from SharedPreferences. get draws
 * preferences from the provider on each call and passes them to newInstance, which can also be
 * called directly.
 */
package se.zalterio.vklass.utils;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class SecuredCredentialStorage_Factory implements Provider<SecuredCredentialStorage> {
  private final Provider<SharedPreferences> sharedPrefsProvider;

  public SecuredCredentialStorage_Factory(Provider<SharedPreferences> sharedPrefsProvider) {
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public SecuredCredentialStorage get() {
    // Each call constructs a new storage object, and nothing is cached here.
    return newInstance(sharedPrefsProvider.get());
  }

  public static SecuredCredentialStorage_Factory create(
      Provider<SharedPreferences> sharedPrefsProvider) {
    return new SecuredCredentialStorage_Factory(sharedPrefsProvider);
  }

  public static SecuredCredentialStorage newInstance(SharedPreferences sharedPrefs) {
    return new SecuredCredentialStorage(sharedPrefs);
  }
}
