/*
 * Lists the user roles with their scope and push identifiers, portal address and document
 * permission. It also parses roles from a space-separated scope string or from a list of
 * identifiers. Both parsers drop STUDENT when the teacher scope identifier is also present.
 */
package se.zalterio.vklass.api.model

enum class Role(
        // Identifiers that can be used to match with raw values
        val scopeIdentifier: String,
        val pushIdentifier: String,
        val uniqueId: String,
        // The url to the web portal
        val portalUrl: String,

        val canCreateDocuments: Boolean
) {

    STUDENT(
            scopeIdentifier = "user",
            pushIdentifier = "USER",
            uniqueId = "student",
            portalUrl = "https://app.portal.example/",
            canCreateDocuments = true
    ),

    GUARDIAN(
            scopeIdentifier = "guardian",
            pushIdentifier = "CUSTODIAN",
            uniqueId = "parent",
            portalUrl = "https://custodian.portal.example/",
            canCreateDocuments = false
    ),

    TEACHER(
            scopeIdentifier = "teacher",
            pushIdentifier = "USER",
            uniqueId = "teacher",
            portalUrl = "https://app.portal.example/",
            canCreateDocuments = true
    );

    companion object {

        /**
         * Scope identifiers in declaration order, used to discard unknown scope tokens.
         */
        private val all: List<String> = values().map { it.scopeIdentifier }

        /**
         * @param scopeString A space separated list of scope values
         * @return The user roles that can be identified from the scopes from the given string
         */
        fun from(scopeString: String): List<Role> {
            // Unknown tokens, and the empty tokens that doubled spaces produce, are removed, so an
            // empty input yields no roles.
            val scopes = scopeString.split(" ").filter { all.contains(it) }

            // For example, "user teacher" gives STUDENT then TEACHER; STUDENT is skipped, so the
            // result is [TEACHER]. A repeated scope yields a repeated role.
            return scopes.mapNotNull { scope ->
                all.firstOrNull { scope == it }?.let { toRole(it) }
            }.fold(mutableListOf<Role>(), { roles, role ->

                when (role) {
                    STUDENT -> {

                        if (scopes.contains(TEACHER.scopeIdentifier).not()) {
                            roles.add(role)
                        }
                    }

                    else -> {

                        roles.add(role)
                    }
                }

                roles
            })
        }

        fun from(identifiers: List<String>): List<Role> {
            // An identifier matching no role makes first() throw. Because STUDENT precedes
            // TEACHER, the push identifier "USER" always resolves to STUDENT.
            return identifiers.map { identifier ->
                Role.values().first { role ->
                    role.pushIdentifier == identifier || role.scopeIdentifier == identifier
                }
            }.filter { role ->
                when {

                    // Only the scope identifier "teacher" removes STUDENT; for example, ["USER",
                    // "teacher"] gives [TEACHER], while ["USER"] gives [STUDENT].
                    role == STUDENT && identifiers.contains(TEACHER.scopeIdentifier) -> {

                        false
                    }

                    role == STUDENT -> {

                        true // Student.
                    }

                    else -> {

                        true
                    }
                }
            }
        }

        /**
         * Only scope identifiers map here, plus GUARDIAN's push identifier; anything else, such as
         * "USER", gives null.
         */
        fun toRole(scope: String) = when (scope) {
            STUDENT.scopeIdentifier -> STUDENT

            TEACHER.scopeIdentifier -> TEACHER

            GUARDIAN.scopeIdentifier, GUARDIAN.pushIdentifier -> GUARDIAN

            else -> null
        }
    }
}
