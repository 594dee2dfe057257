/*
 * Stand-in for the app's backend: the per-user state it keeps in memory (accounts, sessions,
 * devices, watchlist, playback markers, orders and what they grant).
 */
package stub.backend;

import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The in-memory records of the stand-in backend. */
final class State {
    private State() {
    }

    static final class Account {
        final String id;
        String countryCode;
        String mobile;
        String googleId;
        String firstName;
        String lastName;
        String name;
        String email;
        String preferredLanguage;
        boolean notificationEnabled = true;
        String passcode;
        boolean mobileVerified;
        String firebaseToken;
        Otp otp;
        String pendingCountryCode;
        String pendingMobile;
        String mobileVerifyToken;
        final Set<String> watchlist = new LinkedHashSet<>();
        final Map<String, Marker> markers = new LinkedHashMap<>();
        final Set<String> dismissedAlerts = new LinkedHashSet<>();
        final Set<String> clearedNotifications = new LinkedHashSet<>();
        final Map<String, Device> devices = new LinkedHashMap<>();
        final Map<String, Tv> tvs = new LinkedHashMap<>();
        final List<JsonObject> reports = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Grant> grants = new ArrayList<>();
        final List<JsonObject> invoices = new ArrayList<>();

        Account(String id) {
            this.id = id;
        }

        boolean profileComplete() {
            return firstName != null && !firstName.isBlank() && email != null && !email.isBlank();
        }
    }

    /** A one-time code sent to a number (written to the log in place of an SMS). */
    record Otp(String code, String countryCode, String mobile, long expiresAt) {
    }

    /** An auth token; pending until the OTP or passcode step, then active. */
    static final class Session {
        final String token;
        Account account;
        final String deviceId;
        boolean active;

        Session(String token, Account account, String deviceId) {
            this.token = token;
            this.account = account;
            this.deviceId = deviceId;
        }
    }

    static final class Device {
        final String id;
        final String type;
        final String model;
        final String os;
        final String osVersion;
        final long created;
        long lastPlayedAt;
        String playing;

        Device(String id, String type, String model, String os, String osVersion, long created) {
            this.id = id;
            this.type = type;
            this.model = model;
            this.os = os;
            this.osVersion = osVersion;
            this.created = created;
        }
    }

    /** A TV paired to an account by its pairing code. */
    record Tv(String pairingId, String deviceId, String name, long pairedAt) {
    }

    /** Resume position in seconds of one playable entry. */
    record Marker(String slug, long seconds, long updatedAt) {
    }

    /** Base, GST and total of a price, in currency units. */
    record Price(BigDecimal base, BigDecimal gst, BigDecimal total) {
    }

    static final class Order {
        final String id;
        final String kind;
        final String optionId;
        final String mediaSlug;
        final String promoCode;
        final Price price;
        final long createdAt;
        /** The subscription this order upgrades, or null. */
        final Grant upgradeOf;
        String paymentId;
        Grant grant;

        Order(String id, String kind, String optionId, String mediaSlug, String promoCode, Price price, long createdAt,
              Grant upgradeOf) {
            this.id = id;
            this.kind = kind;
            this.optionId = optionId;
            this.mediaSlug = mediaSlug;
            this.promoCode = promoCode;
            this.price = price;
            this.createdAt = createdAt;
            this.upgradeOf = upgradeOf;
        }
    }

    /** What a paid order grants: a subscription, or a rental of one title. */
    static final class Grant {
        final String id;
        final String kind;
        final String optionId;
        final String mediaSlug;
        final Order order;
        final long activatedAt;
        long expiresAt;

        Grant(String id, String kind, String optionId, String mediaSlug, Order order, long activatedAt, long expiresAt) {
            this.id = id;
            this.kind = kind;
            this.optionId = optionId;
            this.mediaSlug = mediaSlug;
            this.order = order;
            this.activatedAt = activatedAt;
            this.expiresAt = expiresAt;
        }

        boolean active(long now) {
            return now < expiresAt;
        }
    }
}
