/*
 * A backend user account: its id, e-mail and names.
 */
package com.calnovo.services.model.response

data class UserDto(val id: String, val email: String, val firstName: String, val lastName: String)
