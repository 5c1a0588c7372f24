/*
 * Runs the wallpaper app's home screen. onCreate inflates the layout and wires buttons that open
 * the live wallpaper picker, a settings screen, store pages and a share chooser. It also fills
 * four tiles with distinct random picks from the parallel recommendation arrays. checkFirstStart
 * reads and updates a flag in the silent.preferences store; its result later decides whether
 * onPause hides the ad frame, and on a first launch below API 16 it shows a guide panel, which
 * stops the banner request. Lifecycle callbacks forward resume, pause and destroy to the AdMob
 * banner and the analytics agent, and onBackPressed alternates between showing an interstitial
 * with the rating prompt and hiding that prompt.
 */
package com.zensarix.fruits3d;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

public class MainActivity extends Activity {
	
	/**
	 * Used to build both the store page link opened by the rating buttons and the web link placed
	 * in the share text.
	 */
	public static final String packagename = 
			"com.zensarix.fruits3d";
	public static final String opencoolplay = "coolplay";
	public static final String pub = "Example Wallpaper Studio";
	public static final String opengoogleplay = "googleplay";
	
	static String sdpath;
	public static final String tag = "桌布广告";

	LinearLayout main;
	
	// 内置应用描述
	public static String[] recommAppsName = {"Flowers 6S Live Wallpaper",
										"Fresh Fruit",
										"Super Lovely Cat",
										"Feather Live Wallpaper",
										"Colorful Jellyfish 3D",
										"Luminous Mushroom 3D",
										"Galaxy S6 / S6 EDGE",
										"Galaxy Aurora",
										"Cute Baby Dog",
										"Cute dog licking screen",
										"Neon Waterfall",
										"Neon Smoke",
										"Neon Jellyfish",
										"X Play",
										"Wave Z5",
										"Color Wave Z",
										"Water Drops",
										"Betta Fish 6S",
										"Cute Cat Licking Screen",
	};
	
	// 内置应用包名
	public static String[] recommAppsPacName = {"com.zensarix.ip6flowers",
										"com.zensarix.freshfruit",
										"com.zensarix.catlwp",
										"com.bestfree.feather",
										"com.zensarix.jellyfish",
										"com.zensarix.mushroom",
										"com.zensarix.galaxys6lwp",
										"com.zensarix.aurora",
										"com.zensarix.cutebabydog",
										"com.zensarix.doglickscreen",
										"com.zensarix.neonwaterfall",
										"com.zensarix.neonsmoke",
										"com.zensarix.neonjellyfish",
										"com.zensarix.xplay",
										"com.zensarix.wavez5",
										"com.zensarix.wavez",
										"com.zensarix.waterdrops",
										"com.zensarix.fish6s",
										"com.zensarix.catlicks",
	};
	
	
	// 内置应用图标
	public static int[] recommAppsIcon = {R.drawable.spread_6s_icon, 
								R.drawable.spread_friut_icon,
								R.drawable.spread_cat_icon,
								R.drawable.spread_feather_icon,
								R.drawable.spread_jellyfish_icon,
								R.drawable.spreat_mushroom_icon,
								R.drawable.spread_s6_icon,
								R.drawable.spread_aurola_icon,
								R.drawable.spread_cutedog_icon,
								R.drawable.spread_lickingdog_icon,
								R.drawable.spread_neaowaterfall_icon,
								R.drawable.spread_smoke_icon,
								R.drawable.spread_jellyfish2_icon,
								R.drawable.spread_xplay_icon,
								R.drawable.spread_sonyz5_icon,
								R.drawable.spread_wavez_icon,
								R.drawable.spread_drop_icon,
								R.drawable.spread_6sfish_icon,
								R.drawable.spread_catlink_icon,
	};
	
	
	/**
	 * Shared length of the three parallel arrays above: the name, store package and icon at one
	 * index all describe the same app. The length is taken from the icon array, so all three must
	 * keep the same length, or a random index valid for icons could run past the names or
	 * packages.
	 */
	public static int recomAppNum = recommAppsIcon.length;
	Button gopj;
	Button qxpj;
	TextView shared;
	RelativeLayout yindao;
	RelativeLayout pjtishi;
	Button next;
	/**
	 * One index per tile into the parallel arrays. CheckRecomd makes them pairwise distinct before
	 * they are read, and the click listeners read them again at click time, so they must not
	 * change after onCreate.
	 */
	int recomAppIndex1,recomAppIndex2,recomAppIndex3,recomAppIndex4;
	/**
	 * Ad frame whose background is made partly transparent in onCreate and hidden by onPause on
	 * launches after the first.
	 */
	private FrameLayout myAds;
	RelativeLayout recommendAppRL1;
	RelativeLayout recommendAppRL2;
	RelativeLayout recommendAppRL3;
	RelativeLayout recommendAppRL4;
	TextView recommendAppTV1;
	TextView recommendAppTV2;
	TextView recommendAppTV3;
	TextView recommendAppTV4;

	
	
	
	/**
	 * True only on the launch that found no stored first-start flag; onPause reads it.
	 */
	boolean isfirst;	
	/**
	 * Tracks whether onBackPressed has put the rating prompt on screen; each back press flips it.
	 */
	boolean isCancel;	
	InterstitialAd interstitial;
	RelativeLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		//--重置为默认配置------------------------------------------------------
		Resources res = super.getResources();
		// Replaces the resource configuration with default values before setContentView, so the
		// layout and the strings resolved afterwards use that configuration rather than the one
		// the activity started with.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		//--------------------------------------------------------
		setContentView(R.layout.activity_main);
		
		
		// 添加测试设备id
		AppBrain.addTestDevice("TEST_DEVICE_ID");										
		// onBackPressed later calls AppBrain.getAds(), which depends on this initialization having
		// run first.
		AppBrain.init(this);
		
		
		//标题
		layout = (RelativeLayout) findViewById(R.id.bizhi_main_title);
		
