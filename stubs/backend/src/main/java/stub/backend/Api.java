/*
 * Stand-in for the app's backend: one method per app.api.ApiService call, each working on the
 * catalogue and the per-user state. OTPs and TV pairing codes are written to the log in place of
 * an SMS gateway and a TV screen; payments are checked against the key secret the server holds.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import stub.backend.BackendServer.ApiError;
import stub.backend.BackendServer.Reply;
import stub.backend.BackendServer.Request;
import stub.backend.Catalogue.Entry;
import stub.backend.State.Account;
import stub.backend.State.Device;
import stub.backend.State.Grant;
import stub.backend.State.Marker;
import stub.backend.State.Order;
import stub.backend.State.Otp;
import stub.backend.State.Price;
import stub.backend.State.Session;
import stub.backend.State.Tv;

/** The routes of the stand-in backend. All state is guarded by this object's lock. */
final class Api {
    /**
     * The message of every 403 these routes raise: for a missing or unknown token, and for a
     * session that is not yet active on an ACTIVE route.
     */
    static final String NO_CREDENTIALS = "Authentication credentials were not provided";
    /**
     * Default page length for episodes, section pages and videos; search alone lets the client
     * override it with page_size.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * PUBLIC routes run with or without a session; PENDING routes need a known token, active or
     * not, such as one from auth/login before its OTP; ACTIVE routes need a session that
     * verifyOtp, login, resetPin or Google sign-in has activated.
     */
    private enum Access { PUBLIC, PENDING, ACTIVE }

    /**
     * Returns the reply body; failures are thrown as ApiError rather than returned, so a handler
     * never builds an error body itself.
     */
    private interface Handler {
        JsonElement run(Call call);
    }

    /**
     * parts is the path template split on "/" once at registration; status is the success code,
     * 201 for the routes that create a support report or an order.
     */
    private record Route(String method, String[] parts, Access access, int status, Handler handler) {
    }

    /** A matched request with its path parameters and session. */
    private static final class Call {
        final Request req;
        final Map<String, String> params = new HashMap<>();
        /**
         * Set by handle only after path and method both match; null when the Authorization header
         * names no known token, which only PUBLIC routes let through to their handler.
         */
        Session session;

        Call(Request req) {
            this.req = req;
        }

        /**
         * Requires a session; handle guarantees one on PENDING and ACTIVE routes, while a PUBLIC
         * handler must check c.session for null itself before calling this.
         */
        Account account() {
            return session.account;
        }

        String param(String name) {
            return params.get(name);
        }

        /**
         * Reads one field of the JSON body as a string through str, so an absent field and a JSON
         * null both give null.
         */
        String body(String name) {
            return str(req.body(), name);
        }
    }

    private final Catalogue cat;
    /**
     * HMAC key under which verifyPayment recomputes the payment signature through sign.
     */
    private final String keySecret;
    /**
     * One generator for session tokens, order ids, OTPs and TV pairing codes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Kept in registration order; handle walks it and runs the first route whose path and method
     * both match.
     */
    private final List<Route> routes = new ArrayList<>();
    /**
     * Searched linearly by mobile number or Google id; mergeAccount is the only call that removes
     * an account.
     */
    private final List<Account> accounts = new ArrayList<>();
    /**
     * Token to session; a session is usable only while it is in this map, so removing entries is
     * how removeDevice and mergeAccount make tokens stop working.
     */
    private final Map<String, Session> sessions = new HashMap<>();
    /**
     * Pairing code to TV device id; a code is removed when a TV is paired with it, and unpair
     * issues a fresh one, so each code works once.
     */
    private final Map<String, String> tvCodes = new HashMap<>();
    /**
     * Slug to the number of first result pages the title has appeared on; topSearches ranks by it,
     * and it lives only in memory.
     */
    private final Map<String, Integer> searchCounts = new HashMap<>();
    /**
     * PNG bytes by image name, filled on first request by image(String) so each picture is encoded
     * once.
     */
    private final Map<String, byte[]> images = new HashMap<>();
    /**
     * One counter shared by accounts, devices, TV pairings, reports and grants, so no two ids
     * repeat even across kinds. Example: the first auth/login creates user-1 and then its device
     * dev-2.
     */
    private int serial;

    /**
     * Runs once at start-up: every catalogue TV gets a pairing code before any request, then all
     * routes are registered.
     */
    Api(Catalogue cat, String keySecret) {
        this.cat = cat;
        this.keySecret = keySecret;
        for (JsonElement tv : cat.array("tvs")) {
            newTvCode(tv.getAsJsonObject().get("device_id").getAsString());
        }
        // Sign-in and account
        route("POST", "auth/login", Access.PUBLIC, 200, this::registerUser);
        // Paths are relative and matched segment by segment, with {name} segments captured; one
        // path may carry several methods (profile GET and PUT, tv/pairing POST and GET), and
        // handle answers 405 only when none of them fits.
        route("POST", "auth/otp", Access.PUBLIC, 200, this::sendNewOtp);
        route("POST", "auth/otp/verify", Access.PUBLIC, 200, this::verifyOtp);
        // PENDING, so the inactive session that auth/login hands out can finish sign-in with a
        // passcode instead of an OTP.
        route("POST", "auth/passcode", Access.PENDING, 200, this::login);
        route("POST", "auth/google", Access.PUBLIC, 200, this::googleSignIn);
        route("GET", "profile", Access.ACTIVE, 200, c -> userDetail(c.account()));
        route("PUT", "profile", Access.ACTIVE, 200, this::updateUserDetails);
        route("POST", "profile/complete", Access.ACTIVE, 200, this::completeProfile);
        route("POST", "profile/mobile/otp", Access.ACTIVE, 200, this::mobileOtp);
        route("POST", "profile/mobile/verify", Access.ACTIVE, 200, this::verifyMobile);
        // PENDING as well: an inactive session can set a passcode here by proving the OTP, which
        // also activates it.
        route("POST", "profile/passcode", Access.PENDING, 200, this::resetPin);
        route("POST", "profile/merge", Access.ACTIVE, 200, this::mergeAccount);
        route("PUT", "profile/firebase-token", Access.ACTIVE, 200, this::updateFirebaseToken);
        route("POST", "app/update", Access.PUBLIC, 200, this::checkUpdate);
        // Home
        route("GET", "home/tabs", Access.ACTIVE, 200, this::tabs);
        route("GET", "home/tabs/{slug}/spotlight", Access.ACTIVE, 200, this::spotlight);
        route("GET", "home/tabs/{slug}/continue-watching", Access.ACTIVE, 200, this::continueWatching);
        route("GET", "home/tabs/{slug}/sections", Access.ACTIVE, 200, this::sections);
        route("GET", "alerts", Access.ACTIVE, 200, this::alerts);
        route("POST", "alerts/{id}/dismiss", Access.ACTIVE, 200, this::dismissAlert);
        // Contents
        route("GET", "contents/{slug}", Access.ACTIVE, 200, c -> detail(c, entry(c.param("slug"))));
        route("GET", "contents/{slug}/watch-next", Access.ACTIVE, 200, this::watchNext);
        route("GET", "contents/{slug}/rental-options", Access.ACTIVE, 200, this::rentalOptions);
        route("GET", "episodes", Access.ACTIVE, 200, this::episodes);
        route("GET", "cast/{slug}", Access.ACTIVE, 200, c -> person(c, c.param("slug")));
        route("GET", "crew/{slug}", Access.ACTIVE, 200, c -> person(c, c.param("slug")));
        route("POST", "watchlist", Access.ACTIVE, 200, this::watchlist);
        route("POST", "markers", Access.ACTIVE, 200, this::marker);
        route("GET", "videos", Access.ACTIVE, 200, this::videos);
        // Search
        route("GET", "search/top", Access.ACTIVE, 200, this::topSearches);
        route("GET", "search", Access.ACTIVE, 200, this::search);
        // Notifications, announcements, releases, FAQ
        route("GET", "notifications", Access.ACTIVE, 200, this::notifications);
        route("POST", "notifications/clear", Access.ACTIVE, 200, this::clearNotifications);
        route("GET", "announcements", Access.ACTIVE, 200, this::announcements);
        route("GET", "releases", Access.ACTIVE, 200, this::releases);
        route("GET", "faqs", Access.ACTIVE, 200, c -> cat.array("faqs").deepCopy());
        // Devices, TV pairing, support
        route("GET", "devices", Access.ACTIVE, 200, c -> devices(c, false));
        route("GET", "devices/playing", Access.ACTIVE, 200, c -> devices(c, true));
        route("POST", "devices/logout", Access.ACTIVE, 200, this::removeDevice);
        route("POST", "tv/pairing", Access.ACTIVE, 200, this::tvPairing);
        route("GET", "tv/pairing", Access.ACTIVE, 200, this::pairedTvs);
        route("GET", "support/issue-types", Access.ACTIVE, 200, c -> cat.array("issue_types").deepCopy());
        route("POST", "support/reports", Access.ACTIVE, 201, this::supportReport);
        // Plans, rentals and payments
        route("GET", "plans", Access.ACTIVE, 200, this::plans);
        route("GET", "subscriptions/upgrade", Access.ACTIVE, 200, this::upgrade);
        route("GET", "purchases", Access.ACTIVE, 200, this::purchases);
        route("POST", "orders", Access.ACTIVE, 201, this::placeOrder);
        route("POST", "orders/verify", Access.ACTIVE, 200, this::verifyPayment);
        route("GET", "orders/latest", Access.ACTIVE, 200, this::latestOrder);
        route("POST", "orders/invoice", Access.ACTIVE, 200, this::sendInvoice);
    }

    /**
     * Splitting here means handle only compares arrays, and a template must have exactly as many
     * segments as the request path.
     */
    private void route(String method, String path, Access access, int status, Handler handler) {
        routes.add(new Route(method, path.split("/"), access, status, handler));
    }

    /**
     * Synchronized on this object, so requests run one at a time and none of the maps or lists
     * needs locking of its own.
     */
    synchronized Reply handle(Request req) {
        String[] parts = req.path().split("/");
        boolean pathKnown = false;
        for (Route route : routes) {
            // A fresh Call per route: matches may fill params for leading {name} segments before a
            // later segment fails, and those values must not reach another route.
            Call call = new Call(req);
            if (!matches(route.parts, parts, call.params)) {
                continue;
            }
            // Remembers that some route has this path, so an unmatched method ends in 405 rather
            // than 404.
            pathKnown = true;
            if (!route.method.equals(req.method())) {
                continue;
            }
            // The session is looked up only after path and method match; an unknown or malformed
            // header just leaves it null, and the access check decides.
            call.session = session(req.authorization());
            if (route.access != Access.PUBLIC && (call.session == null
                    || (route.access == Access.ACTIVE && !call.session.active))) {
                throw new ApiError(403, NO_CREDENTIALS);
            }
            return Reply.json(route.status, route.handler.run(call));
        }
        // Reached only when no route ran: 405 when the path exists under another method, otherwise
        // 404.
        throw pathKnown ? new ApiError(405, "Method \"" + req.method() + "\" not allowed") : new ApiError(404, "Not found");
    }

