/*
 * Mutable invite summary: counts start at zero, strings start empty, and the person list stays
 * null until it is set.
 */
package com.fenrelor.entities

class InviteInfoEntity {
    var inviteErr = 0
    var inviteNum = 0
    var inviteOk = 0
    var inviteCode = ""
    var boos_account = ""
    var inviteRule = ""
    var infoEntityList: List<InvitePersonEntity>? = null
    var copyCodeAndUrl = ""
}
