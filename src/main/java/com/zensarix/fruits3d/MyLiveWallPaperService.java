/*
 * Plays the live wallpaper as a looping slideshow of raw image resources. Each engine lists its
 * frames when it is built and decodes the first one only to learn the image size. onSurfaceChanged
 * turns that size into scale factors, and drawFrame decodes the next frame, draws it scaled, and
 * reposts itself on the shared Handler every 66 ms while the wallpaper is visible. getBitmap XORs
 * the first 20 bytes of each resource before decoding it. Visibility and surface callbacks stop
 * the loop by removing the pending callback.
 */
package com.zensarix.fruits3d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.InputStream;

public class MyLiveWallPaperService extends WallpaperService {

	/**
	 * Shared by all engines; each engine removes and posts only its own mDrawFrame runnable.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * A default Paint fills with black, so drawFrame's rectangle blanks the surface before each
	 * frame.
	 */
	private final Paint mPaint = new Paint();


	@Override
	public void onCreate() {
		super.onCreate();
		
	}
	
	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
			}

	
	/*
	 * WallpaperEngine
	 */
	class WallpaperEngine extends Engine{
		/**
		 * Its hashCode supplies the XOR byte that getBitmap uses; changing this string changes how
		 * every raw frame is decoded.
		 */
		private String Key="coolplay";
				private boolean mVisible;

		/**
		 * Position in myBit. drawFrame advances it before drawing, so the first frame drawn is
		 * index 1.
		 */
		int index;
		float width,height,bwidth,bheight,sx,sy;

		int[] myBit;

		Bitmap baseBitmap,currentBitmap;
		
				private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		WallpaperEngine() {
			super();
						// init runs in the constructor, so bwidth and bheight are set before
						// onSurfaceChanged divides by them.
						init();

		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
						mHandler.removeCallbacks(mDrawFrame);
			super.onDestroy();
			if(currentBitmap!=null){
				currentBitmap.recycle();
				currentBitmap=null;
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				drawFrame();

			} else {
				mHandler.removeCallbacks(mDrawFrame);

			}
		}

		
		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
		        int width, int height) {
		    super.onSurfaceChanged(holder, format, width, height);
		    this.width=width;
		    this.height=height;
		    //判断屏幕方向
		    if(width<height){
		    	//纵向
				sy = height/bheight;
				sx = width/bwidth;
			}else {
			//横向
				sy = width/bheight;
				sx = height/bwidth;
			}
		}
		
		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);

		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(mDrawFrame);
		}

		// 左右滑动壁纸时调用
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

		}

		
		void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			if(currentBitmap!=null){
			currentBitmap.recycle();
			currentBitmap=null;
		}
				// With 30 frames, index runs 1 to 29 and then wraps to 0.
				if (index<myBit.length-1) {
								index++;
				}else {
										index=0;
				}

				currentBitmap = getBitmap(myBit[index]);
				
			try {
				c = holder.lockCanvas();
				if (c != null) {
					c.save();
					c.drawRect(0, 0, width, height, mPaint);
					if(width > height){
						c.rotate(90, width / 2, width / 2);
					}
					
					c.scale(sx, sy, 0, 0);
					c.drawBitmap(currentBitmap, 0, 0, null);	
					c.restore();
					

				}
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
			mHandler.removeCallbacks(mDrawFrame);
			// 66 ms between frames is about 15 frames per second. Removing the callback first
			// keeps at most one post pending.
			if(mVisible)mHandler.postDelayed(mDrawFrame, 66);
	
		}
		
		/**
		 * 从raw资源读取并解密bitmap
		 */
		public Bitmap getBitmap(int res){
			byte[] arrayOfByte = null;
			try {
				InputStream is = getResources().openRawResource(res);
				// available() is taken as the full resource length, and a single read is expected
				// to fill the array.
				arrayOfByte = new byte[is.available()];
				// 将字节写入该数组
				is.read(arrayOfByte);
				is.close();
				
				int count = 0;
				// 多字节解密
				for (int i = 0; i < arrayOfByte.length; i++) {
				
					count = count + 1;
				// 仅前20个字节与Key的哈希值异或
				if (count <= 20) {
				
					// count equals i + 1, so only bytes 0 to 19 change. XOR with an int and a cast
					// back to byte keeps only the hash's low 8 bits, and the same XOR applied
					// twice restores a byte.
					arrayOfByte[i] = (byte) ((arrayOfByte[i] ^ Key.hashCode()));
				
					}
				}
			} catch (Exception e) {
				// 读取失败时仍按已读取的数据解码
			} finally {
				// The decoded bitmap is also stored in the currentBitmap field, not only returned.
				currentBitmap=BitmapFactory.decodeByteArray(arrayOfByte, 0, arrayOfByte.length);
			}
			return currentBitmap;
		}
		
		 // 初始化
		 void init(){

			myBit = new int[]{
					R.raw.conew_jpg_0,
					R.raw.conew_jpg_1,
					R.raw.conew_jpg_2,
					R.raw.conew_jpg_3,
					R.raw.conew_jpg_4,
					R.raw.conew_jpg_5,
					R.raw.conew_jpg_6,
					R.raw.conew_jpg_7,
					R.raw.conew_jpg_8,
					R.raw.conew_jpg_9,
					R.raw.conew_jpg_10,
					R.raw.conew_jpg_11,
					R.raw.conew_jpg_12,
					R.raw.conew_jpg_13,
					R.raw.conew_jpg_14,
					R.raw.conew_jpg_15,
					R.raw.conew_jpg_16,
					R.raw.conew_jpg_17,
					R.raw.conew_jpg_18,
					R.raw.conew_jpg_19,
					R.raw.conew_jpg_20,
					R.raw.conew_jpg_21,
					R.raw.conew_jpg_22,
					R.raw.conew_jpg_23,
					R.raw.conew_jpg_24,
					R.raw.conew_jpg_25,
					R.raw.conew_jpg_26,
					R.raw.conew_jpg_27,
					R.raw.conew_jpg_28,
					R.raw.conew_jpg_29,
				
					};
			//载入第一帧以获取图片尺寸
						baseBitmap = getBitmap(myBit[0]);
			
			//获得图片尺寸大小
			bwidth = baseBitmap.getWidth();
			// The scale factors computed later assume every frame has the first frame's size.
			bheight= baseBitmap.getHeight();				
			//回收baseBitmap
			baseBitmap.recycle();
			baseBitmap=null;
			
		
		}
		
	

	}//End of WallpaperEngine 
	
}
