package app.cache.keys;

import java.security.MessageDigest;

import m2.j_2;

public final class ObjectKey implements j_2 {
    public final Object object;

    public ObjectKey(Object object) {
        // Rejecting null here lets equals, hashCode and the digest skip null checks.
        E6.b_2.i(object, "Argument must not be null");
        this.object = object;
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // Only the toString form reaches the digest, so objects with equal strings add the same
        // bytes.
        messageDigest.update(object.toString().getBytes(a));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            ObjectKey that = (ObjectKey) obj;

            return object.equals(that.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
