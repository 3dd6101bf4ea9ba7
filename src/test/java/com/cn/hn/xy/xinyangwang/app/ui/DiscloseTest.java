/*
 * Drives the disclosure form activity under Robolectric through field checks, camera and gallery
 * pictures, grid selection and deletion, upload, and a failed upload. Results are checked through
 * toasts, view state and the files the stub server writes. Every test assigns the shared field a
 * first, because grid, text, fill and album all act on whatever activity a holds. Uploads are
 * counted by the numbered folders under TestServer.UPLOADS, taken before and after a submit.
 */
package com.cn.hn.xy.xinyangwang.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.cn.hn.xy.xinyangwang.app.R;
import com.cn.hn.xy.xinyangwang.app.TestServer;
import com.cn.hn.xy.xinyangwang.app.adapter.DinFilesListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 爆料：字段检查、拍照和相册图片、选中与删除、上传到服务器及上传失败 */
@RunWith(RobolectricTestRunner.class)
public class DiscloseTest {
	/**
	 * Relative to the working directory the tests run in; img1 to img3 .png supply the camera and
	 * gallery pictures.
	 */
	static final String IMGS = "stubs/server/images/";
	/**
	 * Activity under test, rebuilt at the start of each test and read by every helper.
	 */
	DiscloseActivity a;

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadSendsFieldsAndPictures() throws Exception {
		TestServer.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.main_footbar_active).performClick();
		// Built from the intent Main actually started when its footer button was clicked, so the
		// launch path is covered too.
		a = Robolectric.buildActivity(DiscloseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		fill("张三", "13800000000", "主题", "事情经过");
		a.findViewById(R.id.dc_takePicture_button).performClick();
		Intent cam = shadowOf(a).getNextStartedActivity();
		// Plays the camera app: copies img1 to the file named by the EXTRA_OUTPUT Uri, so the
		// result handled next finds an image there.
		Files.copy(new File(IMGS + "img1.png").toPath(), new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		shadowOf(a).receiveResult(cam, Activity.RESULT_OK, new Intent());
		// Adds img2 through the gallery path, giving two pictures in the grid.
		album(2);
		// Idles so the grid lays out its children and loads thumbnails before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < 2; i++)// 网格显示拍照和相册的缩略图
			assertNotNull(((BitmapDrawable) ((ImageView) grid().getChildAt(i).findViewById(R.id.image_item)).getDrawable()).getBitmap());
		// The files are captured before submitting, because a successful upload empties the
		// adapter, as checked at the end.
		File[] sent = { (File) grid().getAdapter().getItem(0), (File) grid().getAdapter().getItem(1) };
		int before = uploads();
		a.findViewById(R.id.title_right_button).performClick();
		assertTrue(TestServer.idleUntil(() -> "上传成功！".equals(ShadowToast.getTextOfLatestToast())));
		// Each upload lands in a folder named by its count, so with 3 earlier uploads this one is
		// folder 4.
		File dir = new File(TestServer.UPLOADS, String.valueOf(before + 1));
		assertEquals(before + 1, uploads());
		// fields.txt holds one name=value line per field; each value is matched together with its
		// newline, so a value that is only a prefix of the stored one fails.
		String fields = new String(Files.readAllBytes(new File(dir, "fields.txt").toPath()), "UTF-8");
		for (String f : new String[] { "dsOwnerName=张三", "dsContact=13800000000", "dsTheme=主题", "dsContent=事情经过" })
			assertTrue(fields, fields.contains(f + "\n"));
		for (File f : sent)
			assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(new File(dir, f.getName()).toPath()));
		// Exactly three entries: fields.txt plus the two pictures.
		assertEquals(3, dir.list().length);
		// Concatenating all four fields checks that every one was cleared, in one assert.
		assertEquals("", text(R.id.dc_owner_name_editText) + text(R.id.dc_phone_number_editText) + text(R.id.dc_theme_editText) + text(R.id.dc_content_editText));
		assertEquals(0, grid().getAdapter().getCount());
		assertEquals(View.GONE, a.findViewById(R.id.desclose_head_progress).getVisibility());
	}

	@Test
	public void checkDataStopsBadFields() throws Exception {
		a = Robolectric.buildActivity(DiscloseActivity.class).setup().get();
		// Each row gives name, phone, theme and content, then the toast expected for the first bad
		// field; both landline forms with a hyphen pass, a 31-character theme is too long, and
		// content of one space counts as empty.
		String[][] cases = { { "", "13800000000", "主题", "内容", "姓名不能为空！" },
				{ "张三", "12345", "主题", "内容", "你输入的联系电话错误！" },
				{ "张三", "0376-12345678", "主".repeat(31), "内容", "你输入的主题超过了长度！" },
				{ "张三", "0376-1234567", "主题", " ", "内容不能为空！" } };
		for (String[] c : cases) {
			// Reset so that showedToast below sees only this case's toasts.
			ShadowToast.reset();
			fill(c[0], c[1], c[2], c[3]);
			a.findViewById(R.id.title_right_button).performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
			// The phone error appears only in the row with the 5-digit phone, so a valid landline
			// never trips it.
			assertEquals(c[1].length() == 5, ShadowToast.showedToast("你输入的联系电话错误！"));
			// The progress bar staying hidden shows no upload was started.
			assertEquals(View.GONE, a.findViewById(R.id.desclose_head_progress).getVisibility());
		}
	}

