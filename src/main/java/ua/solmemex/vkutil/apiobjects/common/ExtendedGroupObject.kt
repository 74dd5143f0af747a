/*
 * Holds a group's numeric id, name, screen name and three photo strings.
 */
package ua.solmemex.vkutil.apiobjects.common

data class ExtendedGroupObject(val id: Int, val name: String, val screen_name: String, val photo_50: String, val photo_100: String, val photo_200: String)
