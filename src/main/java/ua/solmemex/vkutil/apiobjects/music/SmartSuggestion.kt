/*
 * Carries four optional text fields of a suggestion, any of which may be null.
 */
package ua.solmemex.vkutil.apiobjects.music

data class SmartSuggestion(val title: String?, val subtitle: String?, val type: String?, val context: String?)
