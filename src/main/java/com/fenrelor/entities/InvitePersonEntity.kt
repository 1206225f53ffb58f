/*
 * Holds one invited person's record as mutable strings; since all default to empty, it can be
 * built with no arguments.
 */
package com.fenrelor.entities

data class InvitePersonEntity(
    var account: String = "",
    var bosAccount: String = "",
    var bossUserId: String = "",
    var inviteId: String = "",
    var inviteTime: String = "",
    var status: String = "",
    var userId: String = ""
)
