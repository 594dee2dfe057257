package app.cache.keys;

import java.security.MessageDigest;

import m2.j_2;

public final class EmptySignature implements j_2 {

    /**
     * Has no state, so this one shared instance serves every use.
     */
    public static final EmptySignature INSTANCE = new EmptySignature();

    // Adds nothing to the cache key.
    @Override
    public void a(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
