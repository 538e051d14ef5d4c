/*
 * Creates a DataSourceComponent implementation that holds no bindings or state. The builder's
 * setters only check for null, so build() and create() return equivalent empty instances.
 */
package se.zalterio.vklass.dagger.component;

import dagger.internal.Preconditions;

import se.zalterio.vklass.dagger.module.AppModule;
import se.zalterio.vklass.dagger.module.DataSourceModule;

public final class DaggerDataSourceComponent {

    private DaggerDataSourceComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static DataSourceComponent create() {
        return new Builder().build();
    }

    private static final class DataSourceComponentImpl implements DataSourceComponent {
        private final DataSourceComponentImpl dataSourceComponentImpl = this;

        private DataSourceComponentImpl() {}
    }

    public static final class Builder {
        private Builder() {
        }

        /**
         * Accepts the module only to throw on null; the value is neither stored nor used by
         * build().
         */
        @Deprecated
        public Builder appModule(AppModule appModule) {
            Preconditions.checkNotNull(appModule);
            return this;
        }

        @Deprecated
        public Builder dataSourceModule(DataSourceModule dataSourceModule) {
            Preconditions.checkNotNull(dataSourceModule);
            return this;
        }

        public DataSourceComponent build() {
            return new DataSourceComponentImpl();
        }
    }
}
