/*
 * Supplies the Application held by an AppModule through the javax.inject.Provider interface,
 * delegating each get() to the module's providesApplication and rejecting a null result.
 */
package se.zalterio.vklass.dagger.module;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationFactory implements Provider<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplicationFactory(AppModule module) {
    // The constructor does not check for null, so a null module is only noticed when get() calls
    // into it and throws a NullPointerException.
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication(module);
  }

  public static AppModule_ProvidesApplicationFactory create(AppModule module) {
    return new AppModule_ProvidesApplicationFactory(module);
  }

  public static Application providesApplication(AppModule instance) {
    // checkNotNull throws a NullPointerException if the module returns null, so a null never
    // reaches the object graph.
    return Preconditions.checkNotNull(instance.providesApplication());
  }
}
