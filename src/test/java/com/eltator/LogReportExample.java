/*
 * Drives LogReportSDK through one game session in the order a game would call it: setup, a login
 * by a new account, registration, role creation and level-up, an order, a payment, then resume and
 * pause. ShadowLog echoes the TeaAgent log lines to standard output.
 */
package com.eltator;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.SyToutiaoGetOrderBean;
import com.eltator.logreport.LogReportAdapter.RegisterEvent;
import com.eltator.logreport.sdk.LogReportSDK;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** A game's side of the log-report plug-in; run it with: mvn -q test -Dtest=LogReportExample */
public class LogReportExample extends GameTestBase {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        Gson gson = new Gson();
        LogReportSDK sdk = new LogReportSDK();
        sdk.initLogReport(activity, null);
        // Lets the install post finish before the other reports start.
        await(() -> calls() == 0);
        // reg 1 marks a new account, which the tests expect to post reg; reg 0 would post nothing.
        sdk.onLoginReport(gson.fromJson("{\"reg\":1}", LoginReturn.class));
        FastRegResult account = new FastRegResult();
        sdk.onRegisterReport(account, RegisterEvent.REGISTER);
        sdk.onRegisterReport(account, RegisterEvent.ROLE_CREATE, "Ann");
        sdk.onRegisterReport(account, RegisterEvent.ROLE_LEVEL_UP, "30");
        TWPayParams pay = new TWPayParams();
        pay.setProductId("gems60");
        pay.setProductName("Gems");
        pay.setProductDesc("60 gems");
        pay.setBuyNum(1);
        pay.setPrice(6);
        pay.setOrderID("G-1");
        sdk.onOrderReport(pay, gson.fromJson("{\"data\":{\"money\":\"6.99\"}}", SyToutiaoGetOrderBean.class), true);
        sdk.onPayReport(pay, "account-1", true);
        sdk.onResumeReport();
        sdk.onPauseReport();
        // Seven posts: upt_install, reg for the login, upt_reg and reg for REGISTER, upt_role,
        // upt_role_level and pay; going by LogReportSDKTest, the order, resume and pause post
        // nothing.
        await(() -> server.received.size() == 7 && calls() == 0);
    }
}
