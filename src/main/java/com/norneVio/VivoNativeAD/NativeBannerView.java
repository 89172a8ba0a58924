/*
 * Shows a native ad as a banner inside a FrameLayout that the caller supplies. The size comes from
 * the "width" and "height" values of ADParam, and the aspect ratio picks one of three inflated
 * layouts. The constructor wires the close and click handlers and creates the NativeAD client with
 * an AdListener. loadInProcess stores the caller's listener and starts a load, and
 * AdListener.onADLoaded keeps the first item, fetches its icon and reports back. showAD fills the
 * text, reports exposure and posts run() 30 seconds later to load again; cancleAD removes that
 * pending run.
 */
package com.norneVio.VivoNativeAD;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVio.ADParam;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAD;
import com.vivo.ad.nativead.c;
import com.vivo.ad.nativead.d;

import java.util.List;

public class NativeBannerView extends RelativeLayout implements Runnable
{
	/**
	 * Filled by the constructor with views that are found by resource names looked up at runtime.
	 */
	public static  class ViewHolder
	{
    	public TextView app_name,desc;
    	public ImageView icon,close;

	}
	ViewHolder holder=new ViewHolder();
	private NativeAD mAdClient;
	d mAdData;
	
	private Context mContext;
	private Activity mActivity;
	BannerADListener mListener=null;
	/**
	 * Created on the thread that builds the view. The view itself is the Runnable posted to it, so
	 * removeCallbacks(this) in cancleAD cancels the reload that showAD scheduled.
	 */
	Handler mHandler=new Handler();
	 
	public interface BannerADListener
	{
		 public void onADPresent( NativeBannerView bnview);

		 public void onADError( NativeBannerView bnview,int errcode,String msg);
		 public void onADClicked(NativeBannerView bnview);
		 public void onADClosed(NativeBannerView bnview); //用户点击了关闭广告条
		 public void onADLoaded(NativeBannerView bnview);
	}

	private void loadAD()
	{
		// The constructor always creates the client, so this guard only matters if that call
		// failed.
		if(this.mAdClient!=null)
			this.mAdClient.loadAd();
	}
	public void loadInProcess(BannerADListener listener)
	{
		// The listener is stored before the load starts because AdListener reads mListener when
		// the result arrives.
		mListener=listener;
		loadAD();
	}
	/**
	 * 广告展示
	 */
	public void showAD()
	{
		// Stays hidden until an item with a non-null title has been loaded.
		if(this.mAdData==null||this.mAdData.getTitle()==null)
			setVisibility(View.INVISIBLE);
		else
		{
			holder.icon.setImageResource(this.mContext.getResources().getIdentifier("software_icon_bg", "drawable", this.mContext.getPackageName()));
			setVisibility(View.VISIBLE);
			// Exposure is reported on the description view before the text is filled in.
			mAdData.onExposured(holder.desc);
			holder.desc.setText(mAdData.getDesc());
			holder.app_name.setText(mAdData.getTitle());
			if(this.mListener!=null)
				this.mListener.onADPresent(this);
			// After 30000 ms, run() loads again and the result reaches the caller through
			// onADLoaded; this view does not show it again by itself, and each showAD call posts
			// another reload.
			mHandler.postDelayed(this, 30000);
		}
	}
	/**
	 * 取消广告
	 */
	public void cancleAD()
	{
		if(this.mListener!=null)
			this.mListener.onADClosed(this);
		// Only reports the close and drops the pending reload; removing the view from the screen
		// is done by the close button's handler.
		this.mHandler.removeCallbacks(this);
	}
	/** 
	 * 构造器
	 */
	public NativeBannerView(Activity context,String appId,String pos, ADParam param,final FrameLayout layout)
	{
		super(context);
		this.mContext=context;
		this.mActivity=context;
		View rootView ;
		// This is the container's own LayoutParams object, so every change below resizes the
		// container too, and it is later shared with rootView.
		ViewGroup.LayoutParams lp= layout.getLayoutParams();
		String width = param.getValue("width");
		// An empty value gives -1 (MATCH_PARENT); a non-numeric value throws
		// NumberFormatException.
		lp.width = width.length()>0? Integer.parseInt(width):-1;
		String height = param.getValue("height");
		lp.height = height.length()>0? Integer.parseInt(height):-1;
		WindowManager wm = context.getWindowManager();
		if(lp.width==-1)
		{
			lp.width=wm.getDefaultDisplay().getWidth();
		}
		if(lp.height==-1)
		{
			// In landscape the default height is 45 dp and in portrait 50 dp. At density 3, 45 dp
			// becomes 135 px. Any other orientation leaves -1.
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				lp.height=dip2px(45);
			else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				lp.height=lp.width/7;
				lp.height=dip2px(50);
			}
		}
		Log.d("VivoNativeAgent", "with="+lp.width+"  height="+lp.height);
		// For example, 1080x150 gives 7.2 and the traditional layout, and 300x300 gives 1.0 and
		// the square layout; a height still at -1 makes the ratio negative and picks the vertical
		// layout.
		float ratio= ((float)lp.width)/lp.height;
		if(ratio>=1.3)
		{
			int layoutid=context.getResources().getIdentifier("native_banner_tradition", "layout", context.getPackageName());
			rootView= context.getLayoutInflater().inflate(layoutid,null);
		}
		else if(ratio<1.3&&ratio>=0.67)
		{
			int layoutid=context.getResources().getIdentifier("native_banner_square", "layout", context.getPackageName());
			rootView= context.getLayoutInflater().inflate(layoutid,null);
		}
		else
		{
			int layoutid=context.getResources().getIdentifier("native_banner_vertical", "layout", context.getPackageName());
			rootView= context.getLayoutInflater().inflate(layoutid,null);
		}
		
		
		rootView.setLayoutParams(lp);
		this.addView(rootView);

