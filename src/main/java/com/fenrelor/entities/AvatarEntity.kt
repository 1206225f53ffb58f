/*
 * Mutable single-field data record holding an avatar image url.
 */
package com.fenrelor.entities

data class AvatarEntity(var imgUrl: String)
