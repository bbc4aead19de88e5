/*
 * Lists the calls a game makes to report setup, logins, registration and role events, resume and
 * pause, orders and payments.
 */
package com.eltator.logreport;

import android.content.Context;
import android.os.Bundle;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.SyToutiaoGetOrderBean;

/** The base of a log-report plug-in: every report does nothing until a plug-in overrides it. */
public class LogReportAdapter {

	/**
	 * LogReportSDKTest expects REGISTER to post upt_reg then reg, ROLE_CREATE to post upt_role and
	 * ROLE_LEVEL_UP to post upt_role_level.
	 */
	public enum RegisterEvent {
		REGISTER, ROLE_CREATE, ROLE_LEVEL_UP
	}

	public void initLogReport(Context context, Bundle bundle) {
	}

	public void onLoginReport(LoginReturn loginReturn) {
	}

	public void onRegisterErrorReport(int code, String msg) {
	}

	public void onRegisterReport(FastRegResult fastRegResult) {
	}

	public void onRegisterReport(FastRegResult fastRegResult, RegisterEvent event) {
	}

	/**
	 * Takes the role name for ROLE_CREATE and the level for ROLE_LEVEL_UP, as the tests pass them.
	 */
	public void onRegisterReport(FastRegResult fastRegResult, RegisterEvent event, String roleLevelOrRoleName) {
	}

	public void onResumeReport() {
	}

	public void onPauseReport() {
	}

	/**
	 * LogReportSDK is expected to answer true.
	 */
	public boolean getVirtualOrders() {
		return false;
	}

	public void onOrderReport(TWPayParams payParams, SyToutiaoGetOrderBean syToutiaoGetOrderBean, boolean isCheckOut) {
	}

	public void onPayReport(TWPayParams payParams, String accountId, boolean isSuccess) {
	}
}
