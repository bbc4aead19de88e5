/*
 * Tests LogReportSDK end to end. Each report runs against the local GameServer and the TeaAgent
 * stubs. The tests check two things: the form posts the server got, by their do action and
 * parameters, and the TeaAgent log lines that ShadowLog kept. expectPosts ties a report to the
 * posts it causes by waiting for the client to be idle before and after the report. Most tests
 * call init first, since the second test shows that nothing is reported until the upt_install post
 * succeeds.
 */
package com.eltator.logreport.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.eltator.GameTestBase;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.SyToutiaoGetOrderBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.logreport.LogReportAdapter.RegisterEvent;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LogReportSDKTest extends GameTestBase {
    /**
     * A fresh instance per test, since JUnit creates a new test object for each test method.
     */
    private final LogReportSDK sdk = new LogReportSDK();

    private static String teaAgent() {
        return ShadowLog.getLogsForTag("TeaAgent").toString();
    }

    /** Runs a report and checks the "do" actions that follow it, or that nothing is sent. */
    private void expectPosts(Runnable report, String... actions) {
        // Waiting first keeps requests from earlier steps out of before.
        await(() -> calls() == 0);
        int before = server.received.size();
        report.run();
        if (actions.length == 0) {
            // When no post is expected, none may even be queued right after the report; the await
            // that follows then only confirms that the count stayed at before.
            assertEquals(0, calls());
        }
        await(() -> server.received.size() == before + actions.length && calls() == 0);
        for (int i = 0; i < actions.length; i++) {
            // Posts are matched in arrival order, so a report that posts two actions must have
            // them arrive in that order.
            assertEquals(actions[i], server.received.get(before + i).params.get("do"));
        }
    }

    private String last(String param) {
        // A parameter of the newest post, or null if that post lacked the key.
        return server.received.get(server.received.size() - 1).params.get(param);
    }

    private void init(LogReportSDK sdk) {
        expectPosts(() -> sdk.initLogReport(activity, null), "upt_install");
    }

    @Test
    public void initReportsInstallThenSetsUpTeaAgent() {
        init(sdk);
        // The install post carries ad_type toutiao, and the TeaAgent line shows the app name,
        // channel and aid that init gave the config builder.
        assertEquals("toutiao", last("ad_type"));
        assertTrue(teaAgent().contains("init appName=Eltator Demo channel=2001 aid=12345"));
    }

    @Test
    public void withoutAppIdOrInstallNothingIsReported() throws Exception {
        LoginReturn newAccount = new Gson().fromJson("{\"reg\":1}", LoginReturn.class);
        // The same Activity under another package name; per the test name, the SDK then finds no
        // app id, and both init and a new-account login post nothing.
        ContextWrapper otherGame = new ContextWrapper(activity) {
            @Override
            public String getPackageName() {
                return "com.other.game";
            }
        };
        expectPosts(() -> sdk.initLogReport(otherGame, null));
        expectPosts(() -> sdk.onLoginReport(newAccount));

        LogReportSDK failed = new LogReportSDK();
        // A closed port makes the install post fail. The address is restored before the login, so
        // the login's silence comes from the failed install and not from the server.
        BaseService.TOUTIAO_UP_DATE = deadUrl();
        failed.initLogReport(activity, null);
        await(() -> calls() == 0);
        BaseService.TOUTIAO_UP_DATE = url;
        expectPosts(() -> failed.onLoginReport(newAccount));
        // No TeaAgent line at all: TeaAgent was set up neither for the other package nor after the
        // failed install.
        assertEquals("[]", teaAgent());
    }

    @Test
    public void loginOfNewAccountPostsReg() {
        init(sdk);
        // reg 0 is an existing account, so nothing is posted.
        expectPosts(() -> sdk.onLoginReport(new Gson().fromJson("{\"reg\":0}", LoginReturn.class)));
        expectPosts(() -> sdk.onLoginReport(new Gson().fromJson("{\"reg\":1}", LoginReturn.class)), "reg");
        // The reg post is expected to carry ad_id 4 and an empty ext.
        assertEquals("4", last("ad_id"));
        assertEquals("", last("ext"));
        assertTrue(teaAgent().contains("setRegister method=eltator success=true"));
    }

    @Test
    public void registerErrorTellsEventUtils() {
        init(sdk);
        sdk.onRegisterErrorReport(1, "taken");
        // A failed registration is expected to reach EventUtils with the same method name as a
        // success, but with success false.
        assertTrue(teaAgent().contains("setRegister method=eltator success=false"));
    }

    @Test
    public void onlyRegisterEventsPostReg() {
        init(sdk);
        expectPosts(() -> sdk.onRegisterReport(null, RegisterEvent.ROLE_LEVEL_UP, "30"), "upt_role_level");
        // Index 1, because the install post is index 0.
        assertEquals("30", server.received.get(1).params.get("role_level"));
        expectPosts(() -> sdk.onRegisterReport(null, RegisterEvent.ROLE_CREATE, "Ann"), "upt_role");
        expectPosts(() -> sdk.onRegisterReport(null, RegisterEvent.REGISTER), "upt_reg", "reg");
        // The one-argument overload is expected to act as REGISTER.
        expectPosts(() -> sdk.onRegisterReport(null), "upt_reg", "reg");
        // 1 install + 1 + 1 + 2 + 2 = 7 posts.
        assertEquals(7, server.received.size());
    }

    @Test
    public void resumeAndPauseReachTeaAgent() {
        init(sdk);
        sdk.onResumeReport();
        sdk.onPauseReport();
        assertTrue(teaAgent().contains("onResume"));
        assertTrue(teaAgent().contains("onPause"));
    }

    @Test
    public void payReportsOrderMoneyOrPriceAndPostsOrderId() {
        TWPayParams params = new TWPayParams();
        params.setProductId("gems60");
        params.setProductName("Gems");
        params.setProductDesc("60 gems");
        params.setBuyNum(2);
        params.setPrice(9.5);
        params.setOrderID("G-1");
        init(sdk);
        sdk.onOrderReport(params, new Gson().fromJson("{\"data\":{\"money\":\"6.99\"}}", SyToutiaoGetOrderBean.class), true);
        // setCheckout is expected to get the description as type and the buy count as num.
        assertTrue(teaAgent().contains("setCheckout type=60 gems name=Gems id=gems60 num=2"));
        expectPosts(() -> sdk.onPayReport(params, "acc1", true), "pay");
        assertEquals("G-1", last("ext"));
        // The amount comes from the order's money "6.99", cut to 6, not from the price 9.5; type
        // here is the product name, unlike in setCheckout.
        assertTrue(teaAgent().contains("setPurchase type=Gems name=Gems id=gems60 num=2 channel=acc1 currency=RMB success=true amount=6"));

        LogReportSDK noOrder = new LogReportSDK();
        init(noOrder);
        expectPosts(() -> noOrder.onPayReport(params, "acc1", true), "pay");
        // With no order reported, the amount falls back to the price: 9.5 gives 9.
        assertTrue(teaAgent().contains("amount=9"));
        // A null payParams is expected to post nothing.
        expectPosts(() -> noOrder.onPayReport(null, "acc1", true));
    }

    @Test
    public void virtualOrdersAreOn() {
        assertTrue(sdk.getVirtualOrders());
    }
}