    /**
     * Example: template contents/{slug} against contents/red%20horizon fills slug with "red
     * horizon"; a different segment count fails at once, before any parameter is stored.
     */
    private static boolean matches(String[] template, String[] parts, Map<String, String> params) {
        if (template.length != parts.length) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            if (template[i].startsWith("{")) {
                params.put(template[i].substring(1, template[i].length() - 1),
                        java.net.URLDecoder.decode(parts[i], StandardCharsets.UTF_8));
            } else if (!template[i].equals(parts[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * The header must be "Token " followed by the token; the six characters of that prefix are cut
     * off and surrounding spaces trimmed before lookup.
     */
    private Session session(String header) {
        if (header == null || !header.startsWith("Token ")) {
            return null;
        }
        return sessions.get(header.substring(6).trim());
    }

    // ---------------------------------------------------------------- sign-in and account

    private JsonElement registerUser(Call c) {
        // user_name is read as the mobile number and user_number as the country code; both are
        // validated and normalized first, so a bad value is refused before any account or session
        // is made.
        String mobile = mobile(c.body("user_name"));
        String cc = countryCode(c.body("user_number"));
        Account account = accountByMobile(cc, mobile);
        boolean existed = account != null;
        // An unknown number gets a new, unverified account at once; the OTP sent below is what
        // verifies it.
        if (account == null) {
            account = newAccount();
            account.countryCode = cc;
            account.mobile = mobile;
        }
        // Every call makes a new inactive session and device entry; that session reaches only
        // PENDING and PUBLIC routes until verifyOtp or login activates it.
        Session session = newSession(account, c.req.body(), false);
        // An account that already has a passcode gets no OTP: it finishes through auth/passcode,
        // and password_configured tells the client which way to go.
        if (account.passcode == null) {
            sendOtp(account, cc, mobile);
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_exists", existed);
        o.addProperty("password_configured", account.passcode != null);
        o.addProperty("is_profile_complete", account.profileComplete());
        // Stays true until an OTP has verified the number, even for an account that already has a
        // passcode.
        o.addProperty("signup_flow_initiated", !account.mobileVerified);
        o.addProperty("auth_token", session.token);
        return o;
    }

    /**
     * Same account lookup and creation as registerUser, but an OTP is always sent, replacing any
     * pending one.
     */
    private JsonElement sendNewOtp(Call c) {
        String mobile = mobile(c.body("user_name"));
        String cc = countryCode(c.body("user_number"));
        Account account = accountByMobile(cc, mobile);
        if (account == null) {
            account = newAccount();
            account.countryCode = cc;
            account.mobile = mobile;
        }
        // The caller's own session is reused only when its token belongs to this same account;
        // otherwise the returned token is a new inactive session.
        Session session = c.session != null && c.session.account == account ? c.session
                : newSession(account, c.req.body(), false);
        sendOtp(account, cc, mobile);
        JsonObject o = new JsonObject();
        o.addProperty("auth_token", session.token);
        return o;
    }

    private JsonElement verifyOtp(Call c) {
        String token = c.body("auth_token");
        // A token in the body wins over the Authorization header; a non-empty body token that
        // names no session gives 403 even when the header is valid.
        Session session = token != null && !token.isEmpty() ? sessions.get(token) : c.session;
        if (session == null) {
            throw new ApiError(403, NO_CREDENTIALS);
        }
        Account account = session.account;
        // checkOtp throws before anything changes, so a wrong code leaves the account unverified
        // and the session inactive; on success the OTP is consumed.
        checkOtp(account, c.body("otp"));
        account.mobileVerified = true;
        session.active = true;
        return userDetail(account);
    }

    /**
     * PENDING route: the session's account is the one auth/login picked, and the username must
     * name that same account.
     */
    private JsonElement login(Call c) {
        Account account = c.account();
        String username = c.body("username");
        // Accepts the bare number or the country code joined to it; with countryCode "+91" and
        // mobile "9876543210", both "9876543210" and "+919876543210" pass.
        if (username == null || !(username.equals(account.mobile) || username.equals(account.countryCode + account.mobile))) {
            throw new ApiError(400, "This number does not match the sign-in in progress");
        }
        if (account.passcode == null) {
            throw new ApiError(400, "No passcode is set for this account");
        }
        if (!account.passcode.equals(c.body("password"))) {
            throw new ApiError(400, "Incorrect passcode");
        }
        // Activates only the calling session; unlike verifyOtp this does not mark the mobile
        // number as verified.
        c.session.active = true;
        return userDetail(account);
    }

    private JsonElement googleSignIn(Call c) {
        String idToken = c.body("user_name");
        if (idToken == null || idToken.isBlank()) {
            throw new ApiError(400, "Google id token is required");
        }
        // The token's payload names the user; it is read, not checked with Google (a stand-in).
        String googleId = idToken;
        String email = null;
        String[] jwt = idToken.split("\\.", -1); // an unsigned token ends in an empty signature
        // Only a three-part token is decoded; any other string is used whole as the Google id and
        // no e-mail is taken from it.
        if (jwt.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                // The middle part is base64url-decoded JSON; sub names the user and falls back to
                // the whole token when absent, and a missing email claim leaves email null.
                googleId = str(claims, "sub") != null ? str(claims, "sub") : idToken;
                email = str(claims, "email");
            } catch (RuntimeException e) {
                throw new ApiError(400, "Google id token can't be read");
            }
        }
        Account account = null;
        // No break, so if several accounts held the id the last one would win; newAccount and this
        // lookup keep it to one.
        for (Account a : accounts) {
            if (googleId.equals(a.googleId)) {
                account = a;
            }
        }
        boolean existed = account != null;
        if (account == null) {
            account = newAccount();
            account.googleId = googleId;
            account.email = email;
        }
        // The session is active at once, since the Google token stands in for the OTP step.
        Session session = newSession(account, c.req.body(), true);
        JsonObject o = new JsonObject();
        o.addProperty("user_exists", existed);
        o.addProperty("password_configured", account.passcode != null);
        o.addProperty("is_profile_complete", account.profileComplete());
        // Follows profile completeness, whereas registerUser's flag follows mobile verification.
        o.addProperty("signup_flow_initiated", !account.profileComplete());
        o.addProperty("auth_token", session.token);
        return o;
    }

    /**
     * Partial update: only keys present in the body change. A present JSON null clears the names
     * and language, is refused for email because email(null) throws, and is skipped for
     * notification_enabled.
     */
    private JsonElement updateUserDetails(Call c) {
        Account a = c.account();
        JsonObject b = c.req.body();
        if (b.has("first_name")) {
            a.firstName = str(b, "first_name");
        }
        if (b.has("last_name")) {
            a.lastName = str(b, "last_name");
        }
        if (b.has("name")) {
            a.name = str(b, "name");
        }
        if (b.has("email")) {
            a.email = email(str(b, "email"));
        }
        if (b.has("preferred_language")) {
            a.preferredLanguage = str(b, "preferred_language");
        }
        if (b.has("notification_enabled") && !b.get("notification_enabled").isJsonNull()) {
            a.notificationEnabled = b.get("notification_enabled").getAsBoolean();
        }
        return userDetail(a);
    }

    private JsonElement completeProfile(Call c) {
        Account a = c.account();
        String firstName = c.body("first_name");
        if (firstName == null || firstName.isBlank()) {
            throw new ApiError(400, "Enter your name");
        }
        // A social login's form has no e-mail field: a blank one keeps the e-mail the account already holds.
        String given = c.body("email");
        // A blank e-mail keeps the stored one; a blank e-mail on an account without one reaches
        // email(null) and is refused with 400.
        String email = (given == null || given.isBlank()) && a.email != null ? a.email : email(given);
        a.firstName = firstName.trim();
        a.name = a.firstName;
        a.email = email;
        String mobile = c.body("mobile_number");
        boolean verified = true;
        // A new number, a new country code, or any number while the current one is unverified is
        // parked as pending, not applied; profile/mobile/otp and profile/mobile/verify apply it
        // later.
        if (mobile != null && !mobile.isBlank()) {
            mobile = mobile(mobile);
            // country_code falls back to the account's own; when the account has none either,
            // countryCode gets null, turns it into "+" and refuses it.
            String cc = countryCode(c.body("country_code") != null ? c.body("country_code") : a.countryCode);
            if (!mobile.equals(a.mobile) || !cc.equals(a.countryCode) || !a.mobileVerified) {
                a.pendingMobile = mobile;
                a.pendingCountryCode = cc;
                verified = false;
            }
        }
        JsonObject o = new JsonObject();
        // Sent as the string "true" or "false", not a JSON boolean.
        o.addProperty("is_verified", String.valueOf(verified));
        return o;
    }

    /**
     * Works only after completeProfile has parked a pending number; each call sends a new OTP and
     * replaces the verify token, so only the latest pair works.
     */
    private JsonElement mobileOtp(Call c) {
        Account a = c.account();
        if (a.pendingMobile == null) {
            throw new ApiError(400, "There is no new mobile number to verify");
        }
        Account other = accountByMobile(a.pendingCountryCode, a.pendingMobile);
        // A number owned by another account can't be taken over here; merging through
        // profile/merge is the way to move it.
        if (other != null && other != a) {
            throw new ApiError(400, "This number belongs to another account; merge the accounts instead");
        }
        sendOtp(a, a.pendingCountryCode, a.pendingMobile);
        // A 40-character hex token that verifyMobile requires back in auth_token, tying the code
        // check to this request.
        a.mobileVerifyToken = token();
        JsonObject o = new JsonObject();
        o.addProperty("auth_token", a.mobileVerifyToken);
        return o;
    }

    private JsonElement verifyMobile(Call c) {
        Account a = c.account();
        if (a.mobileVerifyToken == null || !a.mobileVerifyToken.equals(c.body("auth_token"))) {
            throw new ApiError(400, "Request a new code for this number");
        }
        // The passcode is checked before the OTP, so a bad passcode is refused without spending
        // the code; an empty passcode is allowed here and keeps the old one.
        String pin = newPin(c.body("password1"), c.body("password2"), true);
        checkOtp(a, c.body("token"));
        // Only now, after the token and OTP both pass, does the pending number replace the current
        // one.
        a.mobile = a.pendingMobile;
        a.countryCode = a.pendingCountryCode;
        a.mobileVerified = true;
        a.pendingMobile = null;
        a.pendingCountryCode = null;
        a.mobileVerifyToken = null;
        if (pin != null) {
            a.passcode = pin;
        }
        return ok("Mobile number verified");
    }

    /**
     * PENDING route. The new passcode is validated first; then either the OTP is proven, or an
     * already active session must give the old passcode when one is set.
     */
    private JsonElement resetPin(Call c) {
        Account a = c.account();
        String pin = newPin(c.body("password1"), c.body("password2"), false);
        String old = c.body("old_password");
        // When no token field is sent, old_password is tried as the OTP as well, so one field can
        // carry either proof.
        String code = c.body("token") != null ? c.body("token") : old;
        // A code equal to the pending OTP is spent and activates the session; checkOtp can still
        // refuse it as expired.
        if (a.otp != null && code != null && a.otp.code().equals(code)) {
            checkOtp(a, code);
            c.session.active = true;
        } else if (!c.session.active) {
            throw new ApiError(400, "Invalid OTP");
        } else if (a.passcode != null && !a.passcode.equals(old)) {
            throw new ApiError(400, "Incorrect passcode");
        }
        a.passcode = pin;
        return ok("Passcode saved");
    }

    private JsonElement mergeAccount(Call c) {
        Account a = c.account();
        String mobile = mobile(c.body("mobile_number"));
        // The country code is optional; without it any account with the number matches, and since
        // there is no break the last match wins.
        String cc = c.body("country_code");
        Account other = null;
        for (Account x : accounts) {
            if (mobile.equals(x.mobile) && (cc == null || countryCode(cc).equals(x.countryCode))) {
                other = x;
            }
        }
        if (other == null) {
            throw new ApiError(404, "No account uses this number");
        }
        if (other == a) {
            throw new ApiError(400, "This number already belongs to your account");
        }
        // The other account's passcode proves ownership, so an account that never set one can't be
        // merged into another.
        if (other.passcode == null || !other.passcode.equals(c.body("password"))) {
            throw new ApiError(400, "Incorrect passcode");
        }
        // The surviving account takes the other's number, and its verified flag, only when it has
        // none of its own.
        if (a.mobile == null) {
            a.mobile = other.mobile;
            a.countryCode = other.countryCode;
            a.mobileVerified = other.mobileVerified;
        }
        // Likewise the passcode is taken over only when the survivor has none.
        if (a.passcode == null) {
            a.passcode = other.passcode;
        }
        a.watchlist.addAll(other.watchlist);
        // Per title, the resume position updated most recently (updatedAt, in milliseconds) wins,
        // whichever account it came from.
        for (Marker m : other.markers.values()) {
            Marker mine = a.markers.get(m.slug());
            if (mine == null || mine.updatedAt() < m.updatedAt()) {
                a.markers.put(m.slug(), m);
            }
        }
        a.orders.addAll(other.orders);
        a.grants.addAll(other.grants);
        a.reports.addAll(other.reports);
        // TVs are keyed by TV device id, so a TV paired with both accounts keeps the merged
        // account's pairing record.
        a.tvs.putAll(other.tvs);
        // A local copy for the lambda below, because other is reassigned in the loop and so can't
        // be captured.
        Account merged = other;
        // Dropping its sessions makes every token of the merged account stop working at once.
        sessions.values().removeIf(s -> s.account == merged);
        accounts.remove(other);
        log("account " + other.id + " merged into " + a.id);
        return ok("Accounts merged");
    }

    /**
     * Keeps only the latest token per account; accountState reads it back for tests.
     */
    private JsonElement updateFirebaseToken(Call c) {
        String token = c.body("notification_id");
        if (token == null || token.isBlank()) {
            throw new ApiError(400, "notification_id is required");
        }
        c.account().firebaseToken = token;
        return ok("Token saved");
    }

    /**
     * update_required when the build is older than latest_build, is_force_update_required when it
     * is older than min_build; change_log is sent either way.
     */
    private JsonElement checkUpdate(Call c) {
        String build = c.body("build_ver");
        if (build == null || build.isBlank()) {
            throw new ApiError(400, "build_ver is required");
        }
        JsonObject update = cat.object("app_update");
        JsonObject o = new JsonObject();
        o.addProperty("update_required", compareVersions(build, update.get("latest_build").getAsString()) < 0);
        o.addProperty("change_log", update.get("change_log").getAsString());
        o.addProperty("is_force_update_required", compareVersions(build, update.get("min_build").getAsString()) < 0);
        return o;
    }

    /**
     * Built fresh on every call from the account and its grants. active_subscriptions counts every
     * active grant, rentals included; photo and preferred_video_quality are always null and
     * is_email_verified always false.
     */
    private JsonObject userDetail(Account a) {
        long now = now();
        JsonObject o = new JsonObject();
        o.addProperty("is_profile_complete", a.profileComplete());
        o.addProperty("name", a.name);
        o.addProperty("mobile_number", a.mobile);
        o.addProperty("country_code", a.countryCode);
        o.addProperty("first_name", a.firstName);
        o.addProperty("last_name", a.lastName);
        o.addProperty("is_verified", a.mobileVerified);
        o.addProperty("email", a.email);
        o.add("photo", JsonNull.INSTANCE);
        o.addProperty("user_type", activeSubscription(a) != null ? "subscriber" : "free");
        o.addProperty("notification_enabled", a.notificationEnabled);
        o.addProperty("active_subscriptions", a.grants.stream().filter(g -> g.active(now)).count());
        o.addProperty("preferred_language", a.preferredLanguage);
        o.add("preferred_video_quality", JsonNull.INSTANCE);
        o.addProperty("password_configured", a.passcode != null);
        o.addProperty("is_subscribed", activeSubscription(a) != null);
        o.addProperty("is_mobile_verified", a.mobileVerified);
        o.addProperty("is_email_verified", false);
        o.addProperty("is_rented_premier", a.grants.stream().anyMatch(g -> g.kind.equals("rental") && g.active(now)));
        // Only accounts created by Google sign-in report that merging is allowed.
        o.addProperty("is_account_merging_allowed", a.googleId != null);
        return o;
    }

    // ---------------------------------------------------------------- home

    private JsonElement tabs(Call c) {
        // Each tab is cut down to id, slug and title; its spotlight and sections come from their
        // own routes.
        JsonArray out = new JsonArray();
        for (JsonElement t : cat.array("tabs")) {
            JsonObject o = new JsonObject();
            o.add("id", t.getAsJsonObject().get("id"));
            o.add("slug", t.getAsJsonObject().get("slug"));
            o.add("title", t.getAsJsonObject().get("title"));
            out.add(o);
        }
        return out;
    }

    /**
     * Unknown tab slugs give 404 here, so every route built on a tab refuses them the same way.
     */
    private JsonObject tab(String slug) {
        JsonObject tab = cat.find("tabs", "slug", slug);
        if (tab == null) {
            throw new ApiError(404, "Not found");
        }
        return tab;
    }

    /**
     * The spotlight is a list of slugs; one slug missing from the catalogue makes the whole call
     * 404 through entry.
     */
    private JsonElement spotlight(Call c) {
        return items(c, tab(c.param("slug")).getAsJsonArray("spotlight"));
    }

    private JsonElement sections(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement s : tab(c.param("slug")).getAsJsonArray("sections")) {
            JsonObject section = s.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", section.get("id"));
            o.add("title", section.get("title"));
            o.add("slug", section.get("slug"));
            o.add("image_option", section.get("image_option"));
            JsonArray rows = new JsonArray();
            // The items are wrapped in a one-element array of rows, so data has the shape [[item,
            // item, ...]].
            rows.add(items(c, section.getAsJsonArray("contents")));
            o.add("data", rows);
            out.add(o);
        }
        return out;
    }

    /** Started, unfinished titles of the tab (all titles on the first tab), latest first. */
    private JsonElement continueWatching(Call c) {
        JsonObject tab = tab(c.param("slug"));
        // Identity comparison: only the catalogue's first tab object counts as the all-titles tab.
        boolean all = cat.array("tabs").get(0).getAsJsonObject() == tab;
        List<String> inTab = new ArrayList<>();
        // Collects slugs from the tab's spotlight and sections; they are compared with the series
        // slug, so an episode counts when its series is listed.
        tab.getAsJsonArray("spotlight").forEach(e -> inTab.add(e.getAsString()));
        tab.getAsJsonArray("sections").forEach(s -> s.getAsJsonObject().getAsJsonArray("contents")
                .forEach(e -> inTab.add(e.getAsString())));
        List<Marker> markers = new ArrayList<>(c.account().markers.values());
        // Newest heartbeat first; a series is added once, for its most recently played unfinished
        // title.
        markers.sort(Comparator.comparingLong(Marker::updatedAt).reversed());
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (Marker m : markers) {
            Entry e = cat.entries.get(m.slug());
            // Finished titles are skipped without being marked seen, so if the latest episode was
            // finished, an earlier unfinished one of the same series can still show. Markers whose
            // slug is no longer in the catalogue are dropped.
            if (e == null || finished(e, m.seconds()) || seen.contains(e.series.slug)
                    || !(all || inTab.contains(e.series.slug))) {
                continue;
            }
            seen.add(e.series.slug);
            out.add(item(c, e));
        }
        return out;
    }

    /**
     * Alerts dismissed by this account are left out; every listed key is present, with null for
     * those an alert lacks.
     */
    private JsonElement alerts(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.array("alerts")) {
            JsonObject alert = e.getAsJsonObject();
            if (c.account().dismissedAlerts.contains(alert.get("id").getAsString())) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String key : new String[] {"id", "title", "description", "action_label", "call_of_action", "alert_type", "media_slug"}) {
                o.add(key, alert.has(key) ? alert.get(key) : JsonNull.INSTANCE);
            }
            // Carries the alert's dismissible flag, not whether it has been dismissed; dismissed
            // alerts never reach this loop.
            o.add("is_dismissed", alert.get("dismissible"));
            String slug = str(alert, "media_slug");
            // Only alerts tied to a title get an icon URL; the others get null.
            o.addProperty("icon", slug != null ? image(c, slug, "icon") : null);
            out.add(o);
        }
        return out;
    }

    /**
     * Only alerts marked dismissible can be dismissed; the id is stored per account, so other
     * accounts still see the alert.
     */
    private JsonElement dismissAlert(Call c) {
        JsonObject alert = cat.find("alerts", "id", c.param("id"));
        if (alert == null) {
            throw new ApiError(404, "Not found");
        }
        if (!alert.get("dismissible").getAsBoolean()) {
            throw new ApiError(400, "This alert can't be dismissed");
        }
        c.account().dismissedAlerts.add(c.param("id"));
        return ok("Alert dismissed");
    }

    // ---------------------------------------------------------------- contents

    private Entry entry(String slug) {
        // A missing body or query field arrives as null and is refused with the same 404 as an
        // unknown slug.
        Entry e = slug == null ? null : cat.entries.get(slug);
        if (e == null) {
            throw new ApiError(404, "Not found");
        }
        return e;
    }

    /**
     * Keeps the order of the slugs; one unknown slug fails the whole list with 404.
     */
    private JsonArray items(Call c, JsonArray slugs) {
        JsonArray out = new JsonArray();
        slugs.forEach(s -> out.add(item(c, entry(s.getAsString()))));
        return out;
    }

    /** The list form of a title (ContentItemModel). */
    private JsonObject item(Call c, Entry e) {
        JsonObject o = new JsonObject();
        common(c, e, o);
        // The portrait image always belongs to the series, even for an episode.
        o.addProperty("portrait_thumbnail", image(c, e.series.slug, "portrait"));
        // True for any stored position, finished or not, unlike the continue-watching row, which
        // drops finished titles.
        o.addProperty("continue_watching", c.account().markers.containsKey(e.slug));
        o.add("episode_list", JsonNull.INSTANCE);
        return o;
    }

    /** The full form of a title (ContentDetailModel), as this user sees it. */
    private JsonObject detail(Call c, Entry e) {
        Account a = c.account();
        JsonObject root = e.root();
        JsonObject o = new JsonObject();
        common(c, e, o);
        // The entry's own synopsis when it has one, otherwise its root's.
        o.addProperty("synopsis", str(e.data, "synopsis") != null ? str(e.data, "synopsis") : str(root, "synopsis"));
        o.add("trailer_link", JsonNull.INSTANCE);
        o.add("directors", people(c, root.getAsJsonArray("directors"), false));
        o.add("writers", people(c, root.getAsJsonArray("writers"), false));
        o.add("cast", people(c, root.getAsJsonArray("cast"), true));
        o.add("other_crew_members", people(c, root.getAsJsonArray("crew"), true));
        o.add("producers", new JsonArray());
        JsonArray certificates = new JsonArray();
        String cert = str(root, "certificate");
        JsonObject certificate = new JsonObject();
        certificate.addProperty("slug", cert);
        // The certificate slug is looked up in the catalogue's certificates table for its display
        // title.
        certificate.addProperty("title", cat.object("certificates").get(cert).getAsString());
        certificates.add(certificate);
        o.add("certificates", certificates);
        o.add("release_year", root.get("release_year"));
        boolean entitled = entitled(a, e);
        Grant rental = activeRental(a, e.series.slug);
        JsonObject rentalInfo = new JsonObject();
        // The rental grant's id while a rental is active, otherwise the title's slug.
        rentalInfo.addProperty("id", rental != null ? rental.id : e.slug);
        rentalInfo.addProperty("media_slug", e.slug);
        rentalInfo.addProperty("marker", marker(a, e));
        // Seconds until the rental ends, since grant times and now() are both epoch seconds; 0
        // without a rental.
        rentalInfo.addProperty("time_left", rental != null ? rental.expiresAt - now() : 0L);
        rentalInfo.addProperty("is_cast_available", true);
        o.add("rental_info", rentalInfo);
        // A series plays through its episodes (media_url stays null: the app fetches the episode list).
        o.addProperty("is_available_for_play", entitled && (e.playable() || e.kind.equals("series")));
        // A stream link only for an entitled viewer of a playable title; series get none, while
        // is_available_for_play above still reports them playable.
        o.addProperty("media_url", entitled && e.playable() ? c.req.base() + "media/" + e.slug + "/index.m3u8" : null);
        o.addProperty("chromecast_media_url", entitled && e.playable() ? c.req.base() + "media/" + e.slug + "/index.m3u8" : null);
        // Both rental and subscription titles count as paid; only access "free" does not.
        o.addProperty("is_paid", !root.get("access").getAsString().equals("free"));
        o.add("deep_link_url", JsonNull.INSTANCE);
        o.add("tokens", JsonNull.INSTANCE);
        // A trailer link only when the entry lists trailer_run_time; playlist uses that same field
        // for the trailer's length.
        o.addProperty("trailer", e.data.has("trailer_run_time") ? c.req.base() + "media/" + e.slug + "/trailer/index.m3u8" : null);
        o.add("intro_starts_from", e.data.get("intro_starts_from"));
        o.add("intro_ends_at", e.data.get("intro_ends_at"));
        o.add("watch_next_starts_at", e.data.get("watch_next_starts_at"));
        o.add("views_count", root.get("views"));
        o.addProperty("continue_watching", a.markers.containsKey(e.slug));
        JsonObject flags = new JsonObject();
        flags.addProperty("is_released", true);
        flags.add("releasing_on_timestamp", JsonNull.INSTANCE);
        flags.add("expiring_on_timestamp", JsonNull.INSTANCE);
        o.add("extra_flags", flags);
        o.addProperty("is_watchlisted", a.watchlist.contains(e.slug));
        o.addProperty("includes_media", e.playable() || e.kind.equals("series"));
        o.addProperty("hide_views_count", false);
        o.addProperty("is_subscribed", activeSubscription(a) != null);
        // A series' detail lists every episode of every season, in season order and then episode
        // order.
        if (e.kind.equals("series")) {
            JsonArray episodes = new JsonArray();
            e.children.forEach(s -> s.children.forEach(ep -> episodes.add(item(c, ep))));
            o.add("episode_list", episodes);
        }
        return o;
    }

    /** The fields the list and detail forms share. */
    private void common(Call c, Entry e, JsonObject o) {
        JsonObject root = e.root();
        o.addProperty("title", e.title());
        o.addProperty("short_description", root.get("short_description").getAsString());
        o.add("languages", named(root.getAsJsonArray("languages"), "languages", "name"));
        o.add("genres", named(root.getAsJsonArray("genres"), "genres", "title"));
        o.addProperty("slug", e.slug);
        // Episodes use their own images; movies, series and seasons all use the series slug's
        // images.
        String key = e.kind.equals("episode") ? e.slug : e.series.slug;
        o.addProperty("banner", image(c, key, "banner"));
        o.addProperty("big_banner", image(c, key, "big"));
        o.addProperty("thumbnail", image(c, key, "thumb"));
        // Example: 5400 seconds shows as 90 and 89 seconds as 1, since 1.48 rounds down.
        o.addProperty("run_time", Math.round(e.runTime() / 60.0)); // whole minutes, as the app shows the number
        long marker = marker(c.account(), e);
        o.addProperty("marker", marker);
        // Whole percent watched, with 0 for a zero run time to avoid dividing by it. Example: 2700
        // of 5400 seconds gives 50; a position past the end gives more than 100.
        o.addProperty("marker_per", e.runTime() > 0 ? (int) (marker * 100 / e.runTime()) : 0);
        o.addProperty("pid", e.series.slug);
        JsonArray seasons = new JsonArray();
        if (e.kind.equals("series")) {
            for (Entry s : e.children) {
                JsonObject season = new JsonObject();
                season.addProperty("title", s.title());
                season.addProperty("slug", s.slug);
                // A season's pid is its series' slug, so the client can ask episodes for that
                // series and season.
                season.addProperty("pid", e.slug);
                season.add("video_section_type", sectionType(s.title(), s.slug));
                seasons.add(season);
            }
        }
        o.add("sub_media_list", seasons);
        o.addProperty("season_title", e.season != null ? e.season.title() : null);
        // The episode number is its 1-based position within its own season, not across the series.
        o.addProperty("episode_title", e.season != null ? "Episode " + (e.season.children.indexOf(e) + 1) : null);
        // Rental titles carry a "Rent" tag with the series icon; other titles send null.
        if (root.get("access").getAsString().equals("rental")) {
            JsonObject plan = new JsonObject();
            plan.addProperty("title", "Rent");
            plan.addProperty("icon", image(c, e.series.slug, "icon"));
            o.add("media_rental_plan", plan);
        } else {
            o.add("media_rental_plan", JsonNull.INSTANCE);
        }
        // Series list under Episodes, episodes under their season, and everything else under
        // Movie.
        o.add("video_section_type", e.kind.equals("series") ? sectionType("Episodes", "episodes")
                : e.season != null ? sectionType(e.season.title(), e.season.slug) : sectionType("Movie", "movie"));
    }

    private static JsonObject sectionType(String title, String slug) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("slug", slug);
        return o;
    }

