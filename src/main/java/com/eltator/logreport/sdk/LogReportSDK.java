/*
 * Forwards the SDK's report hooks to the TeaAgent and EventUtils analytics library, and posts
 * matching actions to BaseService.TOUTIAO_UP_DATE. initLogReport reads the jrtt_appiid string
 * resource. When that resource is non-empty, it posts an upt_install action and initializes
 * TeaAgent only once that post succeeds. Every other hook returns early unless jrttAppId is
 * non-empty and IS_UPT_INSTALL is true, except onResumeReport, which tests the resource itself.
 * onOrderReport stores the order bean that onPayReport later reads for the purchase price, so an
 * order report should come before its payment report.
 */
package com.eltator.logreport.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.model.BaseData;
import com.eltator.gamesdk.net.model.FastRegResult;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.model.SyToutiaoGetOrderBean;
import com.eltator.gamesdk.net.service.BaseService;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.TwUtils;
import com.eltator.logreport.LogReportAdapter;

public class LogReportSDK extends LogReportAdapter {

    @Override
    public void initLogReport(Context context, Bundle bundle) {
        mContext = context;

        // getIdentifier returns 0 when the resource is absent, which leaves jrttAppId empty and
        // turns every gated hook into a no-op.
        if (mContext.getResources().getIdentifier("jrtt_appiid", "string", mContext.getPackageName()) > 0) {
            jrttAppId = mContext.getString(TwUtils.addRInfo("string", "jrtt_appiid"));
            Log.i("eltator", "LogReportSDK :jrttAppId=" + jrttAppId);
        } else {
            jrttAppId = "";
        }
        if (TextUtils.isEmpty(jrttAppId)) {
            return;
        }
        // Only a successful upt_install post initializes TeaAgent. A failure sets IS_UPT_INSTALL
        // to false, which closes the gate on the later hooks.
        TwHttpUtils.getInstance().post()
                .url(BaseService.TOUTIAO_UP_DATE)
                .addDo("upt_install")
                .addParams("ad_type", "toutiao")
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData data) {
                        IS_UPT_INSTALL = true;
                        initSuccLog();
                    }

