/*
 * Declares a member-less interface whose companion delegates to
 * BaseApplication.repositoryComponent.
 */
package se.zalterio.vklass.dagger.component

import se.zalterio.vklass.BaseApplication

interface DataSourceComponent {
    companion object : DataSourceComponent by BaseApplication.repositoryComponent
}
