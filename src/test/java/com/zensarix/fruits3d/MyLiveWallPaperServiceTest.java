/*
 * Builds the engine from the wallpaper service and checks two things: how it scales its 72x128
 * frames to the surface, and how it steps through them on a main-looper timer. The test advances
 * the timer by idling the paused looper for exact spans.
 */
package com.zensarix.fruits3d;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyLiveWallPaperServiceTest {
	MyLiveWallPaperService.WallpaperEngine engine = (MyLiveWallPaperService.WallpaperEngine)
			Robolectric.setupService(MyLiveWallPaperService.class).onCreateEngine();

	/**
	 * Runs every task posted to the main looper that falls due within the given span.
	 */
	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void engineScalesFramesToTheSurface() {
		assertEquals(72f, engine.bwidth, 0f);
		assertEquals(128f, engine.bheight, 0f);
		// A 144x512 surface gives sx = 144/72 = 2 and sy = 512/128 = 4.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 144, 512);
		assertEquals(2f, engine.sx, 0f);
		assertEquals(4f, engine.sy, 0f);
		// Landscape: the frame is turned 90 degrees, so its height spans the surface's width.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 512, 144);
		assertEquals(2f, engine.sx, 0f);
		assertEquals(4f, engine.sy, 0f);
	}

	@Test
	public void visibleEngineLoopsTheFramesEvery66msUntilHiddenOrDestroyed() {
		// Becoming visible draws a frame at once, which moves index to 1; the next step falls due
		// exactly 66 ms later.
		engine.onVisibilityChanged(true);
		assertEquals(1, engine.index);
		idle(65);
		assertEquals(1, engine.index);
		idle(1);
		assertEquals(2, engine.index);
		// Setting index to 29 shows that the next step wraps it to 0, so the loop has 30 frames.
		engine.index = 29;
		idle(66);
		assertEquals(0, engine.index);

		// Once the engine is hidden, and later after onDestroy, no further steps run, so index
		// stays where it was.
		engine.onVisibilityChanged(false);
		idle(1000);
		assertEquals(0, engine.index);

		engine.onVisibilityChanged(true);
		engine.onDestroy();
		idle(1000);
		assertEquals(1, engine.index);
	}
}
