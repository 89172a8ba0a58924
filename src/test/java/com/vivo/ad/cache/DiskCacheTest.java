/*
 * Exercises DiskCache against real files in the SDK cache directory. It covers the 100-file cap
 * with oldest-first eviction, contains, recordAccess, touchIfExists and checkAndTouch, plus the
 * five-day rule in ClearDataTask. setUp drops the DiskCache singleton through reflection, so each
 * test gets a cache that scans the files on disk afresh. It also stamps the last clear time as
 * now, so no clear runs unasked. Trimming finishes off the test thread, so its results are awaited
 * by polling.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.*;

import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.FileNameUtil;
import com.vivo.mobilead.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
	/**
	 * Settings key holding the time root data was last cleared, in ms.
	 */
	static final String KEY = "KEY_LAST_CLEAR_DATA_TIME";
	static final long DAY = 86400000L;
	File cacheDir;

	@Before
	public void setUp() throws Exception {
		VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app-1");
		Field instance = DiskCache.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Nulls the private static instance so the next getInstance builds a new cache.
		instance.set(null, null);
		SettingsManager.getInstance().putLong(KEY, System.currentTimeMillis());
		cacheDir = new File(FileUtil.getCacheDir());
		cacheDir.mkdirs();
	}

	File file(String url) {
		return new File(cacheDir, FileNameUtil.fromUrl(url));
	}

	File store(String url, long modified) throws Exception {
		File f = file(url);
		new FileOutputStream(f).close();
		// Modification time decides eviction order; the cache keeps the newest files.
		f.setLastModified(modified);
		return f;
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls up to 500 times at 10 ms, about 5 s, then asserts once more so a timeout fails on
		// the condition's last value.
		for (int i = 0; i < 500 && !condition.call(); i++) Thread.sleep(10);
		assertTrue(condition.call());
	}

	@Test
	public void cacheKeepsCapEvictingOldestAndFindsFiles() throws Exception {
		long t = System.currentTimeMillis() - 1000000;
		// Creates 105 files one second apart: u0 at t, the oldest, up to u104 at t + 104000.
		// Trimming to 100 removes u0 to u4.
		for (int i = 0; i < 105; i++) store("u" + i, t + i * 1000);
		final DiskCache cache = DiskCache.getInstance();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cacheDir.listFiles().length == 100 && cache.fileCount.get() == 100;
			}
		});
		for (int i = 0; i < 5; i++) assertFalse(cache.contains("u" + i));
		assertTrue(cache.contains("u5"));

		// "new" is stamped t - 5000, older than every file, so recordAccess has to move its time
		// forward or it would be evicted first. Once it has, u5 is the oldest file and goes.
		File fresh = store("new", t - 5000);
		cache.recordAccess("new");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !file("u5").exists() && cache.fileCount.get() == 100;
			}
		});
		assertEquals(100, cacheDir.listFiles().length);
		assertTrue(fresh.exists());
		assertTrue(fresh.lastModified() > t);

		cache.touchIfExists("u6");
		assertTrue(file("u6").lastModified() > t + 6000);
		// u7 gets touched even though "missing" has no file; the present u8 alone is expected to
		// give false.
		assertTrue(cache.checkAndTouch(new AdMaterial(Arrays.asList("u7", "missing"))));
		assertTrue(file("u7").lastModified() > t + 7000);
		assertFalse(cache.checkAndTouch(new AdMaterial(Arrays.asList("u8"))));
	}

	@Test
	public void rootDataIsClearedAtMostEveryFiveDays() {
		SettingsManager settings = SettingsManager.getInstance();
		long now = System.currentTimeMillis();
		// Four days since the last clear is under the limit, so nothing is removed.
		settings.putLong(KEY, now - 4 * DAY);
		new ClearDataTask(null).run();
		assertTrue(cacheDir.exists());

		// A stamp in the future removes nothing, but afterwards the stamp is no later than the
		// current time.
		settings.putLong(KEY, now + DAY);
		new ClearDataTask(null).run();
		assertTrue(cacheDir.exists());
		assertTrue(settings.getLong(KEY, 0) <= System.currentTimeMillis());

		// Six days exceeds the limit: the whole root dir is deleted and the stamp is moved to now
		// or later.
		settings.putLong(KEY, now - 6 * DAY);
		new ClearDataTask(null).run();
		assertFalse(new File(FileUtil.getRootDir()).exists());
		assertTrue(settings.getLong(KEY, 0) >= now);
	}
}
