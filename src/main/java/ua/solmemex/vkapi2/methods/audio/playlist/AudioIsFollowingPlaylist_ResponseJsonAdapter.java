package ua.solmemex.vkapi2.methods.audio.playlist;

import java.io.IOException;
import java.util.Objects;

import unnamed.lu612u611u650;
import unnamed.lu64du6e2u6e0;
import unnamed.lu650u617u64f;
import unnamed.lu651u658u64b;
import unnamed.lu651u6d6u65e;
import unnamed.lu657u65au64e;
import unnamed.lu6e8u6e0;

public final class AudioIsFollowingPlaylist_ResponseJsonAdapter extends lu651u6d6u65e {

    /**
     * The key order here fixes the index native__2 returns, so "response" is case 0.
     */
    public final lu650u617u64f options = lu650u617u64f.signatures("response");

    public final lu651u6d6u65e<Boolean> booleanAdapter;

    public AudioIsFollowingPlaylist_ResponseJsonAdapter(lu6e8u6e0 moshi) {
        this.booleanAdapter = moshi.subscription(boolean.class, lu651u658u64b.remoteconfig, "response");
    }

    @Override
    public void remoteconfig(lu612u611u650 writer, Object object) throws IOException {
        AudioIsFollowingPlaylist$Response value = (AudioIsFollowingPlaylist$Response) object;
        // A null value throws NullPointerException here, before anything is written.
        Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.");

        writer.billing();
        writer.loadAd("response");
        this.booleanAdapter.remoteconfig(writer, value.response);

        writer.purchase();
    }

    @Override
    public Object signatures(lu657u65au64e reader) throws IOException {
        Boolean response = null;

        reader.billing();
        while (reader.pro()) {
            // Index -1 covers names not in options; they go through static__2 and protected__2,
            // and the loop continues.
            switch (reader.native__2(this.options)) {
                case -1:
                    reader.static__2();
                    reader.protected__2();
                    break;
                case 0:
                    // A key present with a null value fails at once. A repeated key overwrites the
                    // earlier value.
                    response = this.booleanAdapter.signatures(reader);
                    if (response == null) {
                        throw lu64du6e2u6e0.advert("response", "response", reader);
                    }
                    break;
            }
        }
        reader.mopub();
        // A key that never appeared fails only after mopub, through Signature rather than advert.
        if (response != null) {
            return new AudioIsFollowingPlaylist$Response(response);
        } else {
            throw lu64du6e2u6e0.Signature("response", "response", reader);
        }
    }

    @Override
    public String toString() {
        // 55 is exactly the length of the result: 21 + 33 + 1 characters.
        StringBuilder stringBuilder = new StringBuilder(55);
        stringBuilder.append("GeneratedJsonAdapter(");
        stringBuilder.append("AudioIsFollowingPlaylist.Response");
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
