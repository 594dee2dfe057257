/*
 * Drives SubscriptionActivity under Robolectric against a BackendServer that is restarted before
 * each test with a key secret the test shares, so the test can compute the gateway's HMAC
 * signature itself. Each test opens the activity for a slug and runs the paused main looper until
 * the price button reads "Pay ...". It then taps views or calls the activity's payment callbacks
 * directly, and checks both the screen and the server's purchase list through the app's own
 * ApiService. The static helpers (component, api, signIn, waitFor, shows, find) are reused by
 * other test classes. signIn must run after the server restart so that the token belongs to the
 * new server.
 */
package com.selvoto.talkiesapp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ApiService;
import app.di.SingletonComponent;
import app.prefs.AppPreferencesHelper;

import com.google.gson.Gson;
import com.razorpay.CheckoutActivity;
import com.razorpay.PaymentData;
import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.BackendTestBase;
import com.selvoto.talkiesapp.application.Hilt_SelvotoApplication;
import com.selvoto.talkiesapp.model.OrderInfo;
import com.selvoto.talkiesapp.model.SignUpRequest;
import com.selvoto.talkiesapp.model.SubHistory;
import com.selvoto.talkiesapp.model.SubscriptionHistoryModel;
import com.selvoto.talkiesapp.model.UserDetailResponse;
import com.selvoto.talkiesapp.view.settings.SettingSubActivity;
import com.selvoto.talkiesapp.view.subscription.SubscriptionActivity;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HexFormat;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import retrofit2.Response;
import stub.backend.BackendServer;

