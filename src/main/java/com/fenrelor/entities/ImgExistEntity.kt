/*
 * Wraps a list of MD5 strings that are named as already existing.
 */
package com.fenrelor.entities

data class ImgExistEntity(val existMd5: List<String>)
