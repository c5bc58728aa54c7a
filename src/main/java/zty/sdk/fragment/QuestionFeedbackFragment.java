/*
 * Shows a feedback form where the user picks one of six question categories, types up to a
 * displayed 200-character count of text and attaches up to four images, then submits everything to
 * CustomerApi on a background thread. The attached images live in the shared static list
 * ImageStore.selectedImages. The grid adapter reads that list on every call, the camera result
 * appends to it, and submit and back both clear it. The grid's trailing cell opens a bottom popup
 * offering camera, album or cancel. On submit, images are Base64-encoded, joined and sent, and the
 * server reply is parsed as QuestionInfo to choose between navigating to PersonalCenterFragment
 * and showing a failure toast.
 */
package zty.sdk.fragment;

import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import zty.sdk.activity.LoginActivity;
import zty.sdk.image.ActivityRegistry;
import zty.sdk.image.AlbumActivity;
import zty.sdk.image.GalleryActivity;
import zty.sdk.image.ImageCacheInitializer;
import zty.sdk.image.ImageFileSaver;
import zty.sdk.image.ImageItem;
import zty.sdk.image.ImageStore;
import zty.sdk.model.QuestionInfo;
import zty.sdk.utils.CustomerApi;
import zty.sdk.utils.DropDownListView;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;

public final class QuestionFeedbackFragment extends BaseFragment implements OnClickListener, LoginActivity.KeyEventListener {
	/**
	 * Request code passed to startActivityForResult by openCamera and matched again in
	 * onActivityResult.
	 */
	private static final int TAKE_PHOTO = 1;
	/**
	 * Static, so the last bitmap decoded in onActivityCreated is shared by every instance of this
	 * fragment.
	 */
	public static Bitmap addPicIcon;
	private LinearLayout backLayout;
	LinearLayout popupLayout;
	TextView contentText;
	private ImageView backButton, submitButton;
	View rootView;

	private GridView imageGrid;
	/**
	 * Built on the UI thread just before the worker thread starts and read by that thread. It is
	 * reset to empty before each build and again after the request returns.
	 */
	private String imageData = "";

	TextView sizeText;
	private String category;
	/**
	 * Category code from 1 to 6, following the order of the categories list. It keeps its previous
	 * value if the label matches none of them.
	 */
	private int categoryType;
	private String contentValue;

	PopupWindow popupWindow = null;

	private DropDownListView dropDownList;
	private TextView categoryText;
	private ArrayList<String> categories;

	/**
	 * Last message code below 100 seen by handleMessage; only logged by returnToPrevious.
	 */
	private int lastWhat;