		//主要内容
		main = (LinearLayout) findViewById(R.id.bizhi_main_zhu);
				
		// 小手指引
		yindao = (RelativeLayout) findViewById(R.id.bizhi_main_yindao);				
		pjtishi = (RelativeLayout) findViewById(R.id.bizhi_main_tishipingjia);
		gopj = (Button) findViewById(R.id.bizhi_main_gopj);
		qxpj = (Button) findViewById(R.id.bizhi_main_cancel);
		shared = (TextView) findViewById(R.id.bizhi_main_shared);
		// 广告
		myAds = (FrameLayout) findViewById(R.id.bizhi_main_myads);
		// setAlpha takes 0 to 255, so 230 leaves the frame background about 90% opaque.
		myAds.getBackground().setAlpha(230);
		
		//设置壁纸按钮
   	 	RelativeLayout button1 = (RelativeLayout) findViewById(R.id.bizhi_main_setWallbt);
   	 	
   	 	//设置按钮
   	 	RelativeLayout button2 = (RelativeLayout) findViewById(R.id.bizhi_main_setbt);
   	 	
   	 	//评价按钮
   	 	RelativeLayout button4 = (RelativeLayout) findViewById(R.id.bizhi_main_pingjia);
   	 	
   	 	//关于按钮
   	 	RelativeLayout button6 = (RelativeLayout) findViewById(R.id.bizhi_main_about);

   	 	recommendAppRL1=(RelativeLayout) findViewById(R.id.bizhi_main_recomAppRL1);
		recommendAppRL2=(RelativeLayout) findViewById(R.id.bizhi_main_recomAppRL2);
		recommendAppTV1=(TextView) findViewById(R.id.bizhi_main_recomAppTV1);
		recommendAppTV2=(TextView) findViewById(R.id.bizhi_main_recomAppTV2);
		recommendAppRL3=(RelativeLayout) findViewById(R.id.bizhi_main_recomAppRL3);
		recommendAppRL4=(RelativeLayout) findViewById(R.id.bizhi_main_recomAppRL4);
		recommendAppTV3=(TextView) findViewById(R.id.bizhi_main_recomAppTV3);
		recommendAppTV4=(TextView) findViewById(R.id.bizhi_main_recomAppTV4);
   	 	// The banner must be bound here, because showBannerAd below and onResume, onPause and
   	 	// onDestroy all dereference adView.
   	 	adView = (AdView) findViewById(R.id.adView);
   	 	
		
		// 220 of 255 leaves the prompt background about 86% opaque; the prompt starts hidden and
		// only onBackPressed shows it.
		pjtishi.getBackground().setAlpha(220);
		pjtishi.setVisibility(View.GONE);
		
		
		
		// Must run after yindao is looked up, because on a first launch it changes yindao's
		// visibility and attaches a listener to the guide's button.
		isfirst  = checkFirstStart();
		
		
		
		//随机生成四个不同的应用
		 recomAppIndex1 = (int)(Math.random()*recomAppNum);
		 // Each draw is uniform over 0 to recomAppNum - 1: Math.random() is below 1, so with 19
		 // apps the product is below 19 and truncation gives 0 to 18. Duplicates are allowed here.
		 recomAppIndex2 = (int)(Math.random()*recomAppNum);
		 recomAppIndex3 = (int)(Math.random()*recomAppNum);
		 recomAppIndex4 = (int)(Math.random()*recomAppNum);
		// Must run before the indices are read below, so that the four tiles show four different
		// apps.
		CheckRecomd();

