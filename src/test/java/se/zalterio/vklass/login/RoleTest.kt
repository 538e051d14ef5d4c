/*
 * Fixes how Role.from maps OAuth scopes and push identifiers to roles. Unknown words are ignored
 * and the result comes in a fixed order. Teacher hides student, and empty input gives no roles.
 */
package se.zalterio.vklass.login

import org.junit.Assert.assertEquals
import org.junit.Test
import se.zalterio.vklass.api.model.Role

class RoleTest {
    @Test
    fun scopesGiveRolesAndTeacherHidesStudent() {
        assertEquals(listOf(Role.GUARDIAN, Role.STUDENT), Role.from("guardian user"))
        assertEquals(listOf(Role.TEACHER), Role.from("user teacher"))
        assertEquals(listOf(Role.TEACHER), Role.from("openid teacher profile"))
        assertEquals(emptyList<Role>(), Role.from(""))
    }

    @Test
    fun pushIdentifiersGiveRolesAndTeacherHidesStudent() {
        assertEquals(listOf(Role.GUARDIAN, Role.TEACHER), Role.from(listOf("CUSTODIAN", "USER", "teacher")))
        assertEquals(Role.GUARDIAN, Role.toRole("CUSTODIAN"))
        // USER maps to no single role because teacher and student both use it.
        assertEquals(null, Role.toRole("USER"))
    }
}
