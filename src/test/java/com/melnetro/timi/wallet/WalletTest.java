/*
 * Exercises the wallet screens with Robolectric against the inherited local `server`: a user is
 * signed in by writing the session directly, a screen is built and set up, and `waitFor` polls
 * until its asynchronous load lands. Payment providers' answers are fed in from outside the app.
 * PayPal's come back as activity results, WeChat's through its SDK's message send, and Google
 * Play's through a fake billing binder. Assertions check both the views and the server's store
 * (wallets, pay orders, withdrawal records). Tests share the server's data, the static `seeded`
 * flag, the default time zone swapped around withdraw clicks, and the `timi.server` system
 * property that one test points at a dead port and restores.
 */
package com.melnetro.timi.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.melnetro.timi.AppTest;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.data.TradeGatewayWrapInfo;
import com.melnetro.timi.data.UserInfo;
import com.melnetro.timi.data.VideoCallOrderInfo;
import com.melnetro.timi.retrofit.ApiClient;
import com.melnetro.timi.ui.main.me.MeActivity;
import com.melnetro.timi.ui.mine.auth.AuthenticateActivity;
import com.melnetro.timi.ui.mine.invite.InviteRecordActivity;
import com.melnetro.timi.ui.mine.person.VideoPersonsActivity;
import com.melnetro.timi.ui.mine.wallet.dividend.DividendRecordActivity;
import com.melnetro.timi.ui.mine.wallet.expense.VideoConsumeActivity;
import com.melnetro.timi.ui.mine.wallet.income.IncomeRecordActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.RechargeActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.paytype.SelectPayTypeActivity;
import com.melnetro.timi.ui.mine.wallet.recharge.record.RechargeRecordActivity;
import com.melnetro.timi.ui.mine.wallet.withdraw.ApplyWithdrawActivity;
import com.melnetro.timi.ui.mine.wallet.withdraw.history.WithdrawRecordActivity;
import com.melnetro.timi.utils.UserSessionHelper;
import com.melnetro.timi.widget.refresh.SwipeLoadLayout;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.melnetro.timi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import melnetro.basecode.data.PayGateWayInfo;

/**
 * The wallet jobs from their screens (started as the Me page starts them) against the local
 * server, then the rules: the withdraw checks, paid versus unpaid, the lists' refresh and paging.
 * Users: 100001 pays the authentication fee, 100002 recharges, 100003 withdraws; 100004 sends gifts
 * to 100005, whom 100006 invited; 100002 called 100003.
 */
public class WalletTest extends AppTest {

    // the Me page shows get_wallet's figures
    @Test
    public void mePageShowsTheWalletFigures() {
        // Signed in before the screen is built, so its wallet request is made as 100002.
        login("100002");
        // 120.5 and 80 are stored without two decimals; the screen formats them as 120.50 and
        // 80.00.
        server.store().wallet("100002").fluentPut("rechargeAmount", 345).fluentPut("withdrawalCny", 120.5)
                .fluentPut("incomeVideoCny", 80).fluentPut("dividendCny", 12.25);
        MeActivity me = open(MeActivity.class, null);
        // Only the first figure is waited for; the other three are asserted directly, on the
        // assumption that the same wallet answer fills all four.
        waitFor(() -> "345".equals(text(me, R.id.txt_last_count)));
        assertEquals("120.50", text(me, R.id.tv_withdraw));
        assertEquals("80.00", text(me, R.id.tv_income_video));
        assertEquals("12.25", text(me, R.id.tv_invite_dividend));
    }