		recommendAppTV1.setText(recommAppsName[recomAppIndex1]);
		recommendAppTV2.setText(recommAppsName[recomAppIndex2]);
		recommendAppTV3.setText(recommAppsName[recomAppIndex3]);
		recommendAppTV4.setText(recommAppsName[recomAppIndex4]);
		
		//设置应用程序内置应用图标
		Drawable recomAppDrawable1 = getResources().getDrawable(recommAppsIcon[recomAppIndex1]);
		// setCompoundDrawables draws with whatever bounds are already set, so bounds are needed.
		// All four icons take the first icon's minimum width and height.
		recomAppDrawable1.setBounds(0,0,recomAppDrawable1.getMinimumWidth(),recomAppDrawable1.getMinimumHeight());
		Drawable recomAppDrawable2 = getResources().getDrawable(recommAppsIcon[recomAppIndex2]);
		recomAppDrawable2.setBounds(0,0,recomAppDrawable1.getMinimumWidth(),recomAppDrawable1.getMinimumHeight());
		recommendAppTV1.setCompoundDrawables(null,recomAppDrawable1, null, null);
		recommendAppTV2.setCompoundDrawables(null,recomAppDrawable2, null, null);
		
		Drawable recomAppDrawable3 = getResources().getDrawable(recommAppsIcon[recomAppIndex3]);
		recomAppDrawable3.setBounds(0,0,recomAppDrawable1.getMinimumWidth(),recomAppDrawable1.getMinimumHeight());
		Drawable recomAppDrawable4 = getResources().getDrawable(recommAppsIcon[recomAppIndex4]);
		recomAppDrawable4.setBounds(0,0,recomAppDrawable1.getMinimumWidth(),recomAppDrawable1.getMinimumHeight());
		recommendAppTV3.setCompoundDrawables(null,recomAppDrawable3, null, null);
		recommendAppTV4.setCompoundDrawables(null,recomAppDrawable4, null, null);
		
		// When checkFirstStart has just made the guide visible, no banner request is made during
		// this onCreate.
		if (yindao.getVisibility()==View.GONE) {
			showBannerAd();
		}
		
