/*
 * Tests getImage against a local AdminServer. A 7x5 PNG made in memory is served, downloaded into
 * the app's files directory, read back byte for byte, decoded and deleted, and a second download
 * uses a chunked reply. A missing URL and a missing file are expected to give false.
 */
package com.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdminServer;

@RunWith(RobolectricTestRunner.class)
public class getImageTest {
	AdminServer server;
	Context context = RuntimeEnvironment.getApplication();
	String path = context.getFilesDir() + "/";

	@Before
	public void setUp() throws Exception {
		server = new AdminServer(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// 받기, 저장된 바이트, 비트맵, 삭제
	@Test
	public void downloadReadDecodeDelete() {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so quality 100 has no effect, and these bytes serve as the reference
		// for every later comparison.
		Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server.files.put("/item.png", png.toByteArray());

		assertTrue(getImage.DownloadImage(context, server.url() + "/item.png", "item.png"));
		assertArrayEquals(png.toByteArray(), getImage.getBitmapBytes(context, path, "item.png"));
		Bitmap bitmap = getImage.getBitmap(context, path, "item.png");
		assertEquals(7, bitmap.getWidth());
		assertEquals(5, bitmap.getHeight());
		server.chunked = true;	// 길이를 알리지 않는 응답도 받는다
		// Uses the same name as before, and the following byte check expects the file to match
		// exactly again.
		assertTrue(getImage.DownloadImage(context, server.url() + "/item.png", "item.png"));
		assertArrayEquals(png.toByteArray(), getImage.getBitmapBytes(context, path, "item.png"));
		assertTrue(getImage.onDelete(path, "item.png"));
		assertFalse(new File(path, "item.png").exists());
	}

	@Test
	public void missingUrlAndFile() {
		assertFalse(getImage.DownloadImage(context, server.url() + "/none.png", "none.png"));
		assertFalse(getImage.onDelete(path, "none.png"));
	}
}
