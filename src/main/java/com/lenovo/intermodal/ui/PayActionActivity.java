/*
 * Shows a payment screen for a PayRequest passed in the launch intent. The screen displays the
 * amount, the goods name and a list of pay channels taken from the shared PayManager data, with
 * the first channel pre-selected. PayButtonClickListener handles the pay button and places the
 * order. query then polls the order state through the shared PayState singleton, and its listener
 * ends the screen through notifyFinish. finishPay is the common exit: it dismisses the loading
 * dialog, shows a toast, reports once to the static resultCallback and finishes the activity.
 * Callers are expected to launch through start so that both the request extra and the callback are
 * set.
 */
package com.lenovo.intermodal.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import widget.PayChannelAdapter;

import com.lenovo.intermodal.R;
import com.lenovo.intermodal.bean.IPayResultCallback;
import com.lenovo.intermodal.bean.PayChannelBean;
import com.lenovo.intermodal.request.PayRequest;

import core.PayManager;
import core.ResUtil;

import account.pay.PayCountdownTask;
import account.pay.PayPollStarter;
import account.pay.PayState;

import util.DisplayUtil;
import selnevik.HttpLogger;

import pay.PayResultCallback;

import java.text.DecimalFormat;
import java.util.List;

public class PayActionActivity extends Activity {
    public ImageView backButton;
    public TextView  amountView;
    public TextView  goodsView;
    public ListView channelList;
    public TextView  chargeView;
    
    /**
     * Static, so the callback outlives the call to start and is reachable from the new instance.
     * It holds one caller's callback at a time and is cleared after its first report.
     */
    public static IPayResultCallback resultCallback;
    
    public PayRequest request;
    public PayChannelAdapter adapter;
    public PayChannelBean selectedChannel;
    
    public List channels;
    