/** Plans and rentals for a title, promo codes, ordering, Razorpay checkout and the payment's verification. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SubscriptionActivityTest extends BackendTestBase {
    /**
     * Key secret handed to the server at start and used by sign to build payment signatures. The
     * two must match for verification to pass, so paymentWithAWrongSignatureIsRefused changes only
     * the signed text and keeps this key.
     */
    private static final String SECRET = "test-key-secret";

    /** The server runs with a key secret the test knows, so the test can sign as the gateway. */
    @Before
    public void restartWithKnownSecret() throws Exception {
        // The base class's server is stopped first, so each test starts with a fresh server and no
        // orders or purchases. Port 0 asks for any free port, which is why the URL below is
        // rebuilt from backend.port().
        backend.stop();
        backend = BackendServer.start(0, SECRET);
        // The app reads its base URL from this system property, so it is set before signIn and the
        // sign-in call reaches the restarted server.
        System.setProperty(app.di.SingletonProvider.BASE_URL_PROPERTY,
                "http://127.0.0.1:" + backend.port() + BackendServer.PREFIX);
        signIn();
    }

    public static SingletonComponent component() {
        // Casts the Robolectric application to the Hilt-generated base class to reach its
        // component; this throws ClassCastException if the application is not of that type.
        return (SingletonComponent) ((Hilt_SelvotoApplication) RuntimeEnvironment.getApplication()).generatedComponent();
    }

    public static ApiService api() {
        // Each call goes through the component's provider, so callers get whatever instance the
        // provider hands out; no field caches it here.
        return (ApiService) component().apiServiceProvider.get();
    }

    /** Signs in through the app's own API service (Google sign-in) and stores the token as the app's login does. */
    public static void signIn() throws Exception {
        SignUpRequest request = new SignUpRequest("tester-google-id", null, "4.5.3", "Robo Phone", "Android", "35");
        // runBlocking bridges to the suspend API. The lambda receives the continuation k and
        // passes it as the suspend function's last argument, and the call returns on this thread
        // once the request completes.
        Response<?> reply = (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> api().signInWithGoogle(request, k));
        // If sign-in fails, Retrofit leaves body() null and this line throws, which fails the
        // test's setup.
        String token = ((com.selvoto.talkiesapp.model.UserLoginResponse) reply.body()).getAuth_token();
        ((AppPreferencesHelper) component().appPreferencesHelperProvider.get()).save(token, "auth_token");
    }

    /**
     * Polls the condition up to 200 times. Each round advances the paused main looper by 50 ms and
     * also sleeps 50 ms of real time so background network threads can deliver their results. At
     * most about 10 s pass (200 × 50 ms) before the final check.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // The app's clock moves on with the real one (a snackbar's animation ends, so the next one shows).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // A final idle runs anything posted by the last delivery before the condition is read once
        // more; if the limit was reached, the assertion fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    public static boolean shows(View view, String text) {
        View found = find(view, text);
        // isShown also requires every ancestor to be visible and attached, so text inside a hidden
        // layout does not count.
        return found != null && found.isShown();
    }

    private SubscriptionActivity open(String slug) throws InterruptedException {
        // The slug extra chooses which title's plans or rentals the activity loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class).putExtra("slug", slug);
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        // open returns once the price button's text begins with "Pay"; tests that need a
        // particular amount still wait for it afterwards.
        waitFor(() -> activity.binding.detailView.getText().toString().startsWith("Pay"));
        return activity;
    }

    private static String price(SubscriptionActivity activity) {
        return activity.binding.detailView.getText().toString();
    }

    private static String sign(String text) throws Exception {
        // HMAC-SHA256 over the text, keyed with SECRET and hex-encoded by HexFormat. Callers pass
        // "orderId|paymentId", the form the server accepts in paidRentalIsVerifiedAndGranted.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return HexFormat.of().formatHex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static PaymentData paymentData(String orderId, String paymentId, String signature) throws Exception {
        // getDeclaredMethod plus setAccessible reaches each setter whatever its access; a renamed
        // setter would throw NoSuchMethodException here.
        PaymentData data = new PaymentData();
        for (String[] field : new String[][] {{"setOrderId", orderId}, {"setPaymentId", paymentId}, {"setSignature", signature}}) {
            Method setter = PaymentData.class.getDeclaredMethod(field[0], String.class);
            setter.setAccessible(true);
            setter.invoke(data, field[1]);
        }
        return data;
    }

    /** Buy: an order is created on the server and Razorpay checkout is opened with its id and amount. */
    private JSONObject buy(SubscriptionActivity activity) throws Exception {
        // Tapping the price button asks the server for an order, and the checkout intent is
        // started only after that reply, hence the wait.
        activity.binding.detailView.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        // Checkout options travel as a JSON string in the "OPTIONS" extra; callers read order_id,
        // amount and description from it.
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        return new JSONObject(checkout.getStringExtra("OPTIONS"));
    }

    private List<SubHistory> purchases(String kind) throws Exception {
        // Reads the server's purchases of one kind ("rental" or "subscription") straight through
        // the API, independent of any screen; the second argument is always false here.
        Response<?> reply = (Response<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, k) -> api().getPurchases(kind, false, k));
        return ((SubscriptionHistoryModel) reply.body()).getResults();
    }

    @Test
    public void subscriptionTitleShowsThePlansAndTheirPrice() throws Exception {
        SubscriptionActivity activity = open("salt-roads");
        RecyclerView list = (RecyclerView) activity.binding.scrollGroup;
        // This title offers two plans, and the first is selected by default at ₹ 352.82.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Premium Monthly", activity.binding.labelView.getText().toString());
        assertEquals("Pay ₹ 352.82", price(activity));
    }

    /** A finger on a plan's radio button itself selects that plan alone, as a tap elsewhere on its row does. */
    @Test
    public void tapOnAPlansRadioButtonLeavesOnlyThatPlanChecked() throws Exception {
        SubscriptionActivity activity = open("salt-roads");
        RecyclerView list = (RecyclerView) activity.binding.scrollGroup;
        // Climbs three parents from the first row's radio button to the layout that holds every
        // plan row, so that layout's child order matches the plans' order.
        ViewGroup plans = (ViewGroup) list.getChildAt(0).findViewById(R.id.title_selectable).getParent().getParent().getParent();
        View first = plans.getChildAt(0).findViewById(R.id.title_selectable);
        View second = plans.getChildAt(1).findViewById(R.id.title_selectable);
        int[] at = new int[2];
        // The touch goes to the decor view at the centre of the second button in window
        // coordinates. It therefore travels the normal dispatch path instead of calling
        // performClick.
        second.getLocationInWindow(at);
        // Down and up share one down time, as the two events of a single tap do.
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action,
                    at[0] + second.getWidth() / 2f, at[1] + second.getHeight() / 2f, 0));
        }
        // Handlers triggered by the touch run only when the paused looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.RadioButton) second).isChecked());
        assertFalse(((android.widget.RadioButton) first).isChecked());
    }

    @Test
    public void rentalTitleShowsItsRentalOptionsAndTheChosenOnesPrice() throws Exception {
        SubscriptionActivity activity = open("red-horizon");
        // The rental's default option is 48 hours at ₹ 93.22. selectPlan(null, 1) then switches to
        // the second option, 7 days at ₹ 175.82, without a tap.
        waitFor(() -> price(activity).equals("Pay ₹ 93.22"));
        assertEquals("Rent for 48 hours", activity.binding.labelView.getText().toString());
        activity.selectPlan(null, 1);
        assertEquals("Rent for 7 days", activity.binding.labelView.getText().toString());
        assertEquals("Pay ₹ 175.82", price(activity));
    }

    @Test
    public void promoCodeChangesThePriceAndRemovingItRestoresIt() throws Exception {
        SubscriptionActivity activity = open("red-horizon");
        waitFor(() -> price(activity).equals("Pay ₹ 93.22"));
        ((EditText) activity.binding.sixthView).setText("RENT30");
        activity.binding.infoView.performClick();
        waitFor(() -> price(activity).equals("Pay ₹ 57.82"));
        assertTrue(shows(activity.getWindow().getDecorView(), "Promo code applied"));

        // captionView removes the code: the price goes back to 93.22 and the field is emptied.
        activity.binding.captionView.performClick();
        waitFor(() -> price(activity).equals("Pay ₹ 93.22"));
        assertEquals("", ((EditText) activity.binding.sixthView).getText().toString());
    }

    @Test
    public void promoCodeForPlansOnlyAppliesToPlans() throws Exception {
        SubscriptionActivity plans = open("salt-roads");
        ((EditText) plans.binding.sixthView).setText("yearly10");
        plans.binding.infoView.performClick();
        waitFor(() -> price(plans).equals("Pay ₹ 317.54"));

        SubscriptionActivity rental = open("laugh-lines");
        waitFor(() -> price(rental).equals("Pay ₹ 93.22"));
        ((EditText) rental.binding.sixthView).setText("YEARLY10");
        rental.binding.infoView.performClick();
        // Waiting for the spinner to go first ties the unchanged price to the reply, not to a
        // request still in flight.
        waitFor(() -> rental.binding.fifthView.getVisibility() == View.GONE);
        assertEquals("Pay ₹ 93.22", price(rental));
        waitFor(() -> shows(rental.getWindow().getDecorView(), "This promo code does not apply here"));
    }

    @Test
    public void wrongPromoCodeShowsTheBackendsMessage() throws Exception {
        SubscriptionActivity activity = open("salt-roads");
        ((EditText) activity.binding.sixthView).setText("NOSUCHCODE");
        activity.binding.infoView.performClick();
        waitFor(() -> shows(activity.getWindow().getDecorView(), "Invalid promo code"));
        // An invalid code leaves the plan price as it was loaded.
        assertEquals("Pay ₹ 352.82", price(activity));
    }

    /** Back from Razorpay's checkout page and "Cancel Payment" end in onPaymentError: spinner hidden, nothing paid. */
    @Test
    public void backFromCheckoutLeavesTheOrderUnpaid() throws Exception {
        SubscriptionActivity activity = open("red-horizon");
        waitFor(() -> price(activity).equals("Pay ₹ 93.22"));
        activity.binding.detailView.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        // The spinner stays visible while checkout is open.
        assertEquals(View.VISIBLE, activity.binding.fifthView.getVisibility());

        // The checkout library's own activity is built from the same intent, so the
        // back-then-cancel path runs through its real confirmation dialog.
        Activity page = Robolectric.buildActivity(CheckoutActivity.class, checkout).setup().get();
        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cancel Payment", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(page::isFinishing);
        // Robolectric does not pass results between activities by itself. The page's result code
        // and intent are therefore handed back to the subscription screen explicitly, as the
        // system would do after the page finishes.
        shadowOf(activity).receiveResult(checkout, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // A second of looper time lets the delivered result be processed before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> activity.binding.fifthView.getVisibility() == View.GONE);
        assertTrue(shows(activity.getWindow().getDecorView(), "Payment failed"));
        assertFalse(activity.isFinishing());
        // The server recorded no rental for the abandoned order.
        assertTrue(purchases("rental").isEmpty());
    }

    /** My purchase, Subscriptions tab: the plan bought from a title shows that title; Details opens and mails the invoice. */
    @Test
    public void purchaseDetailOpensFromTheHistoryAndSendsTheInvoice() throws Exception {
        // The invoice confirmation names the stored email, so user details that contain one are
        // saved before the purchase.
        UserDetailResponse user = new Gson().fromJson("{\"email\":\"viewer@example.com\"}", UserDetailResponse.class);
        ((AppPreferencesHelper) component().appPreferencesHelperProvider.get()).saveUserDetails(user);
        SettingSubActivity purchases = purchasesAfterPaying("salt-roads", "pay_4");
        View screen = purchases.getWindow().getDecorView();
        waitFor(() -> screen.findViewById(R.id.purchase_pager) != null);
        ((ViewPager2) screen.findViewById(R.id.purchase_pager)).setCurrentItem(1, false);
        waitFor(() -> shows(screen, "Salt Roads") && shows(screen, "Details"));
        find(screen, "Details").performClick();

        // Details shows a dialog fragment under the tag PurchaseDetailDialog; the wait covers its
        // commit.
        waitFor(() -> purchases.getSupportFragmentManager().findFragmentByTag("PurchaseDetailDialog") != null);
        DialogFragment detail = (DialogFragment) purchases.getSupportFragmentManager().findFragmentByTag("PurchaseDetailDialog");
        waitFor(() -> detail.getView() != null && shows(detail.getView(), "Salt Roads"));
        find(detail.getView(), "Send invoice").performClick();
        // The confirmation appears in the dialog's own window, so its decor view is searched, not
        // the activity's.
        waitFor(() -> shows(detail.getDialog().getWindow().getDecorView(), "Invoice sent to viewer@example.com"));
    }

    @Test
    public void paidRentalIsVerifiedAndGranted() throws Exception {
        SubscriptionActivity activity = open("red-horizon");
        waitFor(() -> price(activity).equals("Pay ₹ 93.22"));
        JSONObject options = buy(activity);
        String orderId = options.getString("order_id");
        // The amount goes into the options as the rupee string "93.22", and the description is the
        // chosen option's label.
        assertTrue(orderId.startsWith("order_"));
        assertEquals("93.22", options.getString("amount"));
        assertEquals("Rent for 48 hours", options.getString("description"));

        // onPaymentSuccess is called directly, as the checkout library would call it, with data
        // signed over "orderId|pay_1". The server verifies it, the activity finishes with
        // RESULT_OK and the rental appears under that order id.
        activity.onPaymentSuccess("pay_1", paymentData(orderId, "pay_1", sign(orderId + "|pay_1")));
        waitFor(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<SubHistory> rentals = purchases("rental");
        assertEquals(1, rentals.size());
        assertEquals(orderId, rentals.get(0).getOrderId());
    }

    @Test
    public void paymentWithAWrongSignatureIsRefused() throws Exception {
        SubscriptionActivity activity = open("salt-roads");
        String orderId = buy(activity).getString("order_id");

        // The signature is a valid HMAC, but over a different payment id, so it does not match
        // "orderId|pay_2". The spinner shows at once and hides when the server refuses.
        activity.onPaymentSuccess("pay_2", paymentData(orderId, "pay_2", sign(orderId + "|pay_other")));
        assertEquals(View.VISIBLE, activity.binding.fifthView.getVisibility());
        waitFor(() -> activity.binding.fifthView.getVisibility() == View.GONE);
        assertTrue(shows(activity.getWindow().getDecorView(), "Payment verification failed"));
        assertFalse(activity.isFinishing());
        assertTrue(purchases("subscription").isEmpty());
    }

    @Test
    public void paidPlanShowsInPurchaseHistoryAndUpgradeOrdersTheNextPlanForTheDifference() throws Exception {
        SettingSubActivity purchases = purchasesAfterPaying("salt-roads", "pay_3");
        // The history screen counts the one plan just bought.
        waitFor(() -> shows(purchases.getWindow().getDecorView(), "You have 1 active subscription(s)"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscriptionActivity.class)
                .putExtra("is_plan_upgrade", true);
        SubscriptionActivity upgrade = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup().get();
        waitFor(() -> upgrade.upgradePlan != null && ((RecyclerView) upgrade.binding.scrollGroup).getChildCount() > 0);
        assertEquals("Premium Yearly", upgrade.upgradePlan.getData().getDesc());
        // The upgrade card's button shows the distribution's total, and checkout must be opened
        // for exactly that amount.
        String total = upgrade.upgradePlan.getUpgradePanDistribution().getTotalAmount();
        View card = ((RecyclerView) upgrade.binding.scrollGroup).getChildAt(0);
        assertTrue(shows(card, "Pay ₹ " + total));
        find(card, "Pay ₹ " + total).performClick();
        waitFor(() -> shadowOf(upgrade).peekNextStartedActivity() != null);
        JSONObject options = new JSONObject(shadowOf(upgrade).getNextStartedActivity().getStringExtra("OPTIONS"));
        assertEquals(total, options.getString("amount"));
        // The charged total is checked against 3538.82 as an upper bound.
        assertTrue(Double.parseDouble(total) < 3538.82);
        // The order came from getLatestOrder (receiptLiveData), the upgrade's own order.
        assertEquals(options.getString("order_id"), ((OrderInfo) upgrade.subscriptionViewModel.receiptLiveData.getValue()).getOrder_id());
    }

    /** Buys the title's plan with a correctly signed payment, then opens My purchase as the settings menu does. */
    private SettingSubActivity purchasesAfterPaying(String slug, String paymentId) throws Exception {
        // Nothing here restarts the server, so orders and purchases accumulate on it for the rest
        // of the calling test.
        SubscriptionActivity first = open(slug);
        String paid = buy(first).getString("order_id");
        first.onPaymentSuccess(paymentId, paymentData(paid, paymentId, sign(paid + "|" + paymentId)));
        waitFor(first::isFinishing);
        // fragment_type 1 selects the purchase history screen of SettingSubActivity.
        Intent history = new Intent(RuntimeEnvironment.getApplication(), SettingSubActivity.class).putExtra("fragment_type", 1);
        return Robolectric.buildActivity(SettingSubActivity.class, history).setup().visible().get();
    }

    public static View find(View view, String text) {
        // Depth-first search for a TextView whose whole text equals text exactly. It returns the
        // first match in child order, or null. Buttons and EditTexts count because they are
        // TextViews.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // For anything that is not a ViewGroup the loop condition fails at once, so leaves need no
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
