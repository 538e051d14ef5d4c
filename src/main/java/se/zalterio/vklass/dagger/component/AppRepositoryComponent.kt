/*
 * Merges the repository and data-source interfaces into one type reachable through its companion.
 */
package se.zalterio.vklass.dagger.component

import se.zalterio.vklass.BaseApplication

interface AppRepositoryComponent : RepositoryComponent, DataSourceComponent {
    /**
     * The cast throws if the shared component does not implement this interface.
     */
    companion object : AppRepositoryComponent by BaseApplication.repositoryComponent as AppRepositoryComponent
}