    public static void start(Activity activity,PayRequest request,IPayResultCallback callback){
    	Intent intent=new Intent(activity,PayActionActivity.class);
    	intent.putExtra("PAY_REQUEST",request);
    	activity.startActivity(intent);
    	// A second call to start before finishPay replaces the earlier caller's callback, and that
    	// caller is never told the result.
    	resultCallback=callback;
    	
    }
    
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 200 restarts polling for the current request; other request
		// codes are ignored.
		if (requestCode == 200) {
            query(request);// 重新启动轮询查询，请求交易的当前状态
        }
	}
    
	 @Override  
	    public void onConfigurationChanged(Configuration newConfig) {  
	        super.onConfigurationChanged(newConfig);  
	    }
	 @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving by the back key reports failure with result code 0, which finishPay shows as the
		// no-result toast.
		finishPay(false, 0);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    	setContentView(R.layout.com_lenovo_intermodal_pay_center);
    	Intent intent=getIntent();
     	// The request must be in the extras under "PAY_REQUEST", as start puts it there; finishPay
     	// later reads request without a null check.
     	request=(PayRequest) intent.getExtras().getSerializable("PAY_REQUEST");//支付请求参数
      
        PayManager payManager = PayManager.INIT;
        // The list is used only when it has at least one channel. Its first item is marked checked
        // in the shared data itself, so the adapter shows it selected. Otherwise channels stays
        // null and no adapter is set.
        if (payManager.channelData != null && payManager.channelData.channels != null && payManager.channelData.channels.size() > 0) {
            payManager.channelData.channels.get(0).isChecked = true;
            channels = payManager.channelData.channels;
        }   
        Log.i("initParms", "getCpOrderID = " + request);
        initViews();
    }
    /**
     * 初始化各个UI控件
     */
    public final void initViews(){
    	//返回按钮
    	backButton=findViewById(R.id.com_lenovo_pay_iv_center_back);
    	amountView=findViewById(R.id.com_lenovo_pay_tv_amount);
    	goodsView=findViewById(R.id.com_lenovo_pay_tv_goods);
    	channelList=findViewById(R.id.com_lenovo_pay_lv_type);
    	chargeView=findViewById(R.id.com_lenovo_tv_pay_charge);
    	//点击返回
    	backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finishPay(false, 0);
			}
		});
    	//  支付金额
        if (request != null) {
            String text;
            // The request amount is in hundredths: 1999 becomes 19.99 and prints as "19.99" with
            // the 0.00 pattern.
            float payAmount=request.getPayAmount()/100.0f;//转换为元
            int textSize = DisplayUtil.sp(this, 25.0F);
            try{
            	text = String.format(this.getResources().getString(R.string.com_lenovo_pay_rnb),new DecimalFormat("0.00").format(payAmount));
            }catch(Exception ex){
              // If formatting throws, the raw string is shown without the amount.
              text = this.getResources().getString(R.string.com_lenovo_pay_rnb);
            }
            String rmb=getString(R.string.com_lenovo_pay_rnb_flag);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Only the currency sign inside the text gets the 25 sp size; the rest keeps the
            // TextView's own size.
            int start=text.indexOf(rmb);
            builder.setSpan(new AbsoluteSizeSpan(textSize), start, start+rmb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            amountView.setText(builder);
            amountView.setVisibility(View.VISIBLE);
        }
        //支付标题
        if (request != null && !TextUtils.isEmpty(request.getGoodsName())) {
            String text;
            try{
             text = String.format(this.getResources().getString(R.string.com_lenovo_pay_center_shop_title),request.getGoodsName());
            }catch(Exception ex){
            	text=this.getResources().getString(R.string.com_lenovo_pay_center_shop_title);
            }
            goodsView.setText(text);
            goodsView.setVisibility(View.VISIBLE);
        }
        if (channels != null) {
            adapter = new PayChannelAdapter(this, channels);
            channelList.setAdapter(adapter);
            adapter.channels = channels;
            adapter.notifyDataSetChanged();
        }
        // The listener reads adapter and request from this activity at tap time, so both are set
        // before a tap can reach it.
        chargeView.setOnClickListener(new PayButtonClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared PayState that query() fills with its handler, task or timer.
        PayState.INIT.reset();
    }
    
    /**
     * Static entry point that the query listener uses to end the flow.
     */
    public static void notifyFinish(PayActionActivity activity, boolean success, int resultCode) {
        activity.finishPay(success, resultCode);
    }
    
    /**
     * 查询支付结果
     * @param request
     */
    public final void query(PayRequest request) {
        // A selected channel whose isSC() is true gets no loading dialog and a single check after
        // a delay. Every other case, including when no channel is selected, shows the loading
        // dialog and polls.
        boolean noLoading;
        if (this.selectedChannel != null) {
            if (this.selectedChannel.isSC()) {
                noLoading = true;
            } else {
                noLoading = false;
            }
        } else {
            noLoading = false;
        }
        if (!noLoading) {
          PayManager.INIT.show(this, "com_lenovo_pay_do_query_loading", true);
        }
        PayState state = PayState.INIT;
        // Either outcome ends the screen: success with result code 1000, or failure with the code
        // passed to onError.
        PayResultCallback listener = new PayResultCallback() {
            @Override
            public void onSuccess(String merchantNo, String message) {
              PayActionActivity.notifyFinish(PayActionActivity.this, true, 1000);
            }

            @Override
            public void onError(String merchantNo, int code, String message) {
              PayActionActivity.notifyFinish(PayActionActivity.this, false, code);
            }
        };
        // Resets before the new handler, task or timer is stored, so the state holds only this
        // query's work.
        state.reset();
        if (noLoading) {
            // 延时5秒后在主线程查询
            state.handler = new Handler(Looper.getMainLooper());
            PayPollStarter task = new PayPollStarter(state, this, request, listener);
            state.timeoutTask = task;
            state.handler.postDelayed(task, 5000L);
        } else {
            // 普通轮询：最多3次，间隔2秒
            HttpLogger.debug("doQuery", "---pollingNormal----");
            PayCountdownTask poller = new PayCountdownTask(state, 3, 2000L, false, this, request, listener);
            // Stored in the shared state before it starts, so the state already holds it when
            // polling begins.
            state.timer = poller;
            poller.start();
        }
    }
    
    /**
     * 订单处理完成
     */
    public final void finishPay(boolean success,int resultCode){
    	// Reached from the back button, the back key and the query listener; each path dismisses
    	// the shared loading dialog first.
    	PayManager.INIT.dismiss();
    	 // extInfo joins ResUtil.prefix and the goods name. resultInfo joins the merchant number
    	 // and the result code, for example "M1&1000" after a successful query.
    	 String extInfo = ResUtil.prefix + "&" + request.getGoodsName();
    	 String resultInfo = request.getMchNo() + "&" + resultCode;
         String paySerial = request.getTradeNo();
         
    	 if (success) {
    		  Toast.makeText(this, R.string.com_lenovo_lsf_pay_charge_success, Toast.LENGTH_LONG).show();
          }
          // Both back paths pass code 0, so they get this toast; failures with any other code get
          // no toast here.
          if (!success && resultCode == 0) {
              Toast.makeText(this, R.string.com_lenovo_lsf_pay_charge_no_result, Toast.LENGTH_LONG).show();
          }

         if(resultCallback!=null){
        	 HttpLogger.debug("intermodal", "--iAppListener -onPayResult--resultCode ：resultCode");
              // The caller sees 1001 for success and 1002 for any failure. Clearing the field
              // afterwards means a later finishPay call reports nothing.
              resultCallback. onPayResult(success?1001:1002, resultInfo, extInfo, paySerial);
              resultCallback=null;
         } 
        finish();
    }

    @Override
    public void onResume() {
    	super.onResume();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
}
