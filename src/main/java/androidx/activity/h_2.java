package androidx.activity;

/** String join used when building download descriptions. */
public final class h_2 {
    private h_2() {
    }

    public static String k(String first, String second, String third) {
        return first + second + third;
    }
}
