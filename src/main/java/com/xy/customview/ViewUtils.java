/*
 * Adds a hidden 20 dp tap target at the right edge of an activity's content, and the sixth tap
 * opens a non-cancelable menu of debug actions. Each choice runs one second later on a shared
 * static Handler. The actions toggle or force the stored "inAudit" mode, show and copy the
 * decrypted login configuration, clear preferences, or list channel and version details. isAudit
 * derives the audit flag from the stored mode and, when none is stored, by comparing the installed
 * version code with the server's "serverVersion" value. The static count and audit fields are
 * shared by all calls.
 */
package com.xy.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.main.CmgameApplication;
import com.callevex.sdk.Configure;
import com.xy.httpreq.HttpjsonUtils;
import com.xy.utils.AES;
import com.xy.utils.DeviceUtils;
import com.xy.utils.SpUtils;
import com.xy.utils.Utils;

public class ViewUtils {
    /**
     * Tap counter shared by every view that setAuditview creates; it resets only when the menu
     * opens, so taps on different activities add up.
     */
    static  int count = 0;
    /**
     * Created when the class loads, so it binds to the looper of the thread that first loads
     * ViewUtils.
     */
    static Handler handler = new Handler();

    /**
     * Cached audit state, written by isAudit and flipped by setisAudit.
     */
    static boolean audit = false;
    public static void setAuditview(Activity context){
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.RIGHT);
        TextView tapView = new TextView(context);

        // The container gets full width and wrapped height; the tap view gets a fixed 20 by 20 dp
        // size through dip2px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(tapView,new LinearLayout.LayoutParams (
                Utils.dip2px(CmgameApplication.mContext,20),
                Utils.dip2px(CmgameApplication.mContext,20)
        ));
        context.addContentView(layout,params);

        tapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count = count +1;
                // Taps 1 to 5 do nothing; the sixth passes this check and resets the counter to 0.
                if(count > 5){
                    count = 0;
                    final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
                            // Item positions map to the switch cases below: 0 audit toggle, 1
                            // error interface mode, 2 parameters, 3 clear cache, 4 version.
                            String[] str = new String[]{"审核模式","接口错误","参数详情","清除缓存","查看版本"};
                    normalDialog.setItems(str, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int which) {
                            // The list is canceled at once and the action runs a second later, so
                            // any follow-up dialog opens after the list has gone.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    switch (which) {
                                        case 0:
                                            setisAudit(context);
                                            break;

                                        case 1:
                                            setErrorReq(context);
                                            break;

                                        case 2:
                                            setParams(context);
                                            break;

                                        case 3:
                                            // Clearing preferences also drops the stored inAudit
                                            // value, so isAudit falls back to the version
                                            // comparison.
                                            SpUtils.clear(context);
                                            context.finish();
                                            break;

                                        case 4:
                                            setVersion(context);
                                            break;

                                    }
                                }
                            }, 1000);
                            dialog.cancel();
                        }
                    });
                    normalDialog.setCancelable(false).create().show();
                }
            }
        });
    }

    private static void setisAudit(final Activity context) {
        // Reads the stored mode first so the title and the toggled value start from it rather than
        // a stale static.
        isAudit(context);
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle(!audit ? "是否切换审核模式" : "是否切换为正式模式")
                .setPositiveButton("是，请手动重启",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        audit = !audit;
                        // Stores 2 for audit and 1 for normal, the forced values isAudit reads
                        // back; the activity closes and the new mode applies after a manual
                        // restart.
                        SpUtils.put(context, "inAudit",audit ?2:1);
                        context.finish();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setCancelable(false).create().show();

    }

    /**
     * Sets the menu's audit mode by the stored choice and returns it; the app also reads it at
     * start to turn ads off.
     */
    public static boolean isAudit(Context context) {
        // 0 decides from versions, 1 forces off and 2 forces on; any other value, such as the 3
        // from setErrorReq, leaves the static flag unchanged. Example: version code 12 against
        // serverVersion 11 gives true, while equal codes give false.
        int inAudit = SpUtils.getInt(context,"inAudit");
        if(inAudit ==0){
            if(DeviceUtils.getAppVersionCode(context) != HttpjsonUtils.getInstance().getInt("serverVersion")){
                audit = true;
            }
            else{
                audit = false;
            }
        }else if(inAudit ==1){
            audit= false;
        }else if(inAudit ==2){
            audit = true;
        }
        return audit;
    }

    private static void setErrorReq(final Activity context) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("是否切换成错误接口模式")
                .setPositiveButton("是,请手动重启",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 3 matches none of the cases in isAudit, so afterwards isAudit returns
                        // the previous static flag.
                        SpUtils.put(context,"inAudit",3);
                        context.finish();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).setCancelable(false).create().show();
    }

    private static void setParams(Activity activity) {
        // Uses the stored login JSON when present, otherwise HttpjsonUtils.jsonstr, and decodes
        // the chosen text with AES before display.
        String json = SpUtils.getStr(CmgameApplication.mContext,"loginjson");
        String decrypt;
        if(json==null || "".equals(json))
            decrypt = AES.decode(HttpjsonUtils.jsonstr);
        else
            decrypt = AES.decode(json);
        // The text is both copied through Configure.copy and shown in a dialog; the "" + prefix
        // turns a null result into the text "null".
        Configure.copy("" + decrypt,activity);
        Toast.makeText(activity,"已复制",Toast.LENGTH_SHORT).show();
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
        normalDialog.setMessage("" + decrypt).create().show();
    }

    private static void setVersion(Activity activity) {
        // Lists channel, SDK and app version entries and the ad platform; tapping any entry,
        // including the empty last one, only closes the list.
        String channel = Configure.getChannel( activity);
        String sdkversionCode = "SDK版本: 3";
        String sdkversionTime = "更新时间:2022年4月20";
        String gameversionCode = "版本号："+ DeviceUtils.getAppVersionCode(activity);
        String gameversionName = "版本名称：" +DeviceUtils.getAppVersionName(activity);
        String adPlatform = "广告平台：applovin";
        String adSdkVersion = "广告SDK版本:applovin-sdk:10.3.3";
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
        normalDialog.setItems(new String[]{channel, sdkversionCode,sdkversionTime,
                gameversionCode,gameversionName,adPlatform,adSdkVersion,"", }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        normalDialog.setCancelable(false).create().show();
    }
}