	private ImageAdapter adapter;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(ResourceHelper.getLayoutId(activity, "online_question"), container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views and layouts are resolved by name through ResourceHelper at runtime, not through
		// generated R constants.
		backButton = (ImageView) findView(ResourceHelper.getIdId(activity, "img_back"));
		submitButton = (ImageView) findView(ResourceHelper.getIdId(activity, "img_sub"));
		imageGrid = (GridView) findView(ResourceHelper.getIdId(activity, "noScrollgridview;"));
		contentText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_tjnr"));
		sizeText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_size"));
		categoryText = (TextView) findView(ResourceHelper.getIdId(activity, "text"));
		backLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_back"));

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		contentText.setOnClickListener(this);
		backLayout.setOnClickListener(this);

		contentText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String textContent = contentText.getText().toString().trim();
				// Counts the trimmed text, so "  ab " shows 2/200. The 200 is only displayed here,
				// not enforced.
				sizeText.setText(textContent.length() + "/200");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Guarantees sdk.imagePaths holds at least one entry, a null, once the screen is set up.
		if (sdk.imagePaths.size() == 0) {
			sdk.imagePaths.add(null);
		}
		dropDownList = (DropDownListView) findView(ResourceHelper.getIdId(activity, "drop_down_list_view"));
		categories = new ArrayList<String>();
		categories.add("账号问题");
		categories.add("充值问题");
		categories.add("游戏问题");
		categories.add("活动问题");
		categories.add("礼包问题");
		categories.add("其他问题");
		// 把可选类别的数据源加入到dropDownList中
		dropDownList.setItems(categories);
		ImageCacheInitializer.initialize(activity);
		addPicIcon = BitmapFactory.decodeResource(getResources(),
				ResourceHelper.getDrawableId(activity, "icon_addpic_unfocused"));
		// Each onActivityCreated adds the hosting activity to ActivityRegistry.activities again.
		ActivityRegistry.activities.add(activity);
		popupWindow = new PopupWindow(activity);
		View view = activity.getLayoutInflater().inflate(
				ResourceHelper.getLayoutId(activity, "item_popupwindows"), null);
		popupLayout = (LinearLayout) view.findViewById(ResourceHelper.getIdId(activity, "ll_popup"));
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background is what lets setOutsideTouchable dismiss the popup on a touch
		// outside its content.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(ResourceHelper.getIdId(activity, "parent"));
		Button cameraButton = (Button) view
				.findViewById(ResourceHelper.getIdId(activity, "item_popupwindows_camera"));
		Button albumButton = (Button) view
				.findViewById(ResourceHelper.getIdId(activity, "item_popupwindows_Photo"));
		Button cancelButton = (Button) view
				.findViewById(ResourceHelper.getIdId(activity, "item_popupwindows_cancel"));
		// Tapping the popup's outer container dismisses it, and clearAnimation stops any slide-in
		// still running on popupLayout.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		cameraButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				openCamera();
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		albumButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The album is opened with plain startActivity, so no result comes back through
				// onActivityResult.
				Intent intent = new Intent(activity, AlbumActivity.class);
				startActivity(intent);
				activity.overridePendingTransition(ResourceHelper.getAnimId(activity,
						"activity_translate_in"), ResourceHelper.getAnimId(activity, "activity_translate_out"));
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				popupLayout.clearAnimation();
			}
		});
		// The adapter and item listener are attached to the grid found by this lookup, which
		// replaces the earlier assignment.
		imageGrid = (GridView) findView(ResourceHelper.getIdId(activity, "noScrollgridview"));
		// A transparent selector hides the default highlight when a cell is pressed.
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageAdapter(activity);
		imageGrid.setAdapter(adapter);
		imageGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter puts the add cell right after the images. With two images, position
				// 2 opens the popup, while 0 or 1 opens GalleryActivity for that index.
				if (position == ImageStore.selectedImages.size()) {
					Log.i("ddddddd", "----------");
					popupLayout.startAnimation(AnimationUtils.loadAnimation(activity,
							ResourceHelper.getAnimId(activity, "activity_translate_in")));
					popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(activity, GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Back from the album or the gallery, the grid shows the list as they left it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	public void openCamera() {
		// No EXTRA_OUTPUT is given, so the camera returns only a small thumbnail in the "data"
		// extra, read in onActivityResult.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, TAKE_PHOTO);
	}

	@Override
	public void onClick(View v) { /* v是被点击的控件 */
		// Resource ids come from runtime lookups rather than compile-time constants, so an if
		// chain is used instead of a switch.
		int id = v.getId();
		if (id == ResourceHelper.getIdId(activity, "img_back")
				|| id == ResourceHelper.getIdId(activity, "lin_back")) {
			returnToPrevious();
		} else if (id == ResourceHelper.getIdId(activity, "img_sub")) {
			// The category is checked first, then the content. Each failed check only shows a
			// toast and leaves the button enabled.
			if (categoryText.getText().toString().trim().length() == 0) {
				sdk.makeToast("请选择问题分类");
			} else {
				category = categoryText.getText().toString().trim();
				if (contentText.getText().toString().trim().length() == 0) {
					sdk.makeToast("请填写内容");
				} else {
					// Saturation 0 greys the button while it is disabled, blocking repeat submits
					// during the request. Each posted outcome restores saturation 1 and re-enables
					// it.
					submitButton.setEnabled(false);
					ColorMatrix cMatrix = new ColorMatrix();
					cMatrix.setSaturation(0);
					ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);
					submitButton.setColorFilter(colorFilter);
					final String questionText = "问题：" + categoryText.getText().toString().trim();
					// Labels are distinct, so at most one comparison matches. For example, the
					// third label in the categories list gives categoryType 3.
					if (category != null) {
						if (category.equals("账号问题")) {
							categoryType = 1;
						}
						if (category.equals("充值问题")) {
							categoryType = 2;
						}
						if (category.equals("游戏问题")) {
							categoryType = 3;
						}
						if (category.equals("活动问题")) {
							categoryType = 4;
						}
						if (category.equals("礼包问题")) {
							categoryType = 5;
						}
						if (category.equals("其他问题")) {
							categoryType = 6;
						}
					}
					contentValue = contentText.getText().toString().trim();

					System.out.println("-----------------" + sdk.imagePaths.size());
					imageData = "";
					// Each item reuses its cached Base64 string if present; otherwise its bitmap
					// is encoded and the result is stored back on the item.
					for (int i = 0; i < ImageStore.selectedImages.size(); i++) {
						if (ImageStore.selectedImages == null || ImageStore.selectedImages.equals("")) {
						} else {
							String encodeImage = "";
							if (!StringUtil.isEmpty(ImageStore.selectedImages.get(i).getEncodedImage())) {
								encodeImage = ImageStore.selectedImages.get(i).getEncodedImage();
							} else {
								encodeImage = encodeBitmap(ImageStore.selectedImages.get(i).getBitmap());
								ImageStore.selectedImages.get(i).setEncodedImage(encodeImage);
							}
							// Joins with the literal separator "@mz@". Three images A, B and C
							// give A@mz@B@mz@C, and no images leaves an empty string.
							if (imageData != null && !imageData.equals("")) {
								imageData = imageData + "@mz@" + encodeImage;
							} else {
								imageData = encodeImage;
							}
						}
					}
					new Thread() {
						@Override
						public void run() {
							// Blocking network call on this worker thread. Its result's toString
							// is then parsed as JSON into QuestionInfo.
							final Object questionResult = CustomerApi.submitQuestion(imageData, questionText,
									categoryType, contentValue);
							imageData = "";
							System.out.println("-------------" + questionResult);
							// Any exception from reading or parsing the result, including a null
							// result, takes the failure path posted below.
							try {
								final QuestionInfo questionInfo = JSON.parseObject(questionResult.toString(),
										QuestionInfo.class);
								// UI changes are posted through handler rather than made from
								// this worker thread.
								handler.post(new Runnable() {
									@Override
									public void run() {
										// Success is the exact string "true"; a reply that parses to
										// nothing or lacks ret fails. Success clears the
										// attachments, sends message 7 to a new
										// PersonalCenterFragment, navigates to it, then toasts
										// and restores the button.
										if (questionInfo != null && "true".equals(questionInfo.getRet())) {
											ImageStore.selectedImages.clear();
											PersonalCenterFragment fragment = new PersonalCenterFragment();
											fragment.handler.sendEmptyMessage(7);
											navigateTo(fragment);
											sdk.makeToast("提交成功！请在消息中心查看！");
											submitButton.setEnabled(true);
											ColorMatrix cMatrix = new ColorMatrix();
											cMatrix.setSaturation(1);
											ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
													cMatrix);
											submitButton.setColorFilter(colorFilter);
										} else {
											// A failed submit also clears the attachments, so
											// the user must attach images again before retrying.
											ImageStore.selectedImages.clear();
											sdk.makeToast("问题提交失败，请重试！");
											submitButton.setEnabled(true);
											ColorMatrix cMatrix = new ColorMatrix();
											cMatrix.setSaturation(1);
											ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(
													cMatrix);
											submitButton.setColorFilter(colorFilter);
										}
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
								handler.post(new Runnable() {
									@Override
									public void run() {
										ImageStore.selectedImages.clear();
										sdk.makeToast("问题提交失败，请重试！");
										submitButton.setEnabled(true);
										ColorMatrix cMatrix = new ColorMatrix();
										cMatrix.setSaturation(1);
										ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);
										submitButton.setColorFilter(colorFilter);
									}
								});
							}
						}
					}.start();
				}
			}
		}
	}

	private void returnToPrevious() {
		// Resets the dropdown to the full category list and drops all attachments. Either value of
		// lastWhat then leads to a new PersonalCenterFragment.
		dropDownList.setItems(categories);
		ImageStore.selectedImages.clear();
		System.out.println("------------------" + lastWhat);
		if (lastWhat == 1) {
			navigateTo(new PersonalCenterFragment());
		} else {
			navigateTo(new PersonalCenterFragment());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			returnToPrevious();
			break;
		}
		// Returns false for every key, including back after navigating away.
		return false;
	}

	@SuppressLint("HandlerLeak")
	public final class ImageAdapter extends BaseAdapter {
		public final class ViewHolder {
			public ImageView image;
		}

		/**
		 * Message what 1 refreshes the fragment's adapter. Every message then reaches the default
		 * Handler handling.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		private LayoutInflater inflater;
		private int selectedIndex = -1; // 选中的位置

		public ImageAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			// Caps the grid at four cells. 0 images gives 1 cell, 3 gives 4 (three images plus
			// add), and 4 gives exactly 4 with no add cell.
			if (ImageStore.selectedImages.size() == 4) {
				return 4;
			}
			return (ImageStore.selectedImages.size() + 1);
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			// View-holder recycling: a new row is inflated only when no convertView is offered;
			// otherwise the cached ImageView is taken from its tag.
			if (convertView == null) {
				convertView = inflater.inflate(
						ResourceHelper.getLayoutId(activity, "item_published_grida"), parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(ResourceHelper.getIdId(activity, "item_grida_image"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Cell after the last image: the add-picture button
			if (position == ImageStore.selectedImages.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(),
						ResourceHelper.getDrawableId(activity, "icon_addpic_unfocused")));
				if (position == 4) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Show the image
				String thumbPath = ImageStore.selectedImages.get(position).getPath();
				System.out.println("----------------path" + thumbPath);
				// The item's stored bitmap is shown as-is. The path is only printed.
				holder.image.setImageBitmap(ImageStore.selectedImages.get(position).getBitmap());
			}
			return convertView;
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		int what = message.what;
		// Codes 100 and above pass to the superclass without updating lastWhat.
		if (what < 100) {
			lastWhat = message.what;
		}
		return super.handleMessage(message);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PHOTO:
			// A photo is dropped if four images are already attached or the capture was cancelled,
			// so the list never grows past the grid's four cells.
			if (ImageStore.selectedImages.size() < 4) {
				if (resultCode == RESULT_OK) {
					String timeStamp = String.valueOf(System.currentTimeMillis());
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					System.out.println("---------------- " + bitmap);
					// Encoding right away caches the Base64 string on the item, so submit reuses
					// it. The bitmap is also written through ImageFileSaver under a millisecond
					// timestamp name.
					String encodeImage = encodeBitmap(bitmap);
					ImageFileSaver.saveBitmap(bitmap, timeStamp);
					ImageItem imageItem = new ImageItem();
					imageItem.setBitmap(bitmap);
					imageItem.setEncodedImage(encodeImage);
					ImageStore.selectedImages.add(imageItem);
				}
			}
			break;
		}
	}

	/**
	 * Compresses the whole bitmap to PNG in memory and Base64-encodes the bytes. PNG is lossless,
	 * so the quality argument 100 has no effect, and Base64.DEFAULT inserts line breaks in the
	 * output.
	 */
	private static String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(CompressFormat.PNG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}
}
