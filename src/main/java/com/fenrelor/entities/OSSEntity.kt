/*
 * Holds storage upload settings such as access keys, bucket, directory and endpoint; only the
 * keys, domain and endpoint are mutable.
 */
package com.fenrelor.entities

data class OSSEntity(
    var accessKeyId: String,
    var accessKeySecret: String,
    val bucket: String,
    var bucketDomain: String,
    val dir: String,
    var endpoint: String,
    val id: Int,
    val platform: String,
    val state: Int,
    val type: String
)