                    @Override
                    protected void onError(int ret, String msg) {
                        IS_UPT_INSTALL = false;
                    }
                });
    }

    private  void initSuccLog() {
        // The id is parsed as a float and truncated, so "12345" gives 12345 and "1.9" gives 1. A
        // non-numeric value throws NumberFormatException, which nothing here catches.
        int appid = Float.valueOf(jrttAppId).intValue();

        Log.i("eltator", "LogReportSDK : initLogReport");
        String tWChannel = CommonFunctionUtils.getSiteId(mContext);
        Log.e("eltator", "Channel====" + tWChannel);
        // The channel passed to TeaAgent is the SDK site id, not a store channel name.
        TeaAgent.init(TeaConfigBuilder.create(mContext)
                .setAppName(CommonFunctionUtils.getAppName(mContext))   //设置App名称
                .setChannel(tWChannel)   //App的渠道名
                .setAid(appid)    //App的Aid
                .createTeaConfig()
        );
        Log.i("eltator", "LogReportSDK: init succ");
        TeaAgent.setDebug(false);//true 为测试
    }


    private String jrttAppId = "";

    /**
     * Starts true, so the gated hooks already pass while the upt_install request is still pending,
     * before TeaAgent has been initialized.
     */
    private boolean IS_UPT_INSTALL = true;

    @Override
    public void onLoginReport(LoginReturn loginReturn) {
        if (TextUtils.isEmpty(jrttAppId) || !IS_UPT_INSTALL) {
            return;
        }
        Log.i("eltator", "LogReportSDK: onLoginReport loginReturn.getReg()=" + loginReturn.getReg());
        // A reg value of 1 marks a new account. That posts the "reg" action and records a
        // successful registration with EventUtils.
        if (loginReturn.getReg() == 1) {
            postEltaTor("reg", "");//注册
            EventUtils.setRegister("eltator", true);
        }
    }


    @Override
    public void onRegisterErrorReport(int code, String msg) {
        if (TextUtils.isEmpty(jrttAppId) || !IS_UPT_INSTALL) {
            return;
        }
        Log.i("eltator", "LogReportSDK: onRegisterErrorReport");
        EventUtils.setRegister("eltator", false);
    }

    @Override
    public void onRegisterReport(FastRegResult fastRegResult, RegisterEvent event) {
        if (TextUtils.isEmpty(jrttAppId) || !IS_UPT_INSTALL) {
            return;
        }
        // Delegates with a null role value, so a ROLE_LEVEL_UP event sent this way posts
        // role_level as null.
        onRegisterReport(fastRegResult, event, null);

    }

    @Override
    public void onRegisterReport(FastRegResult fastRegResult, RegisterEvent event, String roleLevelOrRoleName) {
        if (TextUtils.isEmpty(jrttAppId) || !IS_UPT_INSTALL) {
            return;
        }
        Log.i("eltator", "LogReportSDK: onRegisterReport with servel type");
        String actionName = "";
        String roleLevel = "";
        // Maps the event to an action name. Any other event leaves actionName empty, and the post
        // below is still sent.
        switch (event) {
            case REGISTER:
                actionName = "upt_reg";
                break;
            case ROLE_CREATE:
                actionName = "upt_role";
                break;
            case ROLE_LEVEL_UP:
                actionName = "upt_role_level";
                roleLevel = roleLevelOrRoleName;
                break;
            default:
                break;
        }

        TwHttpUtils.getInstance().post()
                .url(BaseService.TOUTIAO_UP_DATE)
                .addDo(actionName)
                .addParams("ad_type", "toutiao")
                .addParams("role_level", roleLevel)
                .build()
                .execute(new Callback<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int ret, String msg) {
                        Log.i("eltator", "头条校验接口失败 , ret is " + ret + " msg is " + msg);

                    }

                    @Override
                    protected void onNext(BaseData data) {
                        Log.i("eltator", "头条校验接口成功");
                        Log.i("eltator", "LogReportSDK: onRegisterReport");
                        // Only REGISTER records the EventUtils registration and posts "reg", and
                        // only after the server acknowledges the action. The role events end with
                        // the acknowledgment.
                        if (event == RegisterEvent.REGISTER) {
                            EventUtils.setRegister("eltator", true);
                            postEltaTor("reg", "");//注册
                        }

                    }
                });
    }

    @Override
    public void onRegisterReport(FastRegResult fastRegResult) {
        if (TextUtils.isEmpty(jrttAppId) || !IS_UPT_INSTALL) {
            return;
        }
        onRegisterReport(fastRegResult, RegisterEvent.REGISTER);
    }

    @Override
    public void onResumeReport() {
        // Gates on the resource existing rather than on jrttAppId, so a present but empty
        // jrtt_appiid still reaches TeaAgent.onResume. The call uses gContext, not mContext.
        if (TwBaseInfo.gContext.getResources().getIdentifier("jrtt_appiid", "string", TwBaseInfo.gContext.getPackageName()) > 0) {
        } else {
            return;
        }
        if (!IS_UPT_INSTALL) {
            return;
        }
        if (TwBaseInfo.gContext != null) {
            Log.i("eltator", "LogReportSDK: onResumeReport");
            TeaAgent.onResume(TwBaseInfo.gContext);
        }
    }

    @Override
    public void onPauseReport() {

        if (TextUtils.isEmpty(jrttAppId) || !IS_UPT_INSTALL) {
            return;
        }
        Log.i("eltator", "LogReportSDK: onPauseReport");
        // Uses the context saved by initLogReport; the jrttAppId gate ensures initLogReport has
        // run.
        TeaAgent.onPause(mContext);
    }


    /**
     * Holds the most recent order from onOrderReport. It is never cleared, so a later payment
     * reuses it until another order replaces it.
     */
    private SyToutiaoGetOrderBean mSyToutiaoGetOrderBean;

    @Override
    public boolean getVirtualOrders() {
        return true;
    }

    @Override
    public void onOrderReport(TWPayParams payParams, SyToutiaoGetOrderBean syToutiaoGetOrderBean, boolean isCheckOut) {
        if (TextUtils.isEmpty(jrttAppId) || !IS_UPT_INSTALL) {
            return;
        }
        Log.i("eltator", "LogReportSDK onOrderReport");
        mSyToutiaoGetOrderBean = syToutiaoGetOrderBean;
        // The product name fills two argument slots, and the currency is fixed as "RMB".
        EventUtils.setCheckout(payParams.getProductDesc(),
                payParams.getProductName(),
                payParams.getProductId(),
                payParams.getBuyNum(), true,
                payParams.getProductName(),
                "RMB", isCheckOut);

    }

    @Override
    public void onPayReport(TWPayParams payParams, String accountId, boolean isSuccess) {
        if (TextUtils.isEmpty(jrttAppId) || !IS_UPT_INSTALL) {
            return;
        }
        if (payParams == null) {
            Log.e("eltator", "LogReportSDK: PayParam is null");
            return;
        }

        Log.i("eltator", "LogReportSDK onPayReport");
        int finalItemPrice = 0;
        // Without a stored order, the price is truncated, so 6.99 becomes 6. With one, the
        // server's money string is used instead, so "30.00" becomes 30. That parse runs before the
        // try below, so its NumberFormatException is not caught there.
        if (mSyToutiaoGetOrderBean == null) {
            finalItemPrice = (int) payParams.getPrice();
        } else {
            finalItemPrice = Double.valueOf(mSyToutiaoGetOrderBean.getData().getMoney()).intValue();
        }

        try {
            EventUtils.setPurchase(payParams.getProductName(),
                    payParams.getProductName(),
                    payParams.getProductId(),
                    payParams.getBuyNum(),
                    accountId,
                    "RMB", isSuccess, finalItemPrice);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Posted whether or not isSuccess is true, with the game order id as ext.
        postEltaTor("pay", payParams.getOrderID());

    }

    // ad_id:固定4
    // ext:游戏订单号
    private void postEltaTor(String upAction, String ext) {
        // Sent with execute() and no callback, so the server's answer is not observed.
        TwHttpUtils.getInstance().post().url(BaseService.TOUTIAO_UP_DATE)
                .addDo(upAction)
                .addParams("ad_id", "4")
                .addParams("ext", ext)
                .build()
                .execute();
    }

    /**
     * Set only in initLogReport and used by initSuccLog and onPauseReport.
     */
    private Context mContext;

}
