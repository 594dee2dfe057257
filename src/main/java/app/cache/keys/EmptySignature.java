/*
 * A Glide Key that writes nothing into the disk cache digest, so including it leaves a key
 * unchanged. INSTANCE is a shared instance, and toString returns a fixed name.
 */
package app.cache.keys;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

    public static final EmptySignature INSTANCE = new EmptySignature();

    // Adds nothing to the cache key.
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