		//内置应用点击事件
		recommendAppRL1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳转到应用市场，具体转到某个应用程序上
				Uri uri = Uri.parse("market://details?id=" + recommAppsPacName[recomAppIndex1]);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				
			}

		});
		
		recommendAppRL2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳转到应用市场，具体转到某个应用程序上
				Uri uri = Uri.parse("market://details?id=" + recommAppsPacName[recomAppIndex2]);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				
			}

		});
		
		recommendAppRL3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳转到应用市场，具体转到某个应用程序上
				Uri uri = Uri.parse("market://details?id=" + recommAppsPacName[recomAppIndex3]);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				
			}

		});
		
		recommendAppRL4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳转到应用市场，具体转到某个应用程序上
				Uri uri = Uri.parse("market://details?id=" + recommAppsPacName[recomAppIndex4]);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				
			}

		});
		
		shared.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				// The shared text is the localized message from resources followed by a store web
				// link built from packagename.
				shareIntent.putExtra(Intent.EXTRA_TEXT, getText(R.string.bizhi_main_sharetishi)+"\nhttps://play.google.com/store/apps/details?id="+packagename);
				shareIntent.setType("text/plain");
				// The chooser lists the apps that accept plain text, under the title Share this.
				startActivity(Intent.createChooser(shareIntent, "Share this"));				
			}

		});
		
		
		gopj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Uri uri = Uri.parse("market://details?id=" + packagename);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				
			}

		});
		qxpj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing from the rating prompt is the only path in this class that finishes the
				// activity, because onBackPressed never calls finish or super.
				MainActivity.this.finish();
				
				
			}
		});
		
		
		
		
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The service name is the package name plus .MyLiveWallPaperService, so the
				// service class must sit in the application's package under exactly that name.
				startLiveWallpaperPrevivew(
                        MainActivity.this,
                        getPackageName(),
                        getPackageName() + ".MyLiveWallPaperService");
			}

		});
		
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(MainActivity.this,
						setingActivity.class);
				startActivity(intent);
				
			}

		});
		
		button6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				 // Opens a store search for the apps listed under the publisher name held in pub.
				 Uri uri = Uri.parse("market://search?q=pub:" + pub);	            
		            Intent it = new Intent(Intent.ACTION_VIEW, uri);
		            startActivity(it);
				
			}

		});

		
		button4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				
				
				Uri uri = Uri.parse("market://details?id=" + packagename);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
				
				
				
			}

		});	
		
	}
	
	
	/**
	 * On API 16 and above, ACTION_CHANGE_LIVE_WALLPAPER receives the component so the picker opens
	 * on this wallpaper directly. Below that, that action does not exist, so the method shows a
	 * hint toast and opens the general live wallpaper chooser, where the user picks the wallpaper
	 * by hand.
	 */
	public static void startLiveWallpaperPrevivew(Activity activity, String packageName, String classFullName) {
        ComponentName componentName = new ComponentName(packageName, classFullName);

        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            Toast.makeText(activity, R.string.bizhi_main_tishi, Toast.LENGTH_SHORT).show();

            intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);

        } else {
            intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // Starts the system picker in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
        }

        activity.startActivity(intent);
    }
	
	private AdView adView;
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	void showBannerAd() {
		// Builds a fresh default request on each call; adView must already be bound in onCreate.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	/**
	 * Detects the first launch: returns true once, then stores FIRST_START=1 so later launches
	 * return false. On the first launch below API 16 it also shows the setup guide.
	 */
	private boolean checkFirstStart() {
       
		boolean isfirst = false;
        SharedPreferences setting = getSharedPreferences(
                "silent.preferences", MODE_PRIVATE);//应用程序数据存在本地，便于以后读取
        int firstStart = setting.getInt(
		        "FIRST_START", 0);
    	// A missing key reads as 0, so a fresh install or cleared app data counts as a first
    	// start.
    	if (firstStart == 0){
    		isfirst = true;
    		//旧版本系统第一次进入时显示设置壁纸的引导
    		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				yindao.setVisibility(View.VISIBLE);
				next = (Button) findViewById(R.id.bizhi_main_yinfao_next);
				// The guide's button hides the guide and then opens the same wallpaper picker as
				// the main set-wallpaper button.
				next.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						yindao.setVisibility(View.GONE);
						startLiveWallpaperPrevivew(
		                        MainActivity.this,
		                        getPackageName(),
		                        getPackageName() + ".MyLiveWallPaperService");
						
					}
				});
			}
    		else {
				yindao.setVisibility(View.GONE);
			}
    		
				
    		SharedPreferences.Editor editor = setting.edit();
            editor.putInt("FIRST_START", 1);//此处存储第几次进入应用程序，0值是第一次进入，1值为其它
    		// commit writes synchronously, so the flag is stored before onCreate continues, and
    		// any later launch reads 1.
    		editor.commit();
    		
    	}
    	
  	  	return isfirst;
    }
	
	@Override
	public void onBackPressed() {
		// Back presses alternate. The first shows an AppBrain interstitial and the rating prompt;
		// the next one only hides the prompt. Because super is never called, back never closes the
		// activity.
		if(isCancel){
			pjtishi.setVisibility(View.GONE);
			isCancel = false;
		}else {
			AppBrain.getAds().showInterstitial(MainActivity.this);
			pjtishi.setVisibility(View.VISIBLE);
			isCancel = true;
		}

	}
	
	//随机生成不同的应用
	void CheckRecomd(){
		// Fixes one collision per call and recurses until none remain. Index 2 is redrawn while it
		// equals index 1, then index 3 while it matches 1 or 2, then index 4 against all three.
		// Example: 5, 5, 2, 7 redraws index 2 until it is not 5, then rechecks everything. The
		// recursion can only end when there are at least four apps.
		if (recomAppIndex2 == recomAppIndex1) {
			recomAppIndex2 = (int)(Math.random()*recomAppNum);
			CheckRecomd();
		}
		else if (recomAppIndex3 == recomAppIndex2||recomAppIndex3 == recomAppIndex1) {
			recomAppIndex3 = (int)(Math.random()*recomAppNum);
			CheckRecomd();
		}
		else if (recomAppIndex4 == recomAppIndex3||recomAppIndex4 == recomAppIndex2||recomAppIndex4 == recomAppIndex1) {
			recomAppIndex4 = (int)(Math.random()*recomAppNum);
			CheckRecomd();
		}
	}
	
	
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the banner's resources when the activity is torn down.
		adView.destroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(MainActivity.this);	
		// Resumes the banner that onPause paused.
		adView.resume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// On launches after the first, leaving the screen hides the ad frame; on the first launch
		// the frame stays as it was.
		if (!isfirst) {
			myAds.setVisibility(View.GONE);
		}
		adView.pause();
		MobclickAgent.onPause(MainActivity.this);
	}
	
	private boolean isZh(){
		// Returns true for any language code containing zh, read from the current resource
		// configuration.
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.contains("zh")) {
			return true;
		}else {
			return false;					
		}
	}
	
	
	
}
