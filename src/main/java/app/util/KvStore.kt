/*
 * Wraps the default MMKV instance as a key-value store. put chooses the typed encode that matches
 * the value's runtime type and reports whether the value was stored; any other type returns false
 * without writing. The getters return fixed defaults for missing keys: empty text, 0 or false. A
 * stored empty or zero value therefore reads the same as an absent key.
 */
package app.util

import com.tencent.mmkv.MMKV

object KvStore {
    @JvmField
    val instance = this

    fun getMmkv(): MMKV {
        // Looked up on every call; MMKV has to be initialised before any method here runs.
        return MMKV.defaultMMKV()
    }

    fun put(key: String, value: Any): Boolean {
        // Example: put("k", 5) takes the Int branch, while a Short or a List reaches else and
        // returns false.
        val success: Boolean = when (value) {
            is String -> getMmkv().encode(
                key, value
            )

            is Int -> getMmkv().encode(
                key, value
            )

            is Long -> getMmkv().encode(
                key, value
            )

            is Float -> getMmkv().encode(
                key, value
            )

            is Double -> getMmkv().encode(
                key, value
            )

            is Boolean -> getMmkv().encode(
                key, value
            )

            else -> false
        }
        LogUtil.logInfo("MMKVUtil", "MMKV 数据是否保存成功 $success  value=$value")
        return success
    }

    fun removeAll(vararg keys: String) {
        getMmkv().removeValuesForKeys(keys)
    }

    fun remove(key: String) {
        getMmkv().removeValueForKey(key)
    }

    fun getString(key: String): String {
        // The elvis turns a null from decodeString into empty text.
        return getMmkv().decodeString(key, "") ?: ""
    }

    fun getInt(key: String): Int {
        return getMmkv().decodeInt(key, 0)
    }

    fun getLong(key: String): Long {
        return getMmkv().decodeLong(key, 0)
    }

    fun getBoolean(key: String): Boolean {
        return getMmkv().decodeBool(key, false)
    }

}
