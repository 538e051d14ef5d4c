/*
 * Creates the application's component. Each call to create or build returns a new
 * AppComponentImpl, and its inject leaves the application untouched.
 */
package se.zalterio.vklass.dagger.component;

import se.zalterio.vklass.BaseApplication;

/**
 * Component with no bindings: BaseApplication has no injected members. create() does the same as
 * builder().build().
 */
public final class DaggerAppComponent {

    /**
     * Private, because the class only holds its static factories.
     */
    private DaggerAppComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static AppComponent create() {
        return new Builder().build();
    }

    private static final class AppComponentImpl implements AppComponent {
        private final AppComponentImpl appComponentImpl = this;

        private AppComponentImpl() {}

        @Override
        public void inject(BaseApplication application) {
        }
    }

    public static final class Builder {
        private Builder() {
        }

        public AppComponent build() {
            return new AppComponentImpl();
        }
    }
}
