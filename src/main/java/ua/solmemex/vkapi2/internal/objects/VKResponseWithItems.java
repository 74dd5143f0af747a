package ua.solmemex.vkapi2.internal.objects;

import com.squareup.moshi.Json;

import java.util.List;

import ua.solmemex.vkapi2.objects.users.VKProfile;

/**
 * A page of items with the users and groups they refer to:
 * {"count", "items", "profiles", "groups", "next_from"}.
 */
public final class VKResponseWithItems<T> {
    public int count;
    public T items;
    public List<VKProfile> profiles;
    public List<VKProfile> groups;
    @Json(name = "next_from")
    public String nextFrom;
}
