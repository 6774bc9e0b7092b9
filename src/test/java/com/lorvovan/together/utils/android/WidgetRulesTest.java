package com.lorvovan.together.utils.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lorvovan.together.R;
import com.lorvovan.together.model.Expressions;
import com.lorvovan.together.utils.screenShot.CropImageHelper;
import com.lorvovan.together.utils.screenShot.CropImageView;

/** Emoji text both ways, the input length filter, and the crop frame's result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetRulesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void emojiCodesShowAsImagesAndStayCodesInTheText() {
		// a received message: known codes get their image, unknown ones stay plain text
		String received = "a[/f000]b[/g011][/zzz]";
		Spanned shown = EmojiTextUtil.replaceEmoji(context, received);
		assertEquals(received, shown.toString());
		ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		assertEquals(1, shown.getSpanStart(spans[0]));
		assertEquals(8, shown.getSpanEnd(spans[0]));
		assertEquals(R.drawable.f000, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.g011, shadowOf(spans[1].getDrawable()).getCreatedFromResId());
		assertEquals(0, EmojiTextUtil.toEmojiText(context, "[/f072]").getSpans(0, 7, ImageSpan.class).length);

		// the panel puts the chosen emoji at the cursor; the text sent is the code text
		ExpressionView panel = new ExpressionView(context);
		EditText input = new EditText(context);
		panel.setEditText(input);
		input.setText("hi");
		input.setSelection(1);
		new StaticItemClickListener(panel, Expressions.expressionImgs1, Expressions.expressionImgNames1)
				.onItemClick(null, null, 3, 3);
		assertEquals("h[/f027]i", input.getText().toString());
		ImageSpan[] inEdit = input.getText().getSpans(0, input.length(), ImageSpan.class);
		assertEquals(1, inEdit.length);
		assertEquals(R.drawable.f027, shadowOf(inEdit[0].getDrawable()).getCreatedFromResId());
		assertEquals(1, input.getText().getSpanStart(inEdit[0]));
	}

	@Test
	public void inputLengthCountsChineseAsTwo() {
		EditText name = new EditText(context);
		name.setFilters(new InputFilter[] { new InputLengthFilter(context, 12) }); // UpdateInfoActivity
		name.setText("abcdefghij");
		assertNull(ShadowToast.getLatestToast());
		name.append("中文");
		assertEquals("abcdefghij中", name.getText().toString());
		assertEquals("超出字数限制", ShadowToast.getTextOfLatestToast());

		name.setText("中文中文中文中");
		assertEquals("中文中文中文", name.getText().toString());
		// replacing a selection: only what stays counts
		name.getText().replace(0, 1, "ab");
		assertEquals("ab文中文中文", name.getText().toString());
		name.getText().replace(0, 2, "xyz");
		assertEquals("xy文中文中文", name.getText().toString());
	}

	@Test
	public void cropFrameMovesRotatesAndSaves() throws Exception {
		// 200 x 100: red left half, blue right half
		int[] pixels = new int[200 * 100];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
		}
		Bitmap picture = Bitmap.createBitmap(pixels, 200, 100, Bitmap.Config.ARGB_8888);
		CropImageView view = new CropImageView(context);
		view.reset();
		view.setImageBitmap(picture);
		view.setImageBitmapResetBase(picture);
		CropImageHelper helper = new CropImageHelper(context, view, new Handler(Looper.getMainLooper()));
		helper.setBitmap(picture);

		// the frame: a centred square, four fifths of the shorter side
		Bitmap crop = helper.getCroppedBitmap();
		assertEquals(80, crop.getWidth());
		assertEquals(80, crop.getHeight());
		assertEquals(Color.RED, crop.getPixel(0, 40));
		assertEquals(Color.BLUE, crop.getPixel(79, 40));

		String path = new File(context.getCacheDir(), "crop.jpg").getPath();
		assertEquals(path, CropImageHelper.saveCrop(crop, path));
		byte[] jpeg = Files.readAllBytes(new File(path).toPath());
		assertEquals(80, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
		assertNull(CropImageHelper.saveCrop(crop, new File(context.getCacheDir(), "no/dir.jpg").getPath()));

		// right turn: the left half goes to the top
		helper.rotate(90f);
		crop = helper.getCroppedBitmap();
		assertEquals(80, crop.getWidth());
		assertEquals(Color.RED, crop.getPixel(40, 0));
		assertEquals(Color.BLUE, crop.getPixel(40, 79));
		// left turn undoes it
		helper.rotate(270f);
		crop = helper.getCroppedBitmap();
		assertEquals(Color.RED, crop.getPixel(0, 40));
		assertEquals(Color.BLUE, crop.getPixel(79, 40));

		// a drag on the view (shown twice as large) moves the frame, but not past the picture's edge
		view.layout(0, 0, 400, 200);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 240, 100, 0));
		crop = helper.getCroppedBitmap();
		assertEquals(Color.RED, crop.getPixel(19, 40));
		assertEquals(Color.BLUE, crop.getPixel(20, 40));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 600, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 600, 300, 0));
		crop = helper.getCroppedBitmap();
		assertEquals(80, crop.getWidth());
		assertEquals(Color.BLUE, crop.getPixel(0, 79));
	}
}
