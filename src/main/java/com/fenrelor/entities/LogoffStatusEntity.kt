/*
 * Holds a user id together with its logoff apply time and logout time strings.
 */
package com.fenrelor.entities

data class LogoffStatusEntity(var applyTime: String, var logoutTime: String, var userId: String)
