/*
 * Pairs a list of source languages with a list of target languages.
 */
package com.fenrelor.entities

data class LanguageEntity(
    var from: List<Language>,
    var to_languages: List<Language>
) {
    /**
     * Each entry holds a language id and its display name.
     */
    data class Language(var lgId: String, var name: String)
}
