/*
 * Saves the signed-in account's name and password as an image. The filled-in layout is kept hidden
 * and rendered off-screen into a bitmap. That bitmap is written as a timestamped PNG under /sdcard
 * and announced to the media scanner. The saved flag records whether the write worked, and
 * showSavedHint turns it into a success or failure toast, shown once after saving and again on
 * each back press.
 */
package zty.sdk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.ResourceHelper;

/***
 * 保存账号页面：截图保存账号密码，返回键时提示
 * 
 *
 */
public final class SaveAccountFragment extends BaseFragment  implements LoginActivity.KeyEventListener{
	
	
	private ImageView logoView;
	private View saveView;
	// 截图是否已写入
	private boolean saved;

	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		saveView = inflater.inflate(ResourceHelper.getLayoutId(activity, "save_usn_psd"), container, false);
		// Kept hidden on screen; the measure and layout below still let it render into the drawing
		// cache.
		saveView.setVisibility(View.GONE);
		return saveView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logoView = (ImageView) findView(ResourceHelper.getIdId(activity, "img_mz_logo"));
		logoView.setVisibility(View.GONE);
		TextView userNameText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_save_account"));
		TextView passwordText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_save_pwd"));
		// Falls back to the user id when the user name is null or empty.
		if(sdk.account.getUserName() != null && !sdk.account.getUserName().equals("")){
			userNameText.setText(sdk.account.getUserName());
		}else{
			userNameText.setText(sdk.account.getUserId());
		}
		passwordText.setText(sdk.info.getPassword());


		saveView.setDrawingCacheEnabled(true);
		Rect frame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		Bitmap drawingCache = null;
		if (saveView != null) {
			// UNSPECIFIED specs let the view take its natural size, and laying it out at 0,0 gives
			// it that size, which the drawing cache needs before the view has been laid out on
			// screen.
			saveView.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));
			saveView.layout(0, 0, saveView.getMeasuredWidth(),
					saveView.getMeasuredHeight());

			saveView.buildDrawingCache();
			drawingCache = saveView.getDrawingCache();
		}
		Bitmap bitmap = null;
		if (drawingCache != null) {
			// Copied into a separate bitmap first, because destroyDrawingCache releases the cache
			// bitmap.
			bitmap = Bitmap.createBitmap(drawingCache, 0, 0,
					saveView.getMeasuredWidth(),
					saveView.getMeasuredHeight());
			saveView.destroyDrawingCache();
		}
		if (bitmap != null) {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd_HH-mm-ss", java.util.Locale.US);
			java.util.Date date = new java.util.Date();
			String filename = "/sdcard/" + formatter.format(date) + ".png";
			System.out.println("--------------------" + filename);
			try (FileOutputStream out = new FileOutputStream(filename)) {
				// saved takes the result of compress; the try-with-resources closes the stream
				// whether or not writing throws.
				saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				System.out.println("file" + filename + "outputdone.");
			} catch (Exception e) {
				saved = false;
				e.printStackTrace();
			}
			// Sent whether or not the write succeeded.
			getActivity().sendBroadcast(
					new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.parse("file://" + filename)));

		}
		
		showSavedHint();

	}
	
	private void showSavedHint() {
		
		String hintText = null;
		
		// When no bitmap was made, saved keeps its default false, so the failure text is shown.
		hintText = saved ? getResources().getString(ResourceHelper.getStringId(activity, "save_usn_psd"))
				: "账号和密码截图保存失败";
		
		
		sdk.makeToast(hintText);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 limits the toast to the first event of a held key; false is returned, so
		// the key is not marked consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showSavedHint();
		}
		return false;
	}
	

}