    /**
     * Turns slugs into objects of display name and slug from a catalogue table; the name field is
     * "name" for languages and "title" for genres, as the callers pass it.
     */
    private JsonArray named(JsonArray slugs, String table, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement s : slugs) {
            JsonObject o = new JsonObject();
            o.addProperty(field, cat.object(table).get(s.getAsString()).getAsString());
            o.add("slug", s);
            out.add(o);
        }
        return out;
    }

    /**
     * Directors and writers come without title and info; cast and other crew keep them.
     */
    private JsonArray people(Call c, JsonArray slugs, boolean full) {
        JsonArray out = new JsonArray();
        for (JsonElement s : slugs) {
            JsonObject p = person(c, s.getAsString());
            if (!full) {
                p.remove("title");
                p.remove("info");
            }
            out.add(p);
        }
        return out;
    }

    /**
     * cast/{slug} and crew/{slug} read the same people table, so a slug works under either path.
     */
    private JsonObject person(Call c, String slug) {
        JsonObject p = cat.object("people").getAsJsonObject(slug);
        if (p == null) {
            throw new ApiError(404, "Not found");
        }
        JsonObject o = new JsonObject();
        o.add("name", p.get("name"));
        o.addProperty("slug", slug);
        o.addProperty("photo", image(c, slug, "photo"));
        o.add("title", p.get("title"));
        o.add("info", p.get("info"));
        return o;
    }

    /** The next episode of a series, or the next unfinished title of the same genre. */
    private JsonElement watchNext(Call c) {
        Entry e = entry(c.param("slug"));
        Account a = c.account();
        Entry next = null;
        if (e.kind.equals("episode")) {
            // The episode right after this one in the catalogue-wide episode list, taken only when
            // it belongs to the same series; otherwise there is none.
            int i = cat.episodes.indexOf(e);
            if (i + 1 < cat.episodes.size() && cat.episodes.get(i + 1).series == e.series) {
                next = cat.episodes.get(i + 1);
            }
        } else if (e.kind.equals("series")) {
            // For a series, the first episode in season order that the user has not finished.
            for (Entry s : e.children) {
                for (Entry ep : s.children) {
                    if (next == null && !finished(ep, marker(a, ep))) {
                        next = ep;
                    }
                }
            }
        } else if (e.kind.equals("movie")) {
            // For a movie, the first other unfinished movie in catalogue order sharing at least
            // one genre; for any other kind watch_next is null.
            List<String> genres = new ArrayList<>();
            e.data.getAsJsonArray("genres").forEach(g -> genres.add(g.getAsString()));
            for (Entry t : cat.titles) {
                if (next == null && t != e && t.kind.equals("movie") && !finished(t, marker(a, t))
                        && t.data.getAsJsonArray("genres").asList().stream().anyMatch(g -> genres.contains(g.getAsString()))) {
                    next = t;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("watch_next", next != null ? detail(c, next) : JsonNull.INSTANCE);
        return o;
    }

    /** The rental options of a rental title, with a promo code's discount when one is given; other titles can't be rented. */
    private JsonElement rentalOptions(Call c) {
        // Every option is priced through discount, so an unknown or unsuitable promo code refuses
        // the whole list.
        Entry e = entry(c.param("slug"));
        String promo = c.req.query().get("promo_code");
        JsonArray options = new JsonArray();
        JsonObject root = e.root();
        if (root.get("access").getAsString().equals("rental")) {
            for (JsonElement id : root.getAsJsonArray("rental_options")) {
                JsonObject option = cat.rentalOptions.get(id.getAsString());
                BigDecimal base = new BigDecimal(option.get("price").getAsString());
                options.add(rentalInfo(option, price(discount(base, promo, "rental"))));
            }
        } else {
            throw new ApiError(400, "This title can't be rented");
        }
        JsonObject o = new JsonObject();
        o.add("rental_info", options);
        // Always the series slug, which is also what a rental grant is tied to.
        o.addProperty("media", e.series.slug);
        return o;
    }

    /** Episodes under a series, all or one season's, a page at a time; without a pid, a home tab's row (view all). */
    private JsonElement episodes(Call c) {
        String pid = c.req.query().get("pid");
        // Without a pid the same route serves a home tab's view-all row through sectionPage.
        if (pid == null || pid.isEmpty()) {
            return sectionPage(c);
        }
        Entry series = entry(pid);
        if (!series.kind.equals("series")) {
            throw new ApiError(404, "Not found");
        }
        String type = c.req.query().get("section_type");
        String section = c.req.query().get("section");
        // Only section_type "episodes", or none, is accepted for a series.
        if (type != null && !type.isEmpty() && !type.equals("episodes")) {
            throw new ApiError(404, "Not found");
        }
        List<Entry> list = new ArrayList<>();
        for (Entry s : series.children) {
            // section picks one season by slug; without it all seasons' episodes are joined in
            // order.
            if (section == null || section.isEmpty() || s.slug.equals(section)) {
                list.addAll(s.children);
            }
        }
        // A named season that matched nothing gives 404, while a series with no episodes just
        // gives an empty first page.
        if (section != null && !section.isEmpty() && list.isEmpty()) {
            throw new ApiError(404, "Not found");
        }
        return page(c, list, PAGE_SIZE);
    }

    /** The titles of one row (section) of a home tab (section_type), a page at a time. */
    private JsonElement sectionPage(Call c) {
        // Here section_type carries the tab slug and section the slug of a row in that tab.
        for (JsonElement s : tab(c.req.query().get("section_type")).getAsJsonArray("sections")) {
            if (s.getAsJsonObject().get("slug").getAsString().equals(c.req.query().get("section"))) {
                List<Entry> list = new ArrayList<>();
                s.getAsJsonObject().getAsJsonArray("contents").forEach(slug -> list.add(entry(slug.getAsString())));
                return page(c, list, PAGE_SIZE);
            }
        }
        throw new ApiError(404, "Not found");
    }

    private JsonElement watchlist(Call c) {
        String action = c.body("action");
        // The slug is checked before the action, so an unknown title gives 404 even when the
        // action is invalid too.
        Entry e = entry(c.body("slug"));
        if ("add".equals(action)) {
            c.account().watchlist.add(e.slug);
            return ok("Added to your watchlist");
        } else if ("remove".equals(action)) {
            c.account().watchlist.remove(e.slug);
            return ok("Removed from your watchlist");
        }
        throw new ApiError(400, "action must be add or remove");
    }

    /** Playback heartbeat: stores the resume position and enforces the plan's screen limit. */
    private JsonElement marker(Call c) {
        Account a = c.account();
        Entry e = entry(c.body("media_slug"));
        if (!e.playable() || !entitled(a, e)) {
            throw new ApiError(400, "This title is not part of your plan");
        }
        long now = now();
        // stream_window_sec decides how recent a heartbeat must be for a device to count as
        // streaming.
        long window = cat.root.get("stream_window_sec").getAsLong();
        int allowed = screens(a, e);
        int others = 0;
        for (Device d : a.devices.values()) {
            // The caller's own device never counts against the limit, so one device keeps playing
            // however often it reports.
            if (!d.id.equals(c.session.deviceId) && now - d.lastPlayedAt < window) {
                others++;
            }
        }
        // Example: with 2 screens allowed and two other devices heard from within the window, a
        // third device is refused; once either goes quiet for the window, it gets in.
        if (others >= allowed) {
            throw new ApiError(400, "You are watching on the most screens your plan allows (" + allowed + ")", "STREAM_LIMIT");
        }
        // The heartbeat is stamped only after the limit check passes, so a refused device does not
        // take a screen.
        Device device = a.devices.get(c.session.deviceId);
        if (device != null) {
            device.lastPlayedAt = now;
            device.playing = e.slug;
        }
        JsonElement marker = c.req.body().get("marker");
        // A missing or null marker stores 0, and negative values are raised to 0.
        long seconds = marker == null || marker.isJsonNull() ? 0L : Math.max(0L, marker.getAsLong());
        a.markers.remove(e.slug);
        // updatedAt is in milliseconds, unlike the epoch seconds used elsewhere; continueWatching
        // sorts by it and mergeAccount compares it.
        a.markers.put(e.slug, new Marker(e.slug, seconds, System.currentTimeMillis()));
        return ok("Progress saved");
    }

    /**
     * Movies in catalogue order, then every episode; series and seasons themselves are left out.
     */
    private JsonElement videos(Call c) {
        List<Entry> list = new ArrayList<>();
        for (Entry t : cat.titles) {
            if (t.kind.equals("movie")) {
                list.add(t);
            }
        }
        list.addAll(cat.episodes);
        return page(c, list, PAGE_SIZE);
    }

    // ---------------------------------------------------------------- search

    private JsonElement topSearches(Call c) {
        List<String> seeds = new ArrayList<>();
        cat.array("top_searches").forEach(s -> seeds.add(s.getAsString()));
        List<Entry> list = new ArrayList<>(cat.titles);
        // Most-searched first; ties go by position in the catalogue's top_searches list, with
        // unlisted titles after it, and List.sort is stable, so remaining ties keep catalogue
        // order. With no searches yet, the listed titles lead in their listed order.
        list.sort(Comparator.<Entry>comparingInt(e -> -searchCounts.getOrDefault(e.slug, 0))
                .thenComparingInt(e -> seeds.contains(e.slug) ? seeds.indexOf(e.slug) : seeds.size()));
        JsonArray items = new JsonArray();
        // At most five titles, fewer when the catalogue is smaller.
        for (Entry e : list.subList(0, Math.min(5, list.size()))) {
            items.add(item(c, e));
        }
        JsonObject o = new JsonObject();
        o.add("top_search_list", items);
        return o;
    }

    private JsonElement search(Call c) {
        // Trimmed, lower-cased substring match; an empty query is refused instead of matching
        // everything.
        String q = c.req.query().getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) {
            throw new ApiError(400, "Enter something to search for");
        }
        List<Entry> found = new ArrayList<>();
        for (Entry t : cat.titles) {
            // The text searched joins title, short description, and the display names of genres,
            // languages and cast.
            StringBuilder text = new StringBuilder(t.title()).append(' ').append(t.data.get("short_description").getAsString());
            t.data.getAsJsonArray("genres").forEach(g -> text.append(' ').append(cat.object("genres").get(g.getAsString()).getAsString()));
            t.data.getAsJsonArray("languages").forEach(g -> text.append(' ').append(cat.object("languages").get(g.getAsString()).getAsString()));
            t.data.getAsJsonArray("cast").forEach(p -> text.append(' ').append(cat.object("people").getAsJsonObject(p.getAsString()).get("name").getAsString()));
            if (text.toString().toLowerCase(Locale.ROOT).contains(q)) {
                found.add(t);
            }
        }
        // Only search lets the client choose page_size; page checks that it is at least 1.
        int size = intParam(c, "page_size", PAGE_SIZE);
        if (intParam(c, "page", 1) == 1) {
            // Counted only on the first page, so paging through results doesn't raise a title's
            // count again; every match on the list counts, not just those shown.
            found.forEach(e -> searchCounts.merge(e.slug, 1, Integer::sum));
        }
        return page(c, found, size);
    }

    /** One page of items with count, next and previous links (DRF-style paging). */
    private JsonObject page(Call c, List<Entry> list, int size) {
        // Example with 25 items and size 10: page 3 holds 5 items with next null; page 4 gives
        // 404, since 30 is at least 25.
        int page = intParam(c, "page", 1);
        if (page < 1 || size < 1) {
            throw new ApiError(400, "Invalid page");
        }
        // Page 1 always answers, even for an empty list, because the bound is taken against at
        // least 1.
        if ((page - 1) * size >= Math.max(list.size(), 1) && page > 1) {
            throw new ApiError(404, "Invalid page");
        }
        JsonArray results = new JsonArray();
        for (Entry e : list.subList(Math.min((page - 1) * size, list.size()), Math.min(page * size, list.size()))) {
            results.add(item(c, e));
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", list.size());
        // More items remain past this page: page 2 of 25 items at size 10 ends at 20, so next
        // points to page 3.
        o.addProperty("next", page * size < list.size() ? pageUrl(c, page + 1) : null);
        o.addProperty("previous", page > 1 ? pageUrl(c, page - 1) : null);
        o.add("results", results);
        return o;
    }

    private static String pageUrl(Call c, int page) {
        // A TreeMap sorts the query keys, so the same request always yields the same link; only
        // page changes.
        Map<String, String> query = new TreeMap<>(c.req.query());
        query.put("page", String.valueOf(page));
        // The first character of PREFIX is dropped so it joins the base URL, then the request path
        // follows.
        StringBuilder url = new StringBuilder(c.req.base()).append(BackendServer.PREFIX.substring(1)).append(c.req.path());
        char sep = '?';
        for (Map.Entry<String, String> q : query.entrySet()) {
            url.append(sep).append(URLEncoder.encode(q.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(q.getValue(), StandardCharsets.UTF_8));
            sep = '&';
        }
        return url.toString();
    }

    /**
     * A missing or empty value gives the fallback and a non-number gives 400; zero and negatives
     * pass here and page refuses them.
     */
    private static int intParam(Call c, String name, int fallback) {
        String value = c.req.query().get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, name + " must be a number");
        }
    }

    // ---------------------------------------------------------------- notifications, announcements, releases

    private JsonElement notifications(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement n : cat.array("notifications")) {
            // Cleared notifications are per account; the catalogue list is shared and never
            // changed.
            if (!c.account().clearedNotifications.contains(n.getAsJsonObject().get("id").getAsString())) {
                list.add(n.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingLong((JsonObject n) -> n.get("created").getAsLong()).reversed());
        JsonArray results = new JsonArray();
        for (JsonObject n : list) {
            // Copied before removing created, so the catalogue entry keeps the field that sorting
            // and bulk clearing need.
            JsonObject o = n.deepCopy();
            o.remove("created");
            results.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        return o;
    }

    /** Clears one notification by id, or all created up to notification_create_on (0 = all). */
    private JsonElement clearNotifications(Call c) {
        // The body must say status "clear", otherwise nothing is cleared.
        if (!"clear".equals(c.body("status"))) {
            throw new ApiError(400, "status must be clear");
        }
        String id = c.body("id");
        // A given id must exist in the catalogue, and then only that one notification is cleared.
        if (id != null && !id.isEmpty()) {
            if (cat.find("notifications", "id", id) == null) {
                throw new ApiError(404, "Not found");
            }
            c.account().clearedNotifications.add(id);
            return ok("Notification cleared");
        }
        JsonElement upTo = c.req.body().get("notification_create_on");
        // Without a limit, or with 0, every notification is cleared; otherwise those created at or
        // before it, in the catalogue's own created units.
        long limit = upTo == null || upTo.isJsonNull() ? 0L : upTo.getAsLong();
        for (JsonElement n : cat.array("notifications")) {
            if (limit == 0L || n.getAsJsonObject().get("created").getAsLong() <= limit) {
                c.account().clearedNotifications.add(n.getAsJsonObject().get("id").getAsString());
            }
        }
        return ok("Notifications cleared");
    }

    /**
     * Each announcement's contents become list items; one unknown slug fails the whole call.
     */
    private JsonElement announcements(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : cat.array("announcements")) {
            JsonObject o = new JsonObject();
            o.add("title", e.getAsJsonObject().get("title"));
            o.add("data", items(c, e.getAsJsonObject().getAsJsonArray("contents")));
            out.add(o);
        }
        return out;
    }

    /** Releases grouped by month: upcoming ones (from today on) or past ones (latest first). */
    private JsonElement releases(Call c) {
        boolean upcoming = Boolean.parseBoolean(c.req.query().getOrDefault("upcoming", "false"));
        // Today is the UTC date; a release dated today counts as upcoming, and past means strictly
        // before today.
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cat.array("releases")) {
            LocalDate date = LocalDate.parse(e.getAsJsonObject().get("date").getAsString());
            if (upcoming == !date.isBefore(today)) {
                list.add(e.getAsJsonObject());
            }
        }
        // Dates are compared as ISO text, which sorts the same as the dates themselves: ascending
        // for upcoming, newest first for past.
        Comparator<JsonObject> byDate = Comparator.comparing(r -> r.get("date").getAsString());
        list.sort(upcoming ? byDate : byDate.reversed());
        // Insertion order keeps month groups in the order of the sorted releases; the group key is
        // the month name and year.
        Map<String, JsonArray> months = new LinkedHashMap<>();
        DateTimeFormatter month = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
        for (JsonObject r : list) {
            LocalDate date = LocalDate.parse(r.get("date").getAsString());
            JsonObject o = new JsonObject();
            // A release banner is looked up by its slugified title, since releases carry no slug.
            o.addProperty("banner_url", image(c, slugify(r.get("title").getAsString()), "banner"));
            o.add("title", r.get("title"));
            o.addProperty("release_date_str", day.format(date));
            months.computeIfAbsent(month.format(date), k -> new JsonArray()).add(o);
        }
        JsonArray out = new JsonArray();
        months.forEach((name, data) -> {
            JsonObject o = new JsonObject();
            o.addProperty("month", name);
            o.add("data", data);
            out.add(o);
        });
        return out;
    }

    // ---------------------------------------------------------------- devices, TV pairing, support

    private JsonElement devices(Call c, boolean playingOnly) {
        Account a = c.account();
        long now = now();
        long window = cat.root.get("stream_window_sec").getAsLong();
        JsonArray out = new JsonArray();
        // The first device the map yields is reported as prime. first is cleared after every
        // device, including ones filtered out, so when only playing devices are listed, the prime
        // flag appears only if that first device is playing.
        boolean first = true;
        for (Device d : a.devices.values()) {
            if (!playingOnly || now - d.lastPlayedAt < window) {
                out.add(device(d.id, d.type, d.model, d.os, d.osVersion, d.id.equals(c.session.deviceId), first, d.created));
            }
            first = false;
        }
        // Paired TVs appear only in the full list, never as current or prime.
        if (!playingOnly) {
            for (Tv tv : a.tvs.values()) {
                out.add(device(tv.deviceId(), "TV", tv.name(), "TV", "", false, false, tv.pairedAt()));
            }
        }
        return out;
    }

    /**
     * created is epoch seconds and is shown in UTC as day, month, year and time.
     */
    private static JsonObject device(String id, String type, String model, String os, String osVersion, boolean current,
                                     boolean prime, long created) {
        JsonObject o = new JsonObject();
        o.addProperty("dev_id", id);
        o.addProperty("dev_type", type);
        o.addProperty("model", model);
        o.addProperty("os", os);
        o.addProperty("os_version", osVersion);
        o.addProperty("is_current_device", current);
        o.addProperty("is_prime_device", prime);
        o.addProperty("created", DateTimeFormatter.ofPattern("dd MMM yyyy, HH:mm", Locale.ENGLISH)
                .format(Instant.ofEpochSecond(created).atZone(ZoneOffset.UTC)));
        return o;
    }

    /** Logs a device out (its tokens stop working), or unpairs a TV. */
    private JsonElement removeDevice(Call c) {
        Account a = c.account();
        String id = c.body("dev_id");
        // dev_type "TV", in any letter case, unpairs a TV instead of logging out a device.
        if ("TV".equalsIgnoreCase(c.body("dev_type"))) {
            unpair(a, id);
            return ok("TV removed");
        }
        if (id == null || a.devices.remove(id) == null) {
            throw new ApiError(404, "Device not found");
        }
        // Deleting the device's sessions makes its tokens stop working; a device that removes
        // itself is logged out by its own request.
        sessions.values().removeIf(s -> s.account == a && s.deviceId.equals(id));
        log("device " + id + " of account " + a.id + " logged out");
        return ok("Device logged out");
    }

    private JsonElement tvPairing(Call c) {
        Account a = c.account();
        // data is optional; a missing or non-object value is read as an empty object, so its
        // fields come out null.
        JsonObject data = c.req.body().has("data") && c.req.body().get("data").isJsonObject()
                ? c.req.body().getAsJsonObject("data") : new JsonObject();
        String action = c.body("action");
        // Unpairing needs only the TV's device id and, through unpair, gives that TV a new code.
        if ("TV_UNPAIR".equals(action)) {
            unpair(a, str(data, "device_id"));
            return ok("TV unpaired");
        }
        if (!"TV_PAIR".equals(action)) {
            throw new ApiError(400, "action must be TV_PAIR or TV_UNPAIR");
        }
        // remove makes each code single-use; a missing otp is looked up as "", which no six-digit
        // code equals.
        String tvId = tvCodes.remove(str(data, "otp") == null ? "" : str(data, "otp"));
        if (tvId == null) {
            throw new ApiError(400, "Invalid pairing code");
        }
        String name = str(data, "name");
        if (name == null || name.isBlank()) {
            // Without a given name the TV keeps its catalogue name.
            name = cat.find("tvs", "device_id", tvId).get("name").getAsString();
        }
        // Stored by TV device id, so pairing the same TV again replaces the earlier record; the TV
        // has no code until it is unpaired.
        Tv tv = new Tv("pair-" + (++serial), tvId, name, now());
        a.tvs.put(tvId, tv);
        log("TV " + tvId + " paired with account " + a.id);
        return tv(tv);
    }

    /** The account's paired TVs, each in the shape of a pairing answer. */
    private JsonElement pairedTvs(Call c) {
        // Same object shape as the answer to a TV_PAIR request.
        JsonArray out = new JsonArray();
        c.account().tvs.values().forEach(tv -> out.add(tv(tv)));
        return out;
    }

    private static JsonObject tv(Tv tv) {
        JsonObject o = new JsonObject();
        o.addProperty("id", tv.pairingId());
        o.addProperty("device", "TV");
        o.addProperty("name", tv.name());
        o.addProperty("device_id", tv.deviceId());
        o.add("last_listen_time", JsonNull.INSTANCE);
        o.add("currently_playing", JsonNull.INSTANCE);
        return o;
    }

    /**
     * Refused with 404 when this account has no such TV; on success the TV gets a fresh pairing
     * code.
     */
    private void unpair(Account a, String tvId) {
        if (tvId == null || a.tvs.remove(tvId) == null) {
            throw new ApiError(404, "Device not found");
        }
        newTvCode(tvId);
    }

    /** For tests: the pairing code the TV with this id shows now (the TV screen's stand-in), or null. */
    synchronized String pairingCode(String tvId) {
        return tvCodes.entrySet().stream().filter(e -> e.getValue().equals(tvId)).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /**
     * Six random digits, leading zeros included; the code is logged because the log serves as the
     * TV screen.
     */
    private void newTvCode(String tvId) {
        String code = digits(6);
        tvCodes.put(code, tvId);
        log("TV " + tvId + " shows pairing code " + code);
    }

    private JsonElement supportReport(Call c) {
        JsonObject b = c.req.body();
        String description = str(b, "description");
        if (description == null || description.isBlank()) {
            throw new ApiError(400, "Describe the problem");
        }
        JsonObject issue = b.has("issue") && b.get("issue").isJsonObject() ? b.getAsJsonObject("issue") : null;
        // The issue must be an object whose id names a catalogue issue type; a missing id is
        // looked up as "", which is refused too.
        if (issue == null || cat.find("issue_types", "id", str(issue, "id") == null ? "" : str(issue, "id")) == null) {
            throw new ApiError(400, "Select an issue type");
        }
        // Validated only: the report keeps the e-mail exactly as it appears in the body.
        email(str(b, "email"));
        // A copy of the whole body, so later changes to the request object can't reach the stored
        // report.
        JsonObject report = b.deepCopy();
        report.addProperty("id", "report-" + (++serial));
        report.addProperty("created", now());
        c.account().reports.add(report);
        log("support report " + report.get("id").getAsString() + " from account " + c.account().id + ": " + description);
        return ok("Issue reported");
    }

    // ---------------------------------------------------------------- plans and payments

    private JsonElement plans(Call c) {
        // A given media_slug must exist, else 404, but it does not change the plans offered.
        String slug = c.req.query().get("media_slug");
        if (slug != null && !slug.isEmpty()) {
            entry(slug);
        }
        // The promo code is applied to every option, so one bad code refuses the whole list.
        String promo = c.req.query().get("promo_code");
        JsonArray out = new JsonArray();
        for (JsonElement g : cat.array("plans")) {
            JsonObject group = g.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("title", group.get("title"));
            o.addProperty("icon", image(c, slugify(group.get("title").getAsString()), "icon"));
            o.addProperty("logo", image(c, slugify(group.get("title").getAsString()), "logo"));
            o.add("is_recommended", group.get("is_recommended"));
            JsonArray data = new JsonArray();
            for (JsonElement option : group.getAsJsonArray("options")) {
                BigDecimal base = new BigDecimal(option.getAsJsonObject().get("price").getAsString());
                data.add(subDescription(c, option.getAsJsonObject(), price(discount(base, promo, "subscription"))));
            }
            o.add("data", data);
            out.add(o);
        }
        return out;
    }

    private JsonElement upgrade(Call c) {
        Grant current = activeSubscription(c.account());
        if (current == null) {
            throw new ApiError(400, "You have no active subscription");
        }
        // The plan one level above the current one; the price offered is its price less the credit
        // for unused time.
        JsonObject next = nextPlan(current);
        if (next == null) {
            throw new ApiError(400, "You are on the highest plan");
        }
        JsonObject o = new JsonObject();
        Price upgradePrice = price(upgradeBase(current, next));
        o.add("subscription_detail", subDescription(c, next, upgradePrice));
        // The current plan shows what was actually paid for it, taken from its order.
        o.add("current_price_distribution", distribution(current.order.price));
        o.add("upgrade_to_price_distribution", distribution(upgradePrice));
        return o;
    }

    /** Purchase history of one kind; auto_renewal=true (the Active tab) keeps only the active ones. */
    private JsonElement purchases(Call c) {
        // rental_type is required and picks which grants are listed and which table their options
        // come from.
        String kind = c.req.query().getOrDefault("rental_type", "").toLowerCase(Locale.ROOT);
        if (!kind.equals("subscription") && !kind.equals("rental")) {
            throw new ApiError(400, "rental_type must be subscription or rental");
        }
        boolean renewing = Boolean.parseBoolean(c.req.query().getOrDefault("auto_renewal", "false"));
        long now = now();
        JsonArray results = new JsonArray();
        List<Grant> grants = new ArrayList<>(c.account().grants);
        // Newest activation first.
        grants.sort(Comparator.comparingLong((Grant g) -> g.activatedAt).reversed());
        for (Grant g : grants) {
            JsonObject option = kind.equals("rental") ? cat.rentalOptions.get(g.optionId) : cat.planOptions.get(g.optionId);
            // With auto_renewal=true only grants still active are kept; expired ones appear only
            // in the full history.
            if (!g.kind.equals(kind) || (renewing && !g.active(now))) {
                continue;
            }
            JsonObject o = new JsonObject();
            if (g.mediaSlug != null) {
                JsonObject media = new JsonObject();
                media.addProperty("title", entry(g.mediaSlug).title());
                media.addProperty("banner", image(c, g.mediaSlug, "banner"));
                o.add("media", media);
            } else {
                o.add("media", JsonNull.INSTANCE);
            }
            o.addProperty("currency", cat.string("currency"));
            o.add("rental_option", rentalOption(option));
            o.addProperty("amount_paid", money(g.order.price.total()));
            o.addProperty("status", "paid");
            // Activation and expiry are epoch seconds.
            o.addProperty("payment_completed_on", g.activatedAt);
            o.addProperty("order_id", g.order.id);
            o.addProperty("is_expired", !g.active(now));
            o.addProperty("expired_on", g.expiresAt);
            o.addProperty("id", g.id);
            o.add("price_distribution", distribution(g.order.price));
            o.add("receipt_url", JsonNull.INSTANCE);
            o.addProperty("is_gst_applicable", true);
            o.addProperty("rental_type", g.kind);
            o.addProperty("currency_symbol", cat.string("currency_symbol"));
            o.addProperty("rent_activated_on", g.activatedAt);
            o.addProperty("duration_sec", option.get("duration_sec").getAsLong());
            o.addProperty("god_created_plan", false);
            o.addProperty("is_god_plan", false);
            // Only active subscriptions with a higher plan above them can be upgraded.
            o.addProperty("is_upgrade_possible", g.kind.equals("subscription") && g.active(now) && nextPlan(g) != null);
            results.add(o);
        }
        Grant current = activeSubscription(c.account());
        JsonObject o = new JsonObject();
        o.addProperty("count", results.size());
        o.add("next", JsonNull.INSTANCE);
        o.add("previous", JsonNull.INSTANCE);
        o.add("results", results);
        // The option code of the newest active subscription, or null.
        o.addProperty("current", current != null ? cat.planOptions.get(current.optionId).get("code").getAsString() : null);
        return o;
    }

    /** Creates an order whose amount comes from the chosen option, the promo code and any upgrade credit. */
    private JsonElement placeOrder(Call c) {
        Account a = c.account();
        String optionId = c.body("selected_option");
        String promo = c.body("promo_code");
        String mediaSlug = c.body("media_slug");
        Order order;
        // "order_" followed by 14 hex characters from 7 random bytes.
        String id = "order_" + HexFormat.of().formatHex(randomBytes(7));
        // Rental options are checked first, so an id present in both tables is handled as a
        // rental.
        if (optionId != null && cat.rentalOptions.containsKey(optionId)) {
            Entry e = entry(mediaSlug);
            // The title must be a rental title whose own rental_options include this option.
            if (!e.root().get("access").getAsString().equals("rental")
                    || !e.root().getAsJsonArray("rental_options").asList().stream().anyMatch(x -> x.getAsString().equals(optionId))) {
                throw new ApiError(400, "This option is not offered for this title");
            }
            // One active rental per series; rental grants are keyed by series slug, so renting any
            // episode covers the whole series.
            if (activeRental(a, e.series.slug) != null) {
                throw new ApiError(400, "You have already rented this title");
            }
            BigDecimal base = new BigDecimal(cat.rentalOptions.get(optionId).get("price").getAsString());
            order = new Order(id, "rental", optionId, e.series.slug, promo, price(discount(base, promo, "rental")), now(), null);
        } else if (optionId != null && cat.planOptions.containsKey(optionId)) {
            JsonObject option = cat.planOptions.get(optionId);
            Grant current = activeSubscription(a);
            BigDecimal base = new BigDecimal(option.get("price").getAsString());
            if (current != null) {
                // While subscribed, only a higher level can be bought, and its price becomes the
                // upgrade price with credit for unused time.
                if (level(option) <= level(cat.planOptions.get(current.optionId))) {
                    throw new ApiError(400, "You already have this plan or a higher one");
                }
                base = upgradeBase(current, option);
            }
            String from = mediaSlug == null || mediaSlug.isEmpty() ? null : entry(mediaSlug).series.slug;
            // The promo code applies after the upgrade credit. Example: a next price of 499 less a
            // credit of 200 gives 299, and a 10 percent code then gives 269.10, on which GST is
            // added.
            order = new Order(id, "subscription", optionId, from, promo, price(discount(base, promo, "subscription")), now(), current);
        } else {
            throw new ApiError(404, "Unknown plan or rental option");
        }
        // The order stays unpaid, with no grant, until verifyPayment accepts a signature for it.
        a.orders.add(order);
        log("order " + order.id + " for account " + a.id + ": " + order.kind + " " + optionId + ", " + money(order.price.total()));
        return orderInfo(order);
    }

    /** Checks the payment signature, HMAC-SHA256(order_id|payment_id) under the key secret, then grants. */
    private JsonElement verifyPayment(Call c) {
        Account a = c.account();
        String orderId = c.body("razorpay_order_id");
        String paymentId = c.body("razorpay_payment_id");
        String signature = c.body("razorpay_signature");
        Order order = null;
        // Only the caller's own orders are searched, so an order id from another account is not
        // found.
        for (Order o : a.orders) {
            if (o.id.equals(orderId)) {
                order = o;
            }
        }
        if (order == null) {
            throw new ApiError(404, "Order not found");
        }
        if (order.grant != null) {
            throw new ApiError(400, "This order is already paid");
        }
        // The expected value is the lowercase hex HMAC of order id, "|" and payment id; the given
        // signature is lower-cased to match before the bytes are compared with
        // MessageDigest.isEqual.
        if (paymentId == null || paymentId.isBlank() || signature == null
                || !MessageDigest.isEqual(sign(order.id + "|" + paymentId).getBytes(StandardCharsets.UTF_8),
                        signature.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))) {
            throw new ApiError(400, "Payment verification failed");
        }
        long now = now();
        JsonObject option = order.kind.equals("rental") ? cat.rentalOptions.get(order.optionId) : cat.planOptions.get(order.optionId);
        if (order.upgradeOf != null) {
            // An upgrade ends the old subscription now, so activeSubscription picks the new grant
            // from here on.
            order.upgradeOf.expiresAt = now;
        }
        order.paymentId = paymentId;
        // The grant runs from now for the option's duration_sec; its id comes from the shared
        // serial.
        order.grant = new Grant("grant-" + (++serial), order.kind, order.optionId, order.mediaSlug, order, now,
                now + option.get("duration_sec").getAsLong());
        a.grants.add(order.grant);
        log("payment " + paymentId + " verified for order " + order.id);
        return ok("Payment successful");
    }

    /** The order for the upgrade that subscriptions/upgrade offers: the unpaid one already made for it, or a new one. */
    private JsonElement latestOrder(Call c) {
        Account a = c.account();
        Grant current = activeSubscription(a);
        JsonObject next = current == null ? null : nextPlan(current);
        if (next == null) {
            throw new ApiError(400, current == null ? "You have no active subscription" : "You are on the highest plan");
        }
        String optionId = next.get("id").getAsString();
        for (Order o : a.orders) {
            // An unpaid order already made for this same grant and target plan is handed back, so
            // repeated calls don't pile up orders; a reused order keeps the amount computed when
            // it was made.
            if (o.grant == null && o.upgradeOf == current && o.optionId.equals(optionId)) {
                return orderInfo(o);
            }
        }
        // The new order carries no promo code and inherits the current grant's media slug.
        Order order = new Order("order_" + HexFormat.of().formatHex(randomBytes(7)), "subscription", optionId,
                current.mediaSlug, null, price(upgradeBase(current, next)), now(), current);
        a.orders.add(order);
        log("order " + order.id + " for account " + a.id + ": upgrade to " + optionId + ", " + money(order.price.total()));
        return orderInfo(order);
    }

    private JsonElement sendInvoice(Call c) {
        // The e-mail is validated before the order is looked up, so a bad address gives 400 even
        // for an unknown order.
        String email = email(c.body("email"));
        for (Order o : c.account().orders) {
            if (o.id.equals(c.body("order_id"))) {
                if (o.grant == null) {
                    throw new ApiError(400, "This order is not paid");
                }
                JsonObject invoice = new JsonObject();
                invoice.addProperty("order_id", o.id);
                invoice.addProperty("email", email);
                invoice.addProperty("sent", now());
                // The invoice is only recorded on the account and logged; no mail leaves the
                // server.
                c.account().invoices.add(invoice);
                log("invoice for order " + o.id + " sent to " + email);
                return ok("Invoice sent to " + email);
            }
        }
        throw new ApiError(404, "Order not found");
    }

    private JsonObject orderInfo(Order order) {
        JsonObject o = new JsonObject();
        // The payment key id comes from the catalogue and is sent with every order; the secret in
        // keySecret never leaves the server.
        o.addProperty("key", cat.string("payment_key_id"));
        o.addProperty("order_id", order.id);
        o.addProperty("currency", cat.string("currency"));
        o.addProperty("amount", money(order.price.total()));
        o.addProperty("rental_reference_id", order.kind.equals("rental") ? order.mediaSlug : null);
        return o;
    }

    /**
     * Lowercase hex HMAC-SHA256 of the UTF-8 text under keySecret; checked security exceptions are
     * rethrown unchecked.
     */
    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The group is found through planGroupOf by option id; the option's duration is sent both as
     * seconds and as whole days.
     */
    private JsonObject subDescription(Call c, JsonObject option, Price price) {
        JsonObject group = cat.planGroupOf.get(option.get("id").getAsString());
        JsonObject o = new JsonObject();
        o.add("code", option.get("code"));
        o.add("desc", option.get("desc"));
        o.add("id", option.get("id"));
        o.add("long_description", option.get("long_description"));
        o.addProperty("is_cast_available", true);
        o.add("subscription_type", group.get("title"));
        o.add("subscription_duration_sec", option.get("duration_sec"));
        // Whole days, rounded down; 2592000 seconds gives 30.
        o.addProperty("subscription_duration", option.get("duration_sec").getAsLong() / 86400);
        o.addProperty("is_gst_applicable", true);
        o.add("price_distribution", distribution(price));
        o.add("is_auto_renewal_available", option.get("auto_renewal"));
        // actual_price is the undiscounted catalogue price, while price_distribution shows the
        // discounted one.
        o.add("actual_price", option.get("price"));
        o.add("is_recommended", group.get("is_recommended"));
        o.addProperty("icon", image(c, slugify(group.get("title").getAsString()), "icon"));
        o.addProperty("rental_type", "subscription");
        o.addProperty("currency_symbol", cat.string("currency_symbol"));
        o.addProperty("currency", cat.string("currency"));
        o.add("card_title", option.get("card_title"));
        o.add("number_of_devices_allowed", option.get("devices"));
        o.add("number_of_tv_devices_allowed", option.get("tv_devices"));
        o.add("is_ad_free_plan", option.get("ad_free"));
        return o;
    }

    private JsonObject rentalInfo(JsonObject option, Price price) {
        JsonObject o = new JsonObject();
        // base_price is the base after any promo discount, not the catalogue price.
        o.addProperty("base_price", money(price.base()));
        o.addProperty("currency", cat.string("currency"));
        o.add("id", option.get("id"));
        o.add("rental_option", rentalOption(option));
        o.add("duration_sec", option.get("duration_sec"));
        o.add("price_distribution", distribution(price));
        o.add("actual_price", option.get("price"));
        o.addProperty("currency_symbol", cat.string("currency_symbol"));
        o.add("number_of_devices_allowed", option.get("devices"));
        o.add("number_of_tv_devices_allowed", option.get("tv_devices"));
        o.add("is_ad_free_plan", option.get("ad_free"));
        return o;
    }

    /**
     * The option fields shared by rental options and purchase records, so both show the same
     * shape.
     */
    private static JsonObject rentalOption(JsonObject option) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"code", "desc", "id", "long_description", "card_title"}) {
            o.add(key, option.get(key));
        }
        o.addProperty("is_cast_available", true);
        o.add("number_of_devices_allowed", option.get("devices"));
        o.add("number_of_tv_devices_allowed", option.get("tv_devices"));
        o.add("is_ad_free_plan", option.get("ad_free"));
        return o;
    }

    private static JsonObject distribution(Price price) {
        JsonObject o = new JsonObject();
        o.addProperty("base_amount", money(price.base()));
        o.addProperty("gst_amount", money(price.gst()));
        o.addProperty("total_amount", money(price.total()));
        return o;
    }

    /**
     * GST is base times gst_percent over 100, rounded half up to 2 places; total is base plus GST.
     * Example: base 199 at 18 percent gives GST 35.82 and total 234.82.
     */
    private Price price(BigDecimal base) {
        BigDecimal gst = base.multiply(cat.root.get("gst_percent").getAsBigDecimal())
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        return new Price(base.setScale(2, RoundingMode.HALF_UP), gst, base.add(gst).setScale(2, RoundingMode.HALF_UP));
    }

    /** The base price after a promo code; an unknown code or one for another kind of purchase is refused. */
    private BigDecimal discount(BigDecimal base, String promo, String kind) {
        if (promo == null || promo.isBlank()) {
            return base;
        }
        // Codes are matched trimmed and upper-cased, so " save10 " finds SAVE10.
        JsonObject code = cat.object("promo_codes").getAsJsonObject(promo.trim().toUpperCase(Locale.ROOT));
        if (code == null) {
            throw new ApiError(400, "Invalid promo code");
        }
        String appliesTo = code.get("applies_to").getAsString();
        // "all" fits every purchase; otherwise applies_to must equal the kind the caller passes,
        // subscription or rental.
        if (!appliesTo.equals("all") && !appliesTo.equals(kind)) {
            throw new ApiError(400, "This promo code does not apply here");
        }
        // A percent code keeps that share, rounded to 2 places, and a fixed amount is subtracted.
        // Example: 199 at 25 percent gives 149.25; with an amount of 250 it would go negative and
        // becomes 0 below.
        BigDecimal result = code.has("percent")
                ? base.multiply(BigDecimal.valueOf(100 - code.get("percent").getAsInt())).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                : base.subtract(new BigDecimal(code.get("amount").getAsString()));
        return result.max(BigDecimal.ZERO);
    }

    /** The next plan's price less the unused part of the current one. */
    private BigDecimal upgradeBase(Grant current, JsonObject next) {
        // Credit is the base paid, before GST, times the share of time left. Example: 300 paid for
        // 30 days with 10 days left gives a credit of 100, so a next plan of 499 costs 399.
        long duration = current.expiresAt - current.activatedAt;
        long left = Math.max(0L, current.expiresAt - now());
        BigDecimal credit = current.order.price.base().multiply(BigDecimal.valueOf(left))
                .divide(BigDecimal.valueOf(Math.max(duration, 1L)), 2, RoundingMode.HALF_UP);
        return new BigDecimal(next.get("price").getAsString()).subtract(credit).max(BigDecimal.ZERO);
    }

    /**
     * The lowest level strictly above the current one; null on the top plan. On equal levels the
     * option met first in planOptions wins.
     */
    private JsonObject nextPlan(Grant current) {
        int level = level(cat.planOptions.get(current.optionId));
        JsonObject next = null;
        for (JsonObject option : cat.planOptions.values()) {
            if (level(option) > level && (next == null || level(option) < level(next))) {
                next = option;
            }
        }
        return next;
    }

    private static int level(JsonObject option) {
        return option.get("level").getAsInt();
    }

    /**
     * Always two decimals in plain notation; 5 gives "5.00".
     */
    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- entitlement

    private Grant activeSubscription(Account a) {
        Grant best = null;
        for (Grant g : a.grants) {
            // Among active subscriptions the most recently activated one wins, so after an upgrade
            // the new grant is current.
            if (g.kind.equals("subscription") && g.active(now()) && (best == null || g.activatedAt > best.activatedAt)) {
                best = g;
            }
        }
        return best;
    }

    /**
     * Rentals are matched by series slug, so a rental of a series covers each of its episodes.
     */
    private Grant activeRental(Account a, String slug) {
        for (Grant g : a.grants) {
            if (g.kind.equals("rental") && slug.equals(g.mediaSlug) && g.active(now())) {
                return g;
            }
        }
        return null;
    }

    /**
     * Access is read from the entry's root; any value other than free or subscription is treated
     * as a rental.
     */
    private boolean entitled(Account a, Entry e) {
        return switch (e.root().get("access").getAsString()) {
            case "free" -> true;
            case "subscription" -> activeSubscription(a) != null;
            default -> activeRental(a, e.series.slug) != null;
        };
    }

    /** Screens the user may watch on at once for this title. */
    private int screens(Account a, Entry e) {
        // An active rental's screen count takes precedence over the subscription's, and without
        // either the catalogue's free_devices applies.
        Grant rental = activeRental(a, e.series.slug);
        if (rental != null) {
            return cat.rentalOptions.get(rental.optionId).get("devices").getAsInt();
        }
        Grant sub = activeSubscription(a);
        return sub != null ? cat.planOptions.get(sub.optionId).get("devices").getAsInt() : cat.root.get("free_devices").getAsInt();
    }

    /**
     * Seconds watched, with 0 when the user has no position for this exact slug.
     */
    private static long marker(Account a, Entry e) {
        Marker m = a.markers.get(e.slug);
        return m == null ? 0L : m.seconds();
    }

    /**
     * Within the last 30 seconds counts as finished; a zero run time never does. Example: 1170 of
     * 1200 seconds is finished, 1169 is not.
     */
    private static boolean finished(Entry e, long seconds) {
        return e.runTime() > 0 && seconds >= e.runTime() - 30;
    }

    // ---------------------------------------------------------------- accounts, sessions, OTP

    private Account newAccount() {
        // Ids come from the shared serial, so they never repeat even after merges remove accounts.
        Account a = new Account("user-" + (++serial));
        accounts.add(a);
        return a;
    }

    /**
     * Both country code and number must match; "+91" with 9876543210 is a different account from
     * "+44" with the same digits.
     */
    private Account accountByMobile(String cc, String mobile) {
        for (Account a : accounts) {
            if (mobile.equals(a.mobile) && cc.equals(a.countryCode)) {
                return a;
            }
        }
        return null;
    }

    /** A token for the device named in a sign-in body; the device is listed under the account. */
    private Session newSession(Account account, JsonObject body, boolean active) {
        // Every sign-in adds a new device entry, so signing in twice on one phone lists it twice.
        String deviceId = "dev-" + (++serial);
        String model = str(body, "device_name");
        // device_type fills both type and OS, with "Android" when it is absent; a missing name
        // becomes "Unknown device" and a missing version "".
        account.devices.put(deviceId, new Device(deviceId, str(body, "device_type") != null ? str(body, "device_type") : "Android",
                model != null ? model : "Unknown device", str(body, "device_type") != null ? str(body, "device_type") : "Android",
                str(body, "device_version") != null ? str(body, "device_version") : "", now()));
        // The token is 40 random hex characters; the session is what handle finds for "Token
        // <token>".
        Session session = new Session(token(), account, deviceId);
        session.active = active;
        sessions.put(session.token, session);
        return session;
    }

    /** For tests: the pending OTP ("otp") and the Firebase token ("firebase_token") of the account with this number. */
    synchronized Map<String, String> accountState(String mobile) {
        // Matches the number under any country code; with several matches the last account wins,
        // and with none the map is empty.
        Map<String, String> m = new HashMap<>();
        for (Account a : accounts) {
            if (mobile.equals(a.mobile)) {
                m.put("otp", a.otp != null ? a.otp.code() : null);
                m.put("firebase_token", a.firebaseToken);
            }
        }
        return m;
    }

    /**
     * A new four-digit code replaces any pending one, so only the latest OTP works; it expires
     * otp_valid_sec seconds from now.
     */
    private void sendOtp(Account account, String cc, String mobile) {
        String code = digits(4);
        account.otp = new Otp(code, cc, mobile, now() + cat.root.get("otp_valid_sec").getAsLong());
        log("OTP for " + cc + " " + mobile + " is " + code);
    }

    private void checkOtp(Account account, String code) {
        Otp otp = account.otp;
        // The given code is trimmed; a wrong code leaves the OTP in place, so the user can try
        // again.
        if (otp == null || code == null || !otp.code().equals(code.trim())) {
            throw new ApiError(400, "Invalid OTP");
        }
        // Expiry is checked only after the code matches, so a wrong expired code reports Invalid
        // OTP; a check at exactly expiresAt still passes.
        if (now() > otp.expiresAt()) {
            throw new ApiError(400, "OTP expired; request a new one");
        }
        // Consumed on success, so each OTP verifies once.
        account.otp = null;
    }

    /**
     * When optional, a missing or empty passcode means no change; otherwise it must be 4 to 6
     * digits and equal its confirmation exactly.
     */
    private static String newPin(String pin, String confirm, boolean optional) {
        if (optional && (pin == null || pin.isEmpty())) {
            return null;
        }
        if (pin == null || !pin.matches("\\d{4,6}")) {
            throw new ApiError(400, "The passcode must be 4 to 6 digits");
        }
        if (!pin.equals(confirm)) {
            throw new ApiError(400, "The passcodes don't match");
        }
        return pin;
    }

    /**
     * Spaces and dashes are stripped before the check; "98765-43210" becomes "9876543210", and
     * anything other than 6 to 15 digits is refused.
     */
    private static String mobile(String value) {
        String digits = value == null ? "" : value.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{6,15}")) {
            throw new ApiError(400, "Enter a valid mobile number");
        }
        return digits;
    }

    /**
     * A plus sign is added when missing, so "91" becomes "+91"; null turns into "+" and is
     * refused, as is any code longer than four digits.
     */
    private static String countryCode(String value) {
        String cc = value == null ? "" : value.trim();
        cc = cc.startsWith("+") ? cc : "+" + cc;
        if (!cc.matches("\\+\\d{1,4}")) {
            throw new ApiError(400, "Enter a valid country code");
        }
        return cc;
    }

    private static String email(String value) {
        if (value == null || !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, "Enter a valid email address");
        }
        return value.trim();
    }

    /**
     * 20 random bytes, written as 40 lowercase hex characters.
     */
    private String token() {
        return HexFormat.of().formatHex(randomBytes(20));
    }

    /**
     * Each position is an independent digit 0 to 9, so leading zeros occur and codes are always
     * handled as strings.
     */
    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", detail);
        o.addProperty("status", true);
        return o;
    }

    /**
     * A null object, a missing key and a JSON null all give null, so callers test one value.
     */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * Epoch seconds, used for grants, OTPs, devices and pairings; resume markers use milliseconds
     * instead.
     */
    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Dotted parts are compared as numbers, with a missing part read as 0, so "1.2" equals "1.2.0"
     * and "1.2" is older than "1.10". Each non-digit turns into 0, so "2b" reads as 20.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /**
     * Lower-cases, turns every run of other characters into one dash and trims dashes at the ends:
     * "Red Horizon!" gives "red-horizon".
     */
    static String slugify(String title) {
        return title.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    /**
     * Builds base + "images/<key>-<kind>.png"; the key-kind part is the name that image(String)
     * splits back apart.
     */
    private static String image(Call c, String key, String kind) {
        return c.req.base() + "images/" + key + "-" + kind + ".png";
    }

    private static void log(String line) {
        System.out.println("[backend] " + line);
    }

    /**
     * Width and height in pixels for each image kind; a kind not listed here gets no image.
     */
    private static final Map<String, int[]> IMAGE_SIZES = Map.of(
            "banner", new int[] {640, 360}, "big", new int[] {960, 540}, "thumb", new int[] {320, 180},
            "portrait", new int[] {240, 360}, "photo", new int[] {160, 160}, "icon", new int[] {96, 96},
            "logo", new int[] {200, 80});

    /**
     * A title's HLS stream: a one-variant master playlist, and a VOD media playlist (one segment) as long as the title,
     * or as its trailer_run_time for the trailer (the same pair under trailer/).
     */
    synchronized String playlist(String slug, boolean master, boolean trailer) {
        // An unknown slug gives 404 through entry; the trailer uses trailer_run_time when present
        // and otherwise the title's own run time.
        Entry e = entry(slug);
        long length = trailer && e.data.has("trailer_run_time") ? e.data.get("trailer_run_time").getAsLong() : e.runTime();
        // The master playlist is the same for every title and names one variant, 360p.m3u8. The
        // media playlist holds one segment as long as the title: 5400 seconds gives
        // TARGETDURATION:5400 and EXTINF:5400.0.
        return master
                ? "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"\n360p.m3u8\n"
                : "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + length + "\n#EXTINF:" + length + ".0,\nsegment0.ts\n#EXT-X-ENDLIST\n";
    }

    /**
     * The segment a title's media playlist names: placeholder bytes (MPEG-TS null packets, no picture or sound), enough
     * for a download to complete; null for another name.
     */
    synchronized byte[] segment(String slug, String name) {
        // Checks the slug first, so an unknown title gives 404 before the segment name is looked
        // at.
        entry(slug);
        if (!"segment0.ts".equals(name)) {
            return null;
        }
        // 64 packets of 188 bytes, the MPEG-TS packet size, for 12032 bytes; a new array is built
        // on every call.
        byte[] packets = new byte[188 * 64];
        java.util.Arrays.fill(packets, (byte) 0xFF);
        // Each packet gets its header bytes at offsets 0, 1 and 3, and all other bytes stay 0xFF.
        for (int i = 0; i < packets.length; i += 188) {
            packets[i] = 0x47;
            packets[i + 1] = 0x1F;
            packets[i + 3] = 0x10;
        }
        return packets;
    }

    /** A placeholder PNG of one solid colour for an image name such as red-horizon-banner, or null. */
    synchronized byte[] image(String name) {
        // Split at the last dash so keys may contain dashes: "red-horizon-banner" gives key
        // "red-horizon" and kind "banner". An unknown kind or a key without a catalogue colour
        // gives null.
        int dash = name.lastIndexOf('-');
        if (dash < 0 || !IMAGE_SIZES.containsKey(name.substring(dash + 1)) || cat.colour(name.substring(0, dash)) == null) {
            return null;
        }
        // Cached per name, so each PNG is drawn and encoded once; the name given here is the same
        // string n the lambda receives.
        return images.computeIfAbsent(name, n -> {
            int[] size = IMAGE_SIZES.get(n.substring(dash + 1));
            BufferedImage img = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
            // The catalogue colour string is parsed by Color.decode, and every pixel is set to it.
            int rgb = Color.decode(cat.colour(n.substring(0, dash))).getRGB();
            for (int y = 0; y < size[1]; y++) {
                for (int x = 0; x < size[0]; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }
}