		// Hidden until showAD finds data.
		this.setVisibility(View.INVISIBLE);
		holder.app_name=(TextView)rootView.findViewById(context.getResources().getIdentifier("label_app_name", "id", context.getPackageName()));
		holder.desc=(TextView)rootView.findViewById(context.getResources().getIdentifier("app_tv_desc", "id", context.getPackageName()));
		holder.icon=(ImageView)rootView.findViewById(context.getResources().getIdentifier("resource_icon", "id", context.getPackageName()));
		holder.close=(ImageView)rootView.findViewById(context.getResources().getIdentifier("close", "id", context.getPackageName()));
		holder.close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The container is emptied first so the banner leaves the screen, then the close
				// is reported and the reload is cancelled.
				layout.removeAllViews();
				cancleAD();
				NativeBannerView.this.destroyDrawingCache();
			}
		});
		rootView.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// Clicks that come before any load finishes are ignored.
				if(mAdData==null)
				{
					return;
				}
				if(mListener!=null)
					mListener.onADClicked(NativeBannerView.this);
				mAdData.onClicked(v);
			}
		});
		if(mAdClient==null)
			mAdClient=new NativeAD(this.getContext(), pos, new AdListener());
		Log.d("VivoNativeAgent", "init BannerView");
	}
	class AdListener implements c
	{

		@Override
		public void onADLoaded(List<d> list) 
		{
			// Only the first element is used; an empty list throws IndexOutOfBoundsException.
			mAdData=list.get(0);
			NormalLoadPictrue normalLoadPictrue=new NormalLoadPictrue();
			normalLoadPictrue.getPicture(list.get(0).getIconUrl(), new NormalLoadPictrue.PicLoadListener() {
				
				@Override
				public void onLoaded(Bitmap bitmap) {
					holder.icon.setImageBitmap(bitmap);
				}
			});
			if(mListener!=null)
				mListener.onADLoaded(NativeBannerView.this);
		}

		@Override
		public void onNoAD(AdError err) 
		{
             Log.d("VivoNativeAgent", "onFailed: "+err.getErrorMsg());   
             if(mListener!=null)
 				mListener.onADError(NativeBannerView.this, 0, err.getErrorMsg());
		}
	}
	
	@Override
	public void run() 
	{
		// Runs when the delayed post from showAD fires.
		this.loadAD();
	}
    private int dip2px(float dpValue) 
    {
        final float scale = this.mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 50 dp at density 2.75 is 137.5, and 137.5 + 0.5
        // gives 138.
        return (int) (dpValue * scale + 0.5f);
    }
}
