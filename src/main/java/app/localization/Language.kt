/*
 * One selectable language: code, native name and English name.
 */
package app.localization

data class Language(val code: String, val name: String, val nameEnglish: String)
