/*
 * Tests the picture pickers and the avatar prompt that uses them. pick clears earlier recorded
 * starts and clicks a source button. It answers the gallery or camera request, runs the crop
 * screen and taps save, then returns the crop result to the picker, which must finish with
 * RESULT_OK. The gallery test feeds a temporary PNG. The avatar test goes from the main screen's
 * tip through the left menu to the camera picker, returns its result to the main screen and
 * releases it.
 */
package com.lorvovan.together.activities;

import static com.lorvovan.together.TestServers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.lorvovan.together.R;
import com.lorvovan.together.xmpp.XmppManager;

/** Job 15: pictures from gallery or camera, cropped and returned; the avatar prompt on the main screen uses them. */
@RunWith(RobolectricTestRunner.class)
public class PicSrcPickerActivityTest {
	@After
	public void tearDown() {
		XmppManager.logout();
	}

	/** The system's media store, which the platform asks to scan the camera's output file. */
	public static class MediaStand extends ContentProvider {
		/**
		 * Only call carries data: it returns a fixed media content URI; every other method returns
		 * null, zero or true.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private static void writePicture(String path) throws Exception {
		// Writes a blank 64×48 RGB PNG, creating the parent folders, so the crop screens get a
		// picture they can decode.
		new File(path).getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(path));
	}

	/** Clicks the picker's button, answers the gallery or camera, saves the crop, and returns the picker's result. */
	private static Intent pick(Activity picker, int button, String source, Intent answer, Class<? extends Activity> crop) {
		// Drains earlier recorded starts so the next read belongs to this click.
		while (shadowOf(picker).getNextStartedActivityForResult() != null)
			;
		picker.findViewById(button).performClick();
		ShadowActivity shadow = shadowOf(picker);
		ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
		assertEquals(source, asked.intent.getAction());
		// receiveResult delivers the answer as the picker's activity result, after which the
		// picker must start the given crop screen.
		shadow.receiveResult(asked.intent, Activity.RESULT_OK, answer);
		ShadowActivity.IntentForResult cropping = shadow.getNextStartedActivityForResult();
		assertEquals(crop.getName(), cropping.intent.getComponent().getClassName());
		Activity cropper = Robolectric.buildActivity(crop, cropping.intent).setup().get();
		cropper.findViewById(R.id.save).performClick();
		// The cropper's own result code and intent are passed back, as they would be after it
		// finishes.
		shadow.receiveResult(cropping.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		return shadow.getResultIntent();
	}

	@Test
	public void galleryPictureIsCroppedAndReturned() throws Exception {
		File picture = File.createTempFile("gallery", ".png");
		writePicture(picture.getPath());
		PicSrcPickerActivity picker = Robolectric.buildActivity(PicSrcPickerActivity.class).setup().get();
		Intent result = pick(picker, R.id.picker_gallery, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picture)), CropImageActivity.class);
		// The gallery crop is written to the static capturePath.
		File cropped = new File(PicSrcPickerActivity.capturePath);
		assertTrue(cropped.length() > 0);
		assertEquals(cropped.getName(), result.getStringExtra("imgName"));
		assertTrue(result.getStringExtra("base64String").length() > 0);
	}

	@Test
	public void avatarPromptTakesAPhotoAndUploadsIt() throws Exception {
		ActsUsers.signUp("Ava");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tip = main.findViewById(R.id.main_avatar_tip);
		assertEquals(View.VISIBLE, tip.getVisibility());
		tip.performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_home_menu_left).getVisibility());
		main.findViewById(R.id.home_pic_pick).performClick();
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		// 55 is the request code of the main screen's pick; the later receiveResult on the same
		// intent matches it.
		assertEquals(55, open.requestCode);

		PicSicPickerInfoActivity picker = Robolectric.buildActivity(PicSicPickerInfoActivity.class, open.intent).setup().get();
		// Storage is mounted and MediaStand is registered before the camera button is clicked.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
		// No camera runs, so the photo file is written ahead at capturePath and the camera answer
		// is null.
		writePicture(PicSicPickerInfoActivity.capturePath);
		Intent result = pick(picker, R.id.picker_camera, MediaStore.ACTION_IMAGE_CAPTURE, null, CropUserHeadActivity.class);
		assertEquals(new File(PicSicPickerInfoActivity.capturePath).getName(), result.getStringExtra("pic"));

		// The main screen shows the preview; release uploads it, and the tip is gone once that
		// completes.
		shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, result);
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_pic_preview).getVisibility());
		main.findViewById(R.id.home_release).performClick();
		waitFor(() -> tip.getVisibility() == View.GONE);
		assertEquals(View.GONE, main.findViewById(R.id.main_home_menu_left).getVisibility());
	}
}