    // package -> pay type -> Alipay, whose stand-in answers "cancelled": unpaid, balance unchanged
    @Test
    public void rechargeOfAChosenPackageEndsUnpaid() {
        login("100002");
        // The balance before paying, compared at the end to show the unpaid recharge added
        // nothing.
        int balance = server.store().wallet("100002").getIntValue("rechargeAmount");
        RechargeActivity recharge = open(RechargeActivity.class, null);
        RecyclerView grid = recharge.findViewById(R.id.rcv);
        // Waits until all six packages are in the grid; the first is selected by default, hence
        // $6.0.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6);
        assertEquals("$6.0", text(recharge, R.id.txt_price));
        // Lets the grid lay out, otherwise the view holder at position 2 may not exist yet.
        settle();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        waitFor(() -> "$98.0".equals(text(recharge, R.id.txt_price)));
        recharge.findViewById(R.id.txt_recharge).performClick();
        // The intent recharge started is reused to build the pay screen, so the pay screen
        // receives recharge's extras.
        Intent toPay = shadowOf(recharge).getNextStartedActivity();
        SelectPayTypeActivity pay = open(SelectPayTypeActivity.class, toPay);
        assertTrue(pay.findViewById(R.id.lyt_paypal).isSelected());
        // Google Play stays disabled because Play services are not reported as available in this
        // test.
        assertFalse(pay.findViewById(R.id.lyt_google).isEnabled());
        pay.findViewById(R.id.lyt_alipay).performClick();
        pay.findViewById(R.id.txt_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals(pay.getString(R.string.recharge_pay_fail), ShadowToast.getTextOfLatestToast());
        JSONObject order = lastOrder("100002");
        assertEquals("drill_980", order.getString("productCode"));
        assertFalse(order.getBooleanValue("paid"));
        assertEquals(balance, server.store().wallet("100002").getIntValue("rechargeAmount"));
        // Hands the pay screen's result back to recharge as the system would; since the payment
        // failed, recharge stays open.
        shadowOf(recharge).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertFalse(recharge.isFinishing());
    }

    // the fee package -> PayPal; the server refuses the payment until it is paid, then the auth goes on
    @Test
    public void authenticationFeeCountsOnlyOncePaid() {
        // Kept as `lina` so the country written back at the end can be checked on the same object.
        JSONObject lina = server.store().user("100001").fluentPut("status", 1).fluentPut("identProcedure", 5);
        login("100001");
        lina.remove("country"); // set_ident_country sends the signed-in user's country back
        AuthenticateActivity auth = open(AuthenticateActivity.class, null);
        // The click is repeated on every poll until the screen records a started activity, since
        // one click may come before the screen is ready.
        waitFor(() -> {
            auth.findViewById(R.id.text_auth).performClick();
            return shadowOf(auth).peekNextStartedActivity() != null;
        });
        Intent toPay = shadowOf(auth).getNextStartedActivity();
        SelectPayTypeActivity pay = open(SelectPayTypeActivity.class, toPay);
        assertEquals("Order: Verification fee", text(pay, R.id.txt_order_tip));
        Intent paypal = payPal(pay);
        assertEquals(3, lastOrder("100001").getIntValue("orderType"));
        // One confirmation is built and sent twice, so the server's answer is the only thing that
        // changes.
        Intent confirmation = confirmation("PAY-51");
        shadowOf(pay).receiveResult(paypal, Activity.RESULT_OK, confirmation);
        // The server refuses the payment while the order is unpaid, and the pay screen shows its
        // message and stays open.
        waitFor(() -> "order not paid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // Once the order is paid, the same PayPal result is accepted and the pay screen closes.
        markPaid(lastOrder("100001").getString("orderNo"));
        shadowOf(pay).receiveResult(paypal, Activity.RESULT_OK, confirmation);
        waitFor(pay::isFinishing);
        assertFalse(auth.isFinishing());
        // Passing the pay result to the auth screen lets authentication go on; it finishes once
        // the country has been set back to CN.
        shadowOf(auth).receiveResult(toPay, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        waitFor(() -> "CN".equals(lina.getString("country")) && auth.isFinishing());
    }

    // a withdrawal within the rules is applied for and lands in the history
    @Test
    public void withdrawalLandsInTheHistory() {
        login("100003");
        // Balance 500, so a withdrawal of 100 leaves 400, checked below with a tolerance because
        // the value is a double.
        server.store().wallet("100003").put("withdrawalCny", 500);
        ApplyWithdrawActivity withdraw = openWithdraw();
        // Tuesday is the withdrawal day, so this application passes every check.
        withdraw(withdraw, "yuki@pay.example", "Yuki", "100", Calendar.TUESDAY);
        waitFor(withdraw::isFinishing);
        assertEquals(400, server.store().wallet("100003").getDoubleValue("withdrawalCny"), 0.001);
        WithdrawRecordActivity history = open(WithdrawRecordActivity.class, null);
        waitFor(() -> rows(history, R.id.recycler_withdraw_record).size() == 1);
        settle();
        // The first child is the single record; `settle` beforehand makes sure it is laid out.
        View row = ((RecyclerView) history.findViewById(R.id.recycler_withdraw_record)).getChildAt(0);
        assertEquals("¥100.00", ((TextView) row.findViewById(R.id.text_number)).getText().toString());
        assertEquals(history.getString(R.string.extract_cash_processing), ((TextView) row.findViewById(R.id.text_state)).getText().toString());
    }

    // the withdrawal's rules: every field, an amount that is a number within the balance and 50-50000, on the withdrawal weekday only
    @Test
    public void withdrawChecks() {
        login("100003");
        // Balance 60000 makes 60001 the only amount over the balance, while 50001 stays within the
        // balance but above the 50000 limit.
        server.store().wallet("100003").put("withdrawalCny", 60000);
        // The number of withdrawal records before, to prove below that no refused attempt adds
        // one.
        int applied = server.store().records("withdrawal").size();
        ApplyWithdrawActivity withdraw = openWithdraw();
        TextView next = withdraw.findViewById(R.id.text_alipay_next);
        type(withdraw, R.id.edit_alipay_account, "yuki@pay.example");
        type(withdraw, R.id.edit_alipay_name, "Yuki");
        // Next stays disabled until an amount is typed, even with account and name filled in.
        assertFalse(next.isEnabled());
        // Each pair is an amount and the toast it must raise: 60001 exceeds the balance, "." is
        // not a number, 49 is below 50 and 50001 is above 50000. 60001 is also above 50000, yet it
        // gets the balance message, so the balance check comes first.
        Object[][] refused = {{"60001", R.string.withdraw_over_remaining}, {".", R.string.withdraw_account_required_cn},
                {"49", R.string.withdraw_account_required_cn}, {"50001", R.string.withdraw_account_required_cn}};
        for (Object[] amount : refused) {
            withdraw(withdraw, "yuki@pay.example", "Yuki", (String) amount[0], Calendar.TUESDAY);
            assertEquals(withdraw.getString((Integer) amount[1]), ShadowToast.getTextOfLatestToast());
        }
        // 50 is a valid amount, so only the weekday is wrong here, and the date message is
        // expected.
        withdraw(withdraw, "yuki@pay.example", "Yuki", "50", Calendar.WEDNESDAY);
        assertEquals(withdraw.getString(R.string.withdraw_date_required), ShadowToast.getTextOfLatestToast());
        assertEquals(applied, server.store().records("withdrawal").size());
        assertFalse(withdraw.isFinishing());
    }

    // the records of recharges, income (a failed load, then its retry), consumption, dividends and invited users
    @Test
    public void recordListsShowTheServersRecords() throws Exception {
        // Eleven records of each kind, so the first page shows 10 of them.
        seedRecords();
        login("100004");
        RechargeRecordActivity recharges = open(RechargeRecordActivity.class, null);
        waitFor(() -> rows(recharges, R.id.recycler_recharge_record).size() == 10);
        settle();
        assertEquals("¥6.00", firstText(recharges, R.id.recycler_recharge_record, R.id.text_number));
        VideoConsumeActivity consumed = open(VideoConsumeActivity.class, null);
        waitFor(() -> rows(consumed, R.id.recycler_video_consume).size() == 10);
        settle();
        assertEquals("10", firstText(consumed, R.id.recycler_video_consume, R.id.text_number_gift));
        // Switches to the gift receiver, whose income list follows.
        login("100005");
        // with no network the income list shows the error view; once it is back, its retry loads the records
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("timi.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        IncomeRecordActivity income = open(IncomeRecordActivity.class, null);
        // The reload view exists only after the failure has been handled, so the looper is settled
        // on every poll.
        waitFor(() -> {
            settle();
            return income.findViewById(R.id.lyt_reload) != null;
        });
        // Points the app back at the working server before retrying.
        System.setProperty("timi.server", server.baseUrl());
        income.findViewById(R.id.lyt_reload).performClick();
        waitFor(() -> rows(income, R.id.recycler_video_income).size() == 10);
        settle();
        assertEquals("¥0.70", firstText(income, R.id.recycler_video_income, R.id.text_number_gift));
        // 100006 invited 100005, so the gifts 100005 received show up as its dividends and 100005
        // as its one invited user.
        login("100006");
        DividendRecordActivity dividends = open(DividendRecordActivity.class, null);
        waitFor(() -> rows(dividends, R.id.recycler_dividend_record).size() == 10);
        settle();
        assertEquals("Leo", firstText(dividends, R.id.recycler_dividend_record, R.id.text_name));
        InviteRecordActivity invited = open(InviteRecordActivity.class, null);
        waitFor(() -> rows(invited, R.id.recycler_dividend_record).size() == 1);
        settle();
        assertEquals("Leo", firstText(invited, R.id.recycler_dividend_record, R.id.text_name));
    }

    // the people I had video calls with
    @Test
    public void videoPersonsListsMyFinishedCalls() {
        // Gives the caller a balance before the call order is made.
        server.store().wallet("100002").put("rechargeAmount", 1000);
        // The call is made, answered and ended through the API directly rather than through
        // screens; `blockingFirst` waits for each reply in turn.
        String order = ApiClient.getApi().createVideoOrder(TradeGatewayWrapInfo.getRequestBody(
                new VideoCallOrderInfo(11, "100002", "100003", "video_overseas"))).blockingFirst().getData().orderNo;
        ApiClient.getApi().callVideoOrder(order, "100003").blockingFirst();
        ApiClient.getApi().endVideoOrder(order, "100002", 1).blockingFirst();
        login("100002");
        VideoPersonsActivity persons = open(VideoPersonsActivity.class, null);
        waitFor(() -> rows(persons, R.id.recycler_dividend_record).size() == 1);
        settle();
        assertEquals("Yuki", firstText(persons, R.id.recycler_dividend_record, R.id.text_name));
    }

    // paid versus unpaid: only a verified payment closes the pay screen as paid, and only that closes recharge
    @Test
    public void onlyAVerifiedPaymentCountsAsPaid() {
        login("100002");
        int balance = server.store().wallet("100002").getIntValue("rechargeAmount");
        RechargeActivity recharge = open(RechargeActivity.class, null);
        // Waits for the packages to load; the default package is then the one paid for.
        waitFor(() -> ((RecyclerView) recharge.findViewById(R.id.rcv)).getAdapter() != null);
        recharge.findViewById(R.id.txt_recharge).performClick();
        Intent toPay = shadowOf(recharge).getNextStartedActivity();
        SelectPayTypeActivity pay = open(SelectPayTypeActivity.class, toPay);
        Intent paypal = payPal(pay);
        // PayPal's own payment screen opens on the service the app started; left with back, its cancel comes back
        Application app = RuntimeEnvironment.getApplication();
        // The service PayPal's screen needs is found among those the app started, skipping any
        // others that came first.
        Intent started = shadowOf(app).getNextStartedService();
        while (!PayPalService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService(); // past the app's other services
        }
        // Creates the service and runs its start command, then registers its binder so that
        // PayPal's screen binds to this instance.
        PayPalService service = Robolectric.buildService(PayPalService.class, started).create().startCommand(0, 1).get();
        shadowOf(app).setComponentNameAndServiceForBindService(started.getComponent(), service.onBind(started));
        PaymentActivity payPalScreen = Robolectric.buildActivity(PaymentActivity.class, paypal).setup().get();
        // Back on PayPal's screen cancels the payment, and the cancel result goes back to the pay
        // screen, which stays open.
        payPalScreen.onBackPressed();
        assertTrue(payPalScreen.isFinishing());
        shadowOf(pay).receiveResult(paypal, shadowOf(payPalScreen).getResultCode(), shadowOf(payPalScreen).getResultIntent());
        assertFalse(pay.isFinishing());
        // A confirmation for an order still unpaid is refused by the server, so the pay screen
        // stays open again.
        shadowOf(pay).receiveResult(paypal, Activity.RESULT_OK, confirmation("PAY-44"));
        waitFor(() -> "order not paid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        // This result code closes the pay screen with no payment made.
        shadowOf(pay).receiveResult(paypal, PaymentActivity.RESULT_EXTRAS_INVALID, null);
        assertTrue(pay.isFinishing());
        assertEquals(balance, server.store().wallet("100002").getIntValue("rechargeAmount"));
        assertFalse(lastOrder("100002").getBooleanValue("paid"));
        // The default of true means this fails unless the extra is present and false.
        assertFalse(shadowOf(pay).getResultIntent().getBooleanExtra(SelectPayTypeActivity.EXTRA_RECHARGE_SUCCESS, true));
        // Recharge goes by the extra, not the result code: RESULT_OK with a false extra leaves it
        // open, and only a true extra closes it with RESULT_OK.
        shadowOf(recharge).receiveResult(toPay, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        assertFalse(recharge.isFinishing());
        shadowOf(recharge).receiveResult(toPay, Activity.RESULT_OK,
                new Intent().putExtra(SelectPayTypeActivity.EXTRA_RECHARGE_SUCCESS, true));
        assertTrue(recharge.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }

    // WeChat pay: WeChat answers its entry screen, which hands a failure on to the pay screen: closed unpaid
    @Test
    public void weChatAnswerClosesThePayScreenUnpaid() {
        login("100002");
        RechargeActivity recharge = open(RechargeActivity.class, null);
        waitFor(() -> ((RecyclerView) recharge.findViewById(R.id.rcv)).getAdapter() != null);
        recharge.findViewById(R.id.txt_recharge).performClick();
        SelectPayTypeActivity pay = open(SelectPayTypeActivity.class, shadowOf(recharge).getNextStartedActivity());
        pay.findViewById(R.id.lyt_wechat).performClick();
        pay.findViewById(R.id.txt_pay).performClick();
        // Waits for the order the WeChat click made before sending WeChat's answer.
        waitFor(() -> server.store().records("payOrder").stream().anyMatch(o -> o.getIntValue("payType") == 2));

        // Builds WeChat's answer as its SDK would: a failed PayResp written into a bundle and
        // addressed to the app's entry screen; sending it starts that screen.
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_COMM;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = pay.getPackageName();
        answer.targetClassName = WXPayEntryActivity.class.getName();
        answer.bundle = new Bundle();
        failed.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(pay, answer));
        // The intent the send started, used to build the entry screen.
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The entry screen finishes as soon as it has handed the answer on.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get().isFinishing());
        waitFor(pay::isFinishing);
        // The pay screen closes with a result that reports no successful recharge.
        assertFalse(SelectPayTypeActivity.isRechargeSuccess(shadowOf(pay).getResultIntent()));
        assertFalse(lastOrder("100002").getBooleanValue("paid"));
    }

    // Google Play: the purchase flow runs against the Play Store's billing service, and a purchase whose
    // signature does not verify with the app's key is a failed payment
    @Test
    public void googlePlayPurchaseWithoutAValidSignatureIsUnpaid() {
        login("100002");
        // Sets up the fake Play billing service before any screen looks for it.
        playStoreBilling();
        // Reports Play services as available so the Google option can be enabled; the finally
        // block sets them back to missing for the other tests.
        GoogleApiAvailability.answerAvailability(ConnectionResult.SUCCESS);
        try {
            RechargeActivity recharge = open(RechargeActivity.class, null);
            waitFor(() -> ((RecyclerView) recharge.findViewById(R.id.rcv)).getAdapter() != null);
            recharge.findViewById(R.id.txt_recharge).performClick();
            SelectPayTypeActivity pay = open(SelectPayTypeActivity.class, shadowOf(recharge).getNextStartedActivity());
            View google = pay.findViewById(R.id.lyt_google);
            // The option is enabled only after billing has connected, which happens
            // asynchronously.
            waitFor(google::isEnabled);
            google.performClick();
            pay.findViewById(R.id.txt_pay).performClick();
            // The purchase screen is launched through an intent sender, so its request marks the
            // point where the order has been made.
            waitFor(() -> shadowOf(pay).getLastIntentSenderRequest() != null);
            assertEquals(4, lastOrder("100002").getIntValue("payType"));
            // A purchase answer whose signature does not verify with the app's key.
            Intent purchase = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "Zm9yZ2Vk")
                    .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"drill_60\",\"purchaseToken\":\"t1\"}");
            // Delivered as the result for request code 1001, the code used for the purchase flow.
            shadowOf(pay).callOnActivityResult(1001, Activity.RESULT_OK, purchase);
            // The failed check closes the pay screen with the failure toast and a false success
            // extra.
            assertTrue(pay.isFinishing());
            assertEquals(pay.getString(R.string.recharge_pay_fail), ShadowToast.getTextOfLatestToast());
            assertFalse(shadowOf(pay).getResultIntent().getBooleanExtra(SelectPayTypeActivity.EXTRA_RECHARGE_SUCCESS, true));
        } finally {
            GoogleApiAvailability.answerAvailability(ConnectionResult.SERVICE_MISSING);
        }
    }

    // refresh starts again from the first page and replaces the rows; load-more appends the next page
    @Test
    public void refreshReplacesAndLoadMoreAppends() {
        // Each list is paged while signed in as the user whose records it shows.
        seedRecords();
        login("100004");
        pages(open(RechargeRecordActivity.class, null), R.id.swipe_load_recharge_record, R.id.recycler_recharge_record);
        pages(open(VideoConsumeActivity.class, null), R.id.swipe_load_video_consume, R.id.recycler_video_consume);
        login("100005");
        pages(open(IncomeRecordActivity.class, null), R.id.swipe_load_video_income, R.id.recycler_video_income);
        login("100006");
        pages(open(DividendRecordActivity.class, null), R.id.swipe_load_dividend_record, R.id.recycler_dividend_record);
    }

    /**
     * With 11 seeded records, the first page holds 10, load-more appends the 11th, and refresh
     * goes back to a single page of 10.
     */
    private static void pages(Activity list, int layoutId, int recyclerId) {
        SwipeLoadLayout layout = list.findViewById(layoutId);
        waitFor(() -> rows(list, recyclerId).size() == 10);
        settle();
        // Settled first so the footer is ready before load-more starts.
        layout.autoLoadMore();
        waitFor(() -> rows(list, recyclerId).size() > 10);
        settle();
        layout.autoRefresh();
        // The refresh's animation is run, and the wait also requires refreshing to have ended, so
        // the count it sees is the replaced list's.
        settle();
        waitFor(() -> rows(list, recyclerId).size() == 10 && !layout.isRefreshing());
    }

    // ---- the world the tests share ----

    private static boolean seeded;

    /** 11 paid recharges and 11 gifts of 100004 to 100005, whom 100006 invited. */
    private static void seedRecords() {
        if (seeded) {
            return;
        }
        seeded = true;
        // Makes 100006 the inviter of 100005, which gives 100006 its dividend and invite records.
        server.store().user("100005").put("inviterTimiId", "100006");
        // Gives the sender a balance before the gifts are sent.
        server.store().wallet("100004").put("rechargeAmount", 1000);
        for (int i = 0; i < 11; i++) {
            // Each loop makes a pay order for the same package and marks it paid, so it counts as
            // a recharge, then sends one gift to 100005.
            PayGateWayInfo info = new PayGateWayInfo(5, "Diamonds", "100004", "drill_60", 1, "Diamonds");
            String no = ApiClient.getApi().payGateway(TradeGatewayWrapInfo.getRequestBody(info)).blockingFirst().getData().orderNo;
            markPaid(no);
            ApiClient.getApi().sendGift("100004", "gift01", "100004", "100005", "ES", null).blockingFirst();
        }
    }

    /** A Play Store whose billing service supports in-app items and hands out a purchase screen. */
    private static void playStoreBilling() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName billing = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // The service and its intent filter are registered so that an implicit bind with this
        // action resolves to the billing component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(billing);
        shadowOf(app.getPackageManager()).addIntentFilterForService(billing, new IntentFilter(bind.getAction()));
        // Any bind with this intent gets this binder, which answers the billing calls directly.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, billing, new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every reply starts with the no-exception header, as AIDL replies do, before any
                // result.
                reply.writeNoException();
                if (code == FIRST_CALL_TRANSACTION + 2) { // getBuyIntent
                    Bundle answer = new Bundle();
                    answer.putInt("RESPONSE_CODE", 0);
                    // An empty pending intent is enough as the buy intent; FLAG_IMMUTABLE is
                    // required on recent Android versions.
                    answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                    // The leading 1 marks that a non-null Bundle follows, as AIDL writes a
                    // Parcelable.
                    reply.writeInt(1);
                    answer.writeToParcel(reply, 0);
                } else {
                    reply.writeInt(0); // isBillingSupported: OK
                }
                // Returning true tells the caller that every code was handled.
                return true;
            }
        });
    }

    /** Signs in as a seeded user, as a login leaves the session. */
    private static void login(String id) {
        // The store's user record goes through JSON and the app's Gson to become a UserInfo, then
        // is saved with the store's IM token as a login would save it.
        UserInfo me = MyApp.getInstance().getGson().fromJson(server.store().user(id).toJSONString(), UserInfo.class);
        UserSessionHelper.saveLoginSession(server.store().imToken(id), id, me);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // `setup` runs the activity through create, start and resume, so it is visible and its
        // loads have begun.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ApplyWithdrawActivity openWithdraw() {
        ApplyWithdrawActivity withdraw = open(ApplyWithdrawActivity.class, null);
        // The remaining balance shows once the wallet has loaded; until then the checks would not
        // have a balance to compare against.
        waitFor(() -> !text(withdraw, R.id.text_remaining).isEmpty());
        return withdraw;
    }

    /** Fills the Alipay page and presses Next in a zone where today is the given weekday (Tuesday: the withdrawal day). */
    private static void withdraw(ApplyWithdrawActivity screen, String account, String name, String amount, int day) {
        type(screen, R.id.edit_alipay_account, account);
        type(screen, R.id.edit_alipay_name, name);
        type(screen, R.id.edit_alipay_num, amount);
        // The default zone is swapped only around the click, so the screen's weekday check sees
        // the chosen day; finally restores it even if the click throws.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(weekday(day));
        try {
            screen.findViewById(R.id.text_alipay_next).performClick();
        } finally {
            TimeZone.setDefault(zone);
        }
        // Runs what the click posted, such as the toast and the server request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A zone in which today is the given day of the week. */
    private static TimeZone weekday(int day) {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // Days from today (in UTC) forward to the wanted day, in the range 0 to 6: on a Friday (6)
        // wanting Tuesday (3), (3 - 6 + 7) % 7 = 4.
        int shift = (day - Calendar.getInstance(utc).get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // 86,400,000 ms is one day, so the zone's offset moves the date forward by `shift` days;
        // in the example, Friday plus 4 gives Tuesday.
        return new SimpleTimeZone(shift * 86_400_000, "day" + day);
    }

    /** Chooses PayPal and pays: the order is made and PayPal's payment screen is asked for. */
    private static Intent payPal(SelectPayTypeActivity pay) {
        pay.findViewById(R.id.lyt_paypal).performClick();
        pay.findViewById(R.id.txt_pay).performClick();
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] paypal = {null};
        waitFor(() -> {
            // Drains the started-for-result intents until one targets PayPal's screen; any other
            // started intent is skipped.
            for (ShadowActivity.IntentForResult started; paypal[0] == null
                    && (started = shadowOf(pay).getNextStartedActivityForResult()) != null; ) {
                paypal[0] = PaymentActivity.class.getName().equals(started.intent.getComponent().getClassName()) ? started.intent : null;
            }
            return paypal[0] != null;
        });
        return paypal[0];
    }

    /** What PayPal's payment screen answers for a completed payment. */
    private static Intent confirmation(String paymentId) {
        try {
            // The constructors are reached with setAccessible, and every field of the proof is set
            // to the payment id.
            Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(
                    String.class, String.class, String.class, String.class, String.class);
            Constructor<PaymentConfirmation> confirm = PaymentConfirmation.class.getDeclaredConstructor(
                    String.class, PayPalPayment.class, ProofOfPayment.class);
            proof.setAccessible(true);
            confirm.setAccessible(true);
            ProofOfPayment p = proof.newInstance(paymentId, paymentId, paymentId, paymentId, paymentId);
            return new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirm.newInstance("live", null, p));
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the test fails instead of going
            // on without a confirmation.
            throw new AssertionError(e);
        }
    }

    private static JSONObject lastOrder(String id) {
        List<JSONObject> orders = server.store().records("payOrder");
        // Keeps only this user's orders; the last one left is taken to be the newest, and an empty
        // list makes `get` throw.
        orders.removeIf(o -> !id.equals(o.getString("owner")));
        return orders.get(orders.size() - 1);
    }

    private static List<?> rows(Activity list, int recyclerId) {
        RecyclerView recycler = list.findViewById(recyclerId);
        // The adapter's data counts every loaded row, including rows not laid out on screen.
        return ((BaseQuickAdapter<?, ?>) recycler.getAdapter()).getData();
    }

    private static String firstText(Activity list, int recyclerId, int textId) {
        // The first child is the topmost laid-out row, so the list must be settled first.
        View row = ((RecyclerView) list.findViewById(recyclerId)).getChildAt(0);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Lets the lists lay out and the refresh header and footer finish their animations. */
    private static void settle() {
        // Moves the main looper's clock forward two seconds, running the delayed tasks due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