	@Test
	public void selectAndDeletePictures() throws Exception {
		a = Robolectric.buildActivity(DiscloseActivity.class).setup().get();
		// The adapter is kept across steps, while the grid is looked up fresh each time.
		DinFilesListAdapter ad = (DinFilesListAdapter) grid().getAdapter();
		// 相机返回成功却没写出图片：不加入网格
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.dc_takePicture_button).performClick();
		// No file was written to the output Uri, so a RESULT_OK alone must add nothing.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		assertEquals(0, ad.getCount());
		a.findViewById(R.id.dc_deletePhoto_button).performClick();
		assertEquals("你还没有添加图片，请通过相册或相机添加图片！", ShadowToast.getTextOfLatestToast());
		// Three gallery pictures, img1 to img3, in that order.
		for (int i = 1; i <= 3; i++)
			album(i);
		a.findViewById(R.id.dc_deletePhoto_button).performClick();
		assertEquals("你还没有单击选择要删除的图片，请选择或通过长按图片删除！", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ad.getCount());
		// Clicks toggle: 0 on, 1 on then off, 2 on, leaving positions 0 and 2 selected.
		for (int p : new int[] { 0, 1, 1, 2 })
			grid().performItemClick(null, p, p);
		for (int p = 0; p < 3; p++) {
			boolean on = p != 1;
			assertEquals(on, ad.getIsChiceLt().get(p));
			View img = ad.getView(p, null, grid()).findViewById(R.id.image_item);
			// A selected image gets an opaque blue background and an unselected one gets color 0.
			assertEquals(on ? 0xFF3399FF : 0, ((ColorDrawable) img.getBackground()).getColor());
		}
		// Deletes positions 0 and 2, so only img2 remains.
		a.findViewById(R.id.dc_deletePhoto_button).performClick();
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ad.getCount());
		assertEquals("img2.png", ((File) ad.getItem(0)).getName());
		// A long press on position 0 removes that picture directly, without any selection.
		grid().getOnItemLongClickListener().onItemLongClick(grid(), null, 0, 0);
		assertEquals(0, ad.getCount());
		// The selection flags shrink with the items, so their indexes stay aligned.
		assertEquals(0, ad.getIsChiceLt().size());
	}

	@Test
	public void uploadToDownServerFails() throws Exception {
		// Binds a free ephemeral port and closes it, so the app targets a port with nothing
		// listening and the connection fails.
		ServerSocket s = new ServerSocket(0);
		TestServer.useServer(s.getLocalPort());
		s.close();
		try {
			a = Robolectric.buildActivity(DiscloseActivity.class).setup().get();
			fill("张三", "13800000000", "主题", "内容");
			a.findViewById(R.id.title_right_button).performClick();
			assertTrue(TestServer.idleUntil(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast())));
			// The form is kept after a failed upload.
			assertEquals("张三", text(R.id.dc_owner_name_editText));
		} finally {
			// Restores the shared stub server even when an assert fails, so later tests are
			// unaffected.
			TestServer.start();
		}
	}

	GridView grid() {
		// Looked up from the current a on each call, so it follows a rebuilt activity.
		return a.findViewById(R.id.grid);
	}

	String text(int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	void fill(String... v) {
		// Takes exactly four values in this order; fewer throws ArrayIndexOutOfBoundsException.
		int[] ids = { R.id.dc_owner_name_editText, R.id.dc_phone_number_editText, R.id.dc_theme_editText, R.id.dc_content_editText };
		for (int i = 0; i < 4; i++)
			((EditText) a.findViewById(ids[i])).setText(v[i]);
	}

	/** 相册选图：内容Uri读出图片，查询返回其路径 */
	void album(int n) throws Exception {
		a.findViewById(R.id.dc_photoAlbum_button).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		// Each picture number gets its own content Uri, so the streams and cursors registered for
		// earlier picks don't clash.
		Uri u = Uri.parse("content://album/" + n);
		final String path = new File(IMGS + "img" + n + ".png").getAbsolutePath();
		shadowOf(a.getContentResolver()).registerInputStream(u, new FileInputStream(path));
		// Cursor stub: every column maps to index 0, moveToFirst always succeeds and getString
		// returns the image path, which is enough for a one-row path query.
		shadowOf(a.getContentResolver()).setCursor(u, new BaseCursor() {
			public int getColumnIndexOrThrow(String c) {
				return 0;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int i) {
				return path;
			}
		});
		// Returns the picked Uri as the result data, to the same intent the gallery button
		// started.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(u));
	}

	static int uploads() {
		// list() returns null while the uploads folder doesn't exist yet; that counts as zero.
		String[] l = TestServer.UPLOADS.list();
		return l == null ? 0 : l.length;
	}
}
