/*
 * Reports whether a token is available by checking AdTokenStore first and falling back to
 * TokenStore. Any exception from either check yields false.
 */
package ua.solmemex.vkxreborn.utils;

import androidx.annotation.Keep;

import unnamed.AdTokenStore;
import unnamed.TokenStore;

public class CatalogTokenParser {
    /**
     * Keeps this method from being removed or renamed by code shrinking.
     */
    @Keep
    public boolean parseToken() {
        try {
            AdTokenStore adTokenStore = AdTokenStore.INSTANCE;
            if (AdTokenStore.isAvailable()) {
                return true;
            } else {
                TokenStore tokenStore = TokenStore.INSTANCE;
                return TokenStore.isAvailable();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
