package ua.solmemex.vkapi2.internal.objects;

/** One parameter of a failed request, as the API echoes it back. */
public final class VKRequestParameter {
    public String key;
    public String value;
}
