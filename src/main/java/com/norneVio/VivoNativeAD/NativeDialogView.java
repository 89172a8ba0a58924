/*
 * Shows a native ad as a dialog. The constructor creates the NativeAD client and a dismiss
 * listener that reports onADClosed. onCreate removes the title bar and works out the panel width
 * and the close-icon scale from the screen size. loadInProcess stores the listener and starts a
 * load, and AdListener keeps the first item and reports that it loaded. showAD calls show(),
 * reports present, then builds a white frame and fills it by ad type: type 1 is built in code by
 * addType1View with creatRootLayout, and type 2 is inflated by addType2View. Both close buttons
 * dismiss, so the close is reported through the dismiss listener.
 */
package com.norneVio.VivoNativeAD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.norneVio.Vivo.R;
import com.norneVio.VivoUtils.AutoAdjustSizeTextView;
import com.norneVio.VivoUtils.RoundImageView;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAD;
import com.vivo.ad.nativead.c;
import com.vivo.ad.nativead.d;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NativeDialogView extends  Dialog 
{
	private static final String TAG="VivoNativeAgent"; 
	
	/**
	 * Side length of the panel in pixels, set in onCreate. Because showAD calls show() first,
	 * onCreate has run before any layout code reads this value.
	 */
	int width=0;
	private AQuery aQuery;
	private FrameLayout frame;
	private RoundImageView icon;
	private TextView title;
	private AutoAdjustSizeTextView description;
	private LinearLayout rootContanier;
	private LinearLayout titleContanier;
	private ViewGroup rootLayout; 
	ImageView mWebImgView; 
	
	private NativeAD mAdClient;
	d mAdData;
	
	private Context mContext;
	private Activity mActivity;
	private ImageView mCloseImgView;
	/**
	 * Scale factor for the close icon, derived from the shorter screen side in onCreate.
	 */
	private float scaleX=0;
	private float scaleY=0;
	DialogADListener mListener=null;
	public interface DialogADListener
	{
		 public void onADPresent( NativeDialogView dialogview);

		 public void onADError( NativeDialogView dialogview,int errcode,String msg);
		 public void onADClicked(NativeDialogView dialogview);
		 public void onADClosed(NativeDialogView dialogview); //用户点击了关闭广告条
		 public void onADLoaded(NativeDialogView dialogview);
	}
	/**
	 * 构造器
	 * @param context
	 */
    public NativeDialogView(Context context,String appId,String posId)
    {
        super(context);
        aQuery = new AQuery(context);
        this.mContext=context;
        // The context must be an Activity; the cast throws otherwise.
        this.mActivity=(Activity)context;
        if(mAdClient==null)
			mAdClient=new NativeAD(this.mContext, posId, new AdListener());
	
        // Fires on every dismissal, both from cancleAD and from the system back key, so the close
        // is reported from one place.
        this.setOnDismissListener(new OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog) 
			{
				if(mListener!=null)
					mListener.onADClosed(NativeDialogView.this);
			}
		});
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The window feature is requested before super.onCreate and before showAD adds any
		// content.
		this.requestFeature();
		super.onCreate(savedInstanceState);
		int width=getScreenWidth(this.getContext());
		int height=getScreenHeight(this.getContext());
		//设置按钮的位置和缩放
		if (width<height)
		{
			// In portrait with a 1080 px width, the panel is 1080/10*9 = 972 and scaleX is
			// 1080/350 = 3 (integer division, then stored as a float). In landscape with a 1080 px
			// height, the panel is 108*8 = 864.
			this.width=width/10*9;
			this.scaleX=width/350;
		}else 
		{
			this.width=height/10*8;
			this.scaleX=height/350;
		}
		// The same factor on both axes keeps the icon's proportions.
		this.scaleY=scaleX;

	}
	@Override
	protected void onStart() 
	{
		super.onStart();
	}
	@Override
	protected void onStop() 
	{
		
		super.onStop();
	}

	class AdListener implements c
	{

		@Override
		public void onADLoaded(List<d> list) 
		{
			// Only the first element is kept; an empty list throws IndexOutOfBoundsException.
			mAdData=list.get(0);
			if(mListener!=null)
				mListener.onADLoaded(NativeDialogView.this);
		}

		@Override
		public void onNoAD(AdError err) 
		{
             Log.d(TAG, "onFailed: "+err.getErrorMsg());   
             if(mListener!=null)
					mListener.onADError(NativeDialogView.this, 0, err.getErrorMsg());
		}
		
	}

	/** 
	 * 添加view
	 */

	private void addType1View()
	{

		//设置布局
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.width,this.width);
		params.gravity = Gravity.CENTER;
		//rootcontent添加控件
		rootContanier = new LinearLayout(this.getContext());
		rootContanier.setOrientation(LinearLayout.VERTICAL);
		rootContanier.setGravity(Gravity.CENTER);
        this.frame.addView(rootContanier);

		//titlecontent
		LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, this.width/9*2);
		titleRowParams.gravity = Gravity.CENTER_VERTICAL;
		titleContanier = new LinearLayout(this.getContext());
		titleContanier.setLayoutParams(titleRowParams);
		titleContanier.setOrientation(LinearLayout.HORIZONTAL);
		titleContanier.setGravity(Gravity.CENTER_VERTICAL);
		titleContanier.setPadding(dpToPx(8), 0, dpToPx(8), 0);


		//icon
		icon = new RoundImageView(this.getContext());
		// The icon is a fifth of the panel width, for example 194 px for 972.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width/5,this.width/5);
		layoutParams.gravity= Gravity.CENTER_VERTICAL;
		icon.setLayoutParams(layoutParams);
		icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Log.d(TAG, "type1,icon url="+mAdData.getIconUrl());
		// The icon needs a URL longer than 3 characters. It lives inside the title row, which is
		// only attached when the title passes its own check, so without a title the icon is not
		// shown either.
		if(mAdData.getIconUrl()!=null&&mAdData.getIconUrl().length()>3)
		{
			aQuery.id(icon).image(mAdData.getIconUrl(), false, true);
			titleContanier.addView(icon);
		}

		//title
		title = new TextView(this.getContext());
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, this.width/9*2);
		titleParams.gravity = Gravity.CENTER_VERTICAL;
		title.setLayoutParams(titleParams);
		title.setPadding(dpToPx(8), 0, 0, 0);
		title.setGravity(Gravity.CENTER_VERTICAL);
		title.setTypeface(Typeface.DEFAULT_BOLD);
		// The text grows by 4 px over the TextView's default size.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() + 4);
		title.setTextColor(Color.BLACK);
		title.setSingleLine();
		Log.d(TAG, "type1,tittle="+mAdData.getTitle());
		if(mAdData.getTitle()!=null&&mAdData.getTitle().length()>1)
		{
			aQuery.id(title).text(mAdData.getTitle());
			titleContanier.addView(title);
			rootContanier.addView( titleContanier);
		}


		//desc
		description = new AutoAdjustSizeTextView(this.getContext());
		// The description is one ninth of the panel width high, for example 108 px, with an 8 dp
		// bottom margin.
		LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
				this.width,  this.width/9);
		descParams.gravity = Gravity.CENTER;
		descParams.setMargins(0, 0, 0, dpToPx(8));
		description.setLayoutParams(descParams);
		description.setGravity(Gravity.CENTER_VERTICAL);
		description.setTypeface(Typeface.SANS_SERIF);
		description.setSingleLine();
		description.setTextColor(Color.BLACK);
		description.setPadding(dpToPx(8), 0, dpToPx(8), 0);
		Log.d(TAG, "type1,desc="+mAdData.getDesc());
		// The description is only added when it is longer than 1 character.
		if(mAdData.getDesc()!=null&&mAdData.getDesc().length()>1)
		{
			aQuery.id(description).text(mAdData.getDesc());
			rootContanier.addView( description);
		}








		// The image-and-logo frame always goes last in the stack, even when the title and
		// description were skipped.
		this.creatRootLayout();
		rootContanier.addView(this.rootLayout);
		// Exposure is reported on the container once its children are attached.
		mAdData.onExposured(rootContanier);
		// A click anywhere in the stack reports to the listener first, then forwards the click.
		aQuery.id(rootContanier).clicked(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				if(mAdData==null)
				{
					return;
				}
				if(NativeDialogView.this.mListener!=null)
					mListener.onADClicked(NativeDialogView.this);
				mAdData.onClicked(v);
			}
		});

		//关闭键
		
		
		
		mCloseImgView=new ImageView(this.mContext);
		FrameLayout.LayoutParams lp= new  FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The close button is added to the frame last, so it sits on top of the content in the
		// top-right corner.
		lp.gravity=Gravity.RIGHT|Gravity.TOP;
		mCloseImgView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				cancleAD();
			}
		});


		AssetManager assetManager = this.getContext().getResources().getAssets();
        Bitmap closeBitmap = null;
		try
		{
			// The asset is read on every call. On an IOException the trace is printed and the
			// button stays clickable with no image.
			InputStream is = assetManager.open("bnclose.png");
			closeBitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if(closeBitmap!=null)
		{
			Matrix matrix=new Matrix();
			// With scaleX 3 the icon is drawn at three times its asset size.
			matrix.postScale(this.scaleX, this.scaleY);
			Bitmap scaledCloseBitmap=Bitmap.createBitmap(closeBitmap, 0, 0,closeBitmap.getWidth() , closeBitmap.getHeight(), matrix, true);
			mCloseImgView.setImageBitmap(scaledCloseBitmap);
		}
		
			this.frame.addView(mCloseImgView, lp);
	}



	private void creatRootLayout(){
		// Fills the panel width; the picture inside is resized once it loads.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout=new FrameLayout(this.getContext());
		rootLayout.setLayoutParams(layoutParams);

		this.mWebImgView=new ImageView(this.mContext);
		
		ViewGroup.LayoutParams imageParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		mWebImgView.setLayoutParams(imageParams);
		mWebImgView.setScaleType(ImageView.ScaleType.FIT_XY);
		rootLayout.addView(mWebImgView);
		// The image is only fetched when the URL is longer than 4 characters; otherwise the view
		// is removed and only the logo remains.
		if(this.mAdData.getImgUrl()!=null&&mAdData.getImgUrl().length()>4)
		{
			NormalLoadPictrue normalLoadPictrue=new NormalLoadPictrue();
			normalLoadPictrue.getPicture(mAdData.getImgUrl(), new NormalLoadPictrue.PicLoadListener() {
				
				@Override
				public void onLoaded(Bitmap bitmap) 
				{
					// The bitmap keeps its aspect ratio: a 1280x720 bitmap gives 0.5625, so a 972
					// px panel gets a picture 546 px high.
					float scale=((float)bitmap.getHeight())/bitmap.getWidth();
					mWebImgView.setImageBitmap(bitmap);
					ViewGroup.LayoutParams imageParams=mWebImgView.getLayoutParams();
					imageParams.width=width;
					imageParams.height=(int)(width*scale);
					mWebImgView.setLayoutParams(imageParams);
				}
			});
		}
		else
		{
			rootLayout.removeView(mWebImgView);
		}

		ImageView logo=new ImageView(this.mContext);
		logo.setImageResource(this.mContext.getResources().getIdentifier("guanggao_logo", "drawable", this.mContext.getPackageName()));
		// Fixed 25x13 dp marker in the bottom-left corner, on top of the picture.
		FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(dpToPx(25), dpToPx(13));
		logoParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		logo.setLayoutParams(logoParams);
		rootLayout.addView(logo);
	}
	
	/** 
	 * 添加view
	 */

	private void addType2View()
	{
		Log.d(TAG, "NativeDialogView addView");
		// Uses a compiled layout resource, unlike type 1, which is built entirely in code.
		RelativeLayout view=(RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.resource_common_dialog, null); 
		this.frame.addView(view);
		final ImageView imgPic=(ImageView)(view.findViewById(R.id.img_pic));
		TextView tvDesc=(TextView)view.findViewById(R.id.tv_desc);
		TextView tvTitle=(TextView)view.findViewById(R.id.tv_title);
		ViewGroup.LayoutParams picParams=imgPic.getLayoutParams();
		// The square picture is 30% of the panel width: 972 gives 291 px.
		picParams.width=(int)(width*0.3);
		picParams.height=(int)(width*0.3);
		imgPic.setLayoutParams(picParams);
		Log.d(TAG, "tittle="+mAdData.getDesc());
		// A null description or title becomes an empty string, so no length checks are needed
		// here.
		tvDesc.setText(mAdData.getDesc()!=null?mAdData.getDesc():"");
		Log.d(TAG, "tittle="+mAdData.getTitle());
		tvTitle.setText(mAdData.getTitle()!=null?mAdData.getTitle():"");
		NormalLoadPictrue normalLoadPictrue=new NormalLoadPictrue();
		
		// The icon URL is passed on without the length check that type 1 applies.
		normalLoadPictrue.getPicture(mAdData.getIconUrl(), new NormalLoadPictrue.PicLoadListener() {
			
			@Override
			public void onLoaded(Bitmap bitmap) {
				imgPic.setImageBitmap(bitmap);
			}
		});
		
		mAdData.onExposured(view);
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				
				if(mAdData==null)
				{
					return;
				}
				if(NativeDialogView.this.mListener!=null)
					mListener.onADClicked(NativeDialogView.this);
				mAdData.onClicked(v);
			}
		});
		
		mCloseImgView=new ImageView(this.mContext);
		RelativeLayout.LayoutParams lp= new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mCloseImgView.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				cancleAD();
			}
		});


		AssetManager assetManager = this.getContext().getResources().getAssets();
        Bitmap closeBitmap = null;
		try
		{
			InputStream is = assetManager.open("bnclose.png");
			closeBitmap = BitmapFactory.decodeStream(is);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		if(closeBitmap!=null)
		{
			Matrix matrix=new Matrix();
			// Scaled to 90% of the type-1 size.
			matrix.postScale((float)(this.scaleX*0.9), (float)(this.scaleY*0.9));
			Bitmap scaledCloseBitmap=Bitmap.createBitmap(closeBitmap, 0, 0,closeBitmap.getWidth() , closeBitmap.getHeight(), matrix, true);
			mCloseImgView.setImageBitmap(scaledCloseBitmap);
		}
		
		// Added to the inflated RelativeLayout rather than to the frame, pinned to its top-right
		// corner.
		view.addView(this.mCloseImgView, lp);
	}

	public void loadInProcess(DialogADListener listener)
	{
		
		
		// Set before loading so AdListener can report the result.
		this.mListener=listener;
		if(this.mAdClient!=null)
		this.mAdClient.loadAd();
	}
	/**
	 * 广告展示
	 */
	public void showAD()
	{
		// show() runs onCreate on the first call, so width and scale are ready. onADPresent fires
		// before any content is added.
		show();
		if(this.mListener!=null)
			this.mListener.onADPresent(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Context context = this.getContext();
        this.frame = new FrameLayout(context);
        this.frame.setLayoutParams(params);
        this.frame.setBackgroundColor(Color.WHITE);
        // Only types 1 and 2 get content; for no data or any other type the frame is built but
        // never attached.
        if(this.mAdData!=null&&this.mAdData.getAdType()==1)
        {
        	FrameLayout.LayoutParams params1=new FrameLayout.LayoutParams(this.width, ViewGroup.LayoutParams.WRAP_CONTENT);

        	// For type 1 the frame is panel-wide and its height follows the content.
        	this.addContentView(this.frame, params1);
            // Touches outside the dialog do not dismiss it, so closing goes through the close
            // button or the back key.
            setCanceledOnTouchOutside(false);
            Log.d(TAG, "plaque type=1");
        	this.addType1View();
        }
        else if(this.mAdData!=null&&this.mAdData.getAdType()==2)
        {
        	// For type 2 the frame is a square at 80% of the panel: 972 gives 777 px.
        	FrameLayout.LayoutParams params1=new FrameLayout.LayoutParams(
        			(int)(this.width*0.8), (int)(this.width*0.8));

           this.addContentView(frame, params1);
           setCanceledOnTouchOutside(false);
           Log.d(TAG, "plaque type=2");
           this.addType2View();
        }
	}
	/**
	 * 取消广告
	 */
	public void cancleAD()
	{
		// Dismissing triggers the listener set in the constructor, which reports onADClosed.
		this.dismiss();
	}
	public boolean isReady() {
		return this.mIsReady;
	}
	private boolean mIsReady=false;
    private void requestFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    
    public static int dpToPx(float dp) {
        // Uses the system display density rather than this dialog's context, for example 8 dp at
        // 2.625 gives 21 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
    
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Reads the default display's metrics in pixels; onCreate compares the width and height to
        // choose between the portrait and landscape sizing.
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    
    
}
