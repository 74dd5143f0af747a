/*
 * Holds a profile's numeric id with its first and last name.
 */
package ua.solmemex.vkutil.apiobjects.common

data class ExtendedProfileObject(val id: Int, val first_name: String, val last_name: String)
