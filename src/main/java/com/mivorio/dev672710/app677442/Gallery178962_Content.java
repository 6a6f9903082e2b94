package com.mivorio.dev672710.app677442;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that displays the photos of the gallery in a view pager.
 */
public class Gallery178962_Content extends MivorioActivity implements
	ViewPager.OnPageChangeListener
{
	//	Shared activity helper.
	private static MivorioActivity.ActivityHelper sharedHelper = new MivorioActivity.ActivityHelper();

	//	Adapter and pager for the photo pages.
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;

	//	Variables related to permissions requests.
	private int permissionRequestCode;

	int selectedPosition = -1;

	//	Properties of this application.
	private boolean useIntentIndex = true;
	/**
	 * When BuildFlags.isRestricted() returns true, the wallpaper option item and context item are
	 * left out and applyWallpaper does nothing.
	 */
	private boolean wallpaperSupported = !BuildFlags.isRestricted();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	//	Receiver for handling the wallpaper success message.
	private final BroadcastReceiver wallpaperReceiver =
		new WallpaperReceiver();
	//	Flag that is only true when setting a new wallpaper.
	private boolean wallpaperPending = false;

	//	Variables related to the caption settings.
	private boolean captionsVisible = captionsEnabled;
	//	Cache handed to the photo fragments.
	private ImageCache imageCache = null;

	/**
	 * Asks the shared helper for this activity's setting.
	 *
	 * @return The helper's result for this activity.
	 */
	@Override
	protected final boolean isAdEnabled()
	{
		return sharedHelper.isEnabled(this, "none");
	}

	/**
	 * Gets the theme style, using the pinned variant of the detail styles.
	 *
	 * @return The resource ID of the theme style.
	 */
	@Override
	protected final int getThemeStyle()
	{
		// Only the two unpinned detail styles are replaced by their pinned counterparts; any other
		// style ID passes through unchanged.
		int currentId = super.getThemeStyle();

		//	Swap out the stylable ID for one that wants the image pinned.
		if (currentId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			currentId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (currentId == R.style.DetailOverrides_UnpinnedNoImage)
		{
			currentId = R.style.DetailOverrides_PinnedNoImage;
		}

		return currentId;
	}

	@Override
	public final String[] getActivityClasses()
	{
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * Gets the activity title.
	 *
	 * @return Item name for display as the activity title.
	 */
	@Override
	protected final String getTitleText()
	{
		return this.getString(R.string.Gallery178962_activity_title);
	}

	/**
	 * Sets the content view of this activity.
	 */
	@Override
	protected final void applyLayoutResource()
	{
		//	Default content setup.
		this.setContentView(R.layout.photo_main);
	}

	/**
	 * Initializes the activity, the view pager and the ad banner.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//	Typical activity startup handling.
		super.onCreate(savedInstanceState);

		this.setupActivity();

		//	Restore saved state.
		if (savedInstanceState != null)
		{
			// The key "CaptionState" must match the one written in onSaveInstanceState; a bundle
			// without it shows captions.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		else
		{
			captionsVisible = captionsEnabled;
		}

		//	Get the image cache for the photo pages.
		imageCache = ImageCache.getInstance(this);

		//	Register our receiver for wallpaper changes.
		IntentFilter intentFilter =
			new IntentFilter(android.content.Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; keep the two together, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		this.registerReceiver(wallpaperReceiver, intentFilter);

		//	Fill out the view pager for navigation.
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// The 16 dp gap between pages is converted to pixels for this screen, e.g. 32 px at a
		// density of 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
			getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		if (useIntentIndex)
		{
			Bundle bundle = getIntent().getExtras();
			int pos = -1;
			if (bundle != null)
			{
				// A missing extra and a value of -1 both leave the pager on its first page.
				pos = bundle.getInt("index_position", -1);
			}
			if (pos != -1)
			{
				// Jumps without the scroll animation so the pager opens directly on the requested
				// photo.
				pager.setCurrentItem(pos, false);
			}
		}

		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.load(this, layout, AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		this.unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * Refreshes the layout and reloads the ad banner.
	 */
	@Override
	public final void refreshAdLayout()
	{
		super.refreshAdLayout();

		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.load(this, layout, AdSettings.Placement.CONTENT);
	}

	/**
	 * Updates the caption visibility of the fragment that represents the
	 * page with the given index.
	 *
	 * @param index       Index of the page to update.
	 * @param visible     Flag indicating whether the caption should be visible.
	 * @param animate     Flag indicating whether the caption animates when its
	 *                    visibility changes.
	 */
	private void updateFragment(int index, boolean visible, boolean animate)
	{
		// Callers pass neighbour positions such as position + 1, which can fall past the last
		// page; those are ignored here.
		if ((index >= 0) && (index < pagerAdapter.getCount()))
		{
			// Goes through the adapter's instantiateItem, which returns the fragment already added
			// for this position or creates one through getItem, and records it in fragmentCache.
			PhotoViewerFragment fragment =
				(PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
			if (fragment != null)
			{
				fragment.setCaptionsVisible(visible, animate);
			}
		}
	}

	/**
	 * Updates the captions of the pages at and after the given position
	 * while the view pager scrolls.
	 *
	 * @param position    The current page that is leaving the screen.
	 * @param positionOffset The offset of the new page moving in from the right.
	 * @param positionOffsetPixels The same offset in pixels.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// The page leaving and the page coming in are both visible during a scroll, so both get
		// the current caption state without animation.
		updateFragment(position, captionsVisible, false);
		updateFragment(position + 1, captionsVisible, false);
	}

	/**
	 * Updates the captions of the page that has been selected.
	 *
	 * @param position The page that is now in focus.
	 */
	@Override
	public final void onPageSelected(int position)
	{
		//	Clear the pager's swipe observer.
		pager.swipeObserver = null;

		// Applied without animation so the newly selected page shows the current caption state at
		// once.
		updateFragment(position, captionsVisible, false);
	}

	/*
	 * Handling of options menu items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		//	Base menu.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		//	Modify based on configuration.
		if (menu != null)
		{
			if (!captionsEnabled)
			{
				// Items for disabled features are removed from the inflated menu rather than
				// hidden.
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperSupported)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		//	Add a share menu.
		if (shareEnabled)
		{
			// The share item is added here rather than inflated; its ID R.id.share is what
			// onOptionsItemSelected matches.
			MenuItem shareItem =
				menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null)
			{
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null)
				{
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mi)
	{
		//	Handle menu selections for the re-defined menu options.
		switch (mi.getItemId())
		{
			case R.id.captions:
			{
				//	Process the captions request.
				captionsVisible = !captionsVisible;
				// Only the visible page animates its caption change; every other cached page is
				// switched silently.
				int savedPosition = pager.getCurrentItem();
				//	Update the current fragment, then the cached ones.
				updateFragment(savedPosition, captionsVisible, true);
				for (int i = 0; i < pagerAdapter.getCount(); i++)
				{
					Fragment cached = null;
					// Entries are weak references keyed by position; a missing entry, one cleared
					// by destroyItem, or one whose fragment was collected yields null and is
					// skipped.
					WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(i);
					if (reference != null)
					{
						cached = reference.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
					if (i != savedPosition && fragment != null)
					{
						fragment.setCaptionsVisible(captionsVisible, false);
					}
				}
				return true;
			}
			case R.id.set_as_wallpaper:
			{
				//	Process the wallpaper-setup request.
				setAsWallpaper();
				return true;
			}
			case R.id.share:
			{
				//	Process the share request.
				startActivity(
					createShareIntent(pager.getCurrentItem()));
				return true;
			}
		}

		return super.onOptionsItemSelected(mi);
	}

	/**
	 * Requests a wallpaper change for the currently-selected image, asking
	 * for the storage permission first when it is missing.
	 */
	private void setAsWallpaper()
	{
		//	Check the permission to write to the storage.
		permissionRequestCode = 2;
		// The code stored above must stay equal to the literal 2 passed below and to case 2 in
		// onRequestPermissionsResult, or the result will not reach applyWallpaper.
		boolean needsPermissionRequest = false;
		if (ContextCompat.checkSelfPermission(this,
			Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			needsPermissionRequest = true;
		}
		//	If we need to request permission, either ask to request or request.
		if (needsPermissionRequest)
		{
			// True when the user denied the permission before without choosing not to be asked
			// again; only then is the explanation dialog shown first.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE))
			{
				//	Get permission to write to the SD card.
				String message = getString(R.string.file_save_permission_request);

				DialogInterface.OnClickListener onClickListener =
					new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							// OK and Cancel share this listener; only the positive button asks for
							// the permission, so Cancel ends the request with no wallpaper change.
							if (which == DialogInterface.BUTTON_POSITIVE)
							{
								ActivityCompat
									.requestPermissions(Gallery178962_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
							}
						}
					};

				new AlertDialog.Builder(this)
					.setMessage(message)
					.setPositiveButton(android.R.string.ok, onClickListener)
					.setNegativeButton(android.R.string.cancel, onClickListener)
					.create()
					.show();
			}
			else
			{
				ActivityCompat
					.requestPermissions(Gallery178962_Content.this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		}
		else
		{
			applyWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
		String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 2:
				{
					//	Handle the file storage permission result.
					if (grantResults.length > 0)
					{
						// An empty result array means the request was interrupted; it and a denial
						// both leave the wallpaper unchanged.
						if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
						{
							// Uses the page current when the result arrives, which may differ from
							// the page shown when the request started.
							applyWallpaper(pager.getCurrentItem());
						}
					}
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Handles context menu creation for the photo gallery.
	 *
	 * @param menu
	 *            The context menu that is
	 *            being built
	 * @param v
	 *            The view in context mode
	 * @param menuInfo
	 *            Extra information
	 */
	@Override
	public void onCreateContextMenu(
		ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperSupported)
		{
			// Context items are told apart by group ID alone, 1 for wallpaper and 3 for share;
			// every item ID is 0.
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled)
		{
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	/**
	 * Handles the context menu item selections for user interaction with
	 * the photo gallery.
	 *
	 * @param mi The long-pressed image menu item.
	 * @return True if the user selection was recognized; false
	 * otherwise.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem mi)
	{
		int position = pager.getCurrentItem();
		if (position != -1)
		{
			switch (mi.getGroupId())
			{
				case 1:
					{
						//	Handle the set-wallpaper request.
						if (wallpaperSupported)
						{
							setAsWallpaper();
						}
					}
					return true;
				// Group 2 is consumed without any action.
				case 2:
					return true;
				case 3:
					{
						//	Handle the share request.
						if (shareEnabled)
						{
							Intent shareIntent = createShareIntent(position);
							if (shareIntent != null)
							{
								startActivity(shareIntent);
							}
						}
					}
					return true;
			}
		}

		return super.onContextItemSelected(mi);
	}

	/**
	 * Sets the current wallpaper based on the current photo's settings.
	 *
	 * @param index The current photo's index.
	 */
	private void applyWallpaper(int index)
	{
		if (wallpaperSupported)
		{
			// Below API level 9 the asset stream is handed straight to WallpaperManager; from 9
			// on, or when WallpaperHelper.isWallpaperBlocked() is true, the chooser path below is
			// used.
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.isWallpaperBlocked())
			{
				//	Before API level 9, set the wallpaper directly from the asset.
				String photoFile = getPhotoPath(index);
				if (photoFile != "")
				{
					try
					{
						// Set before setStream so the wallpaper-changed broadcast is recognised as
						// this activity's change; cleared on failure so a later outside change
						// shows no success message.
						wallpaperPending = true;
						Resources resources = getResources();
						InputStream wallpaperFile = resources.getAssets().open(photoFile);
						WallpaperManager.getInstance(this).setStream(wallpaperFile);
						wallpaperFile.close();
					}
					catch (java.io.IOException e)
					{
						wallpaperPending = false;
						//	Display a custom wallpaper failure message.
						Toast
							.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
							.show();
					}
				}
			}
			else if (wallpaperSupported)
			{
				/*
				 * Copy the asset out to external storage and offer it through
				 * the set-as chooser.
				 */
				String photoPath = getPhotoPath(index);
				if (photoPath != "")
				{
					// Copies the asset into the public pictures folder under the name "wallpaper"
					// plus the asset's extension, with a number appended when that name is taken,
					// and queues a media scan.
					Uri fileUri = getPhotoUri(index, wallpaperSupported);
					File photoFile = new File(fileUri.getPath());
					String imagePath = photoFile.getAbsolutePath();

					Uri uri = null;
					// Looks for a media store row with the copy's absolute path; when none is
					// found but the file exists, a new row is inserted so the chooser receives a
					// content URI.
					Cursor cursor = getContentResolver().query(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID },
						MediaStore.Images.Media.DATA + "=? ",
						new String[]{ imagePath }, null);
					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
						uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
					} else if (photoFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, imagePath);
						uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null)
						cursor.close();

					if (uri != null)
					{
						Intent attach = new Intent(Intent.ACTION_ATTACH_DATA);
						attach.setDataAndType(uri, "image/*");
						attach.putExtra("mimeType", "image/*");
						// Lets the activity picked in the chooser read and write the image behind
						// the URI.
						attach.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						//	Offer the set-as chooser.
						Intent chooser = Intent.createChooser(
							attach,
							Gallery178962_Content.this.getString
								(R.string.set_as_chooser_title));

						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						//	Fall back when no activity handles the chooser.
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException ex) {
							// When nothing handles the set-as chooser, the system wallpaper picker
							// is tried, and only if it cannot be shown is the asset set directly.
							if (WallpaperHelper.hasAlternatePicker())
							{
								WallpaperHelper.openAlternatePicker(Gallery178962_Content.this);
							}
							else
							{
								try
								{
									if (photoPath != "")
									{
										try
										{
											wallpaperPending = true;
											Resources resources = getResources();
											InputStream wallpaperFile = resources.getAssets().open(photoPath);
											WallpaperManager.getInstance(this).setStream(wallpaperFile);
											wallpaperFile.close();
										}
										catch (java.io.IOException e)
										{
											wallpaperPending = false;
											//	Display a custom wallpaper failure message.
											Toast
												.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
												.show();
										}
									}
								}
								catch (NullPointerException e)
								{
									//	Do nothing.
								}
							}
						}
					}
					else
					{
						Toast
							.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
							.show();
					}
				}
			}
		}
	}

	/**
	 * Copies the specified asset to a file in the public pictures folder
	 * and asks the media scanner to scan it.
	 *
	 * @param index The photo's index.
	 * @param isWallpaper Flag indicating whether the copy is named as a
	 *            wallpaper.
	 * @return The file URI of the copy, or null if there is none.
	 */
	private Uri getPhotoUri(int index, boolean isWallpaper)
	{
		Uri localUri = null;
		String photoPath = getPhotoPath(index);
		if (photoPath != "")
		{
			Uri srcUri = Uri.parse(photoPath);

			if (srcUri != null)
			{
				//	Default filenames.
				String origName = srcUri.getLastPathSegment();

				// The extension keeps its leading dot, e.g. "forest.jpg" gives ".jpg"; a name
				// without a dot makes lastIndexOf return -1 and substring throws
				// StringIndexOutOfBoundsException.
				String destExtension =
					origName.substring(origName.lastIndexOf("."));
				String destName = origName;
				if (isWallpaper)
				{
					if ((origName != null) && !"".equals(origName))
					{
						destExtension =
							origName.substring(origName.lastIndexOf("."));
						destName = "wallpaper";
					}
					else
					{
						destName = "wallpaper";
						destExtension = ".jpg";
					}
				}
				else if ((origName == null) || "".equals(origName))
				{
					destName = "image";
					destExtension = ".jpg";
				}

				File exportedFile = null;

				//	Pick the destination folder.
				File destDir = null;
				// getExternalStoragePublicDirectory exists only from API level 8; older devices
				// get the same folder built from the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Fantasy Forest Wallpaper");
				}
				else
				{
					destDir = new File(Environment.getExternalStorageDirectory() + File.separator +
							"Pictures" + File.separator + "Fantasy Forest Wallpaper");
				}
				if (!destDir.exists())
				{
					destDir.mkdirs();
				}
				String destPath = destDir.getAbsolutePath();
				//	The destination detail including file name.
				String newUri = null;
				if (destPath != null)
				{
					newUri = buildUniqueFilePath(destPath, destName, destExtension);
				}
				//	Set the destination file for the copy.
				if (newUri != null)
				{
					localUri = Uri.parse(newUri);
					if (localUri != null)
					{
						exportedFile = new File(localUri.getPath());
					}
				}

				//	Do the copy action.
				if (exportedFile != null)
				{
					try
					{
						//	Use an android asset descriptor to copy directly.
						AssetFileDescriptor assetData =
							getResources().getAssets().openFd(photoPath);
						copyAsset(assetData, exportedFile);

						//	Use a broadcast to scan the file for media storage.
						Intent mediaScanIntent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
						// The scan makes the copy visible to the media store and to gallery apps.
						Gallery178962_Content.this.sendBroadcast(mediaScanIntent);
					}
					catch (java.io.IOException e)
					{
						e.printStackTrace();
						//	A partial copy is not offered.
						exportedFile.delete();
					}
				}
			}
		}

		//	Return the non-asset URI; its file is removed if the copy fails.
		return localUri;
	}

	/**
	 * Creates an intent for sharing the specified asset through the
	 * app's asset provider.
	 *
	 * @param position The photo's index.
	 * @return A chooser intent for sending the shared file, or null.
	 */
	private Intent createShareIntent(int position)
	{
		Intent returnIntent = null;
		if (shareEnabled)
		{
			Intent internalShareIntent = null;
			if (shareEnabled)
			{
				internalShareIntent =
					new Intent(android.content.Intent.ACTION_SEND);
				internalShareIntent.setType("image/jpeg");
				String photoFile = getPhotoPath(position);
				if (photoFile != "")
				{
					//	Use the local file provider to read assets.
					internalShareIntent.putExtra(android.content.Intent.EXTRA_STREAM,
						Uri.parse("content://com.mivorio.dev672710.app677442" +
							".provider.FileAssetProvider/" + photoFile));
				}
				else
				{
					internalShareIntent = null;
				}
			}

			//	Return the new intent, or null if there was no content to be shared.
			if (internalShareIntent != null)
			{
				returnIntent = Intent.createChooser(
					internalShareIntent, Gallery178962_Content.this.getString(R.string.share_using));
			}
		}

		return returnIntent;
	}

	/**
	 * Builds a unique file path from a string name and extension.
	 *
	 * @param path The intended file path.
	 * @param originalName The intended un-uniqued file name.
	 * @param extension The file extension, appended to the generated file
	 * name. Use a leading period for this value to avoid confusion.
	 * @return A unique file URI that does not match any other files in
	 * the specified directory.
	 */
	private static String buildUniqueFilePath(
		String path, String originalName, String extension)
	{
		// Tries the plain name first, then appends 1, 2, and so on before the extension, e.g.
		// wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg; the name is only checked here, not
		// created.
		String testName = originalName + extension;
		File testFile = new File(path, testName);
		int inc = 0;
		while (testFile.exists())
		{
			inc++;
			testName = originalName + inc + extension;
			testFile = new File(path, testName);
		}

		return "file://" + path + File.separator + testName;
	}

	/**
	 * Gets the photo path corresponding to a specific photo index.
	 *
	 * @param index The photo index.
	 * @return The photo path relative to the internal assets folder, if
	 * one exists; an empty string otherwise.
	 */
	private String getPhotoPath(int index)
	{
		//	Get the file details.
		String[] photoFiles =
			this.getResources().getStringArray(R.array.Gallery178962_photo_files);
		// Out-of-range indexes yield the empty string, which callers test for before using the
		// path.
		if ((index >= 0) && (index < photoFiles.length))
		{
			String assetName = photoFiles[index];
			if (assetName != "")
			{
				// This asset folder prefix is repeated in PhotoPagerAdapter.getItem; both must
				// name the same folder.
				return "Gallery178962/gallery_677442_672710_178962/" + assetName;
			}
		}

		return "";
	}

	/**
	 * Copies an asset image from the app assets to an exported image file.
	 *
	 * @param source The source setup used to access the asset data.
	 * @param dest The destination file for the exported image.
	 * @throws IOException If any error occurs, the file to write is not
	 * found, or there is no space on the external storage device.
	 */
	private static void copyAsset(
		AssetFileDescriptor source, File dest) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		try {
			int len;
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(source.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));
			// Copies in 8 KB chunks; only the len bytes read in each pass are written.
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Logged and rethrown so the caller's catch still sees the failure.
			throw e;
		} finally {
			try {
				if (in != null)
				{
					in.close();
				}
				if (out != null)
				{
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (outState != null)
		{
			// Saved under the same key that onCreate and onRestoreInstanceState read.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		//	Get the saved data flags.
		if (savedInstanceState != null)
		{
			// Runs after onCreate and reads the same value onCreate already restored.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	protected final boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected final String getPageName()
	{
		return "Photo";
	}

	//	Receiver of system messages from the wallpaper manager when the
	//	wallpaper changes.
	private final class WallpaperReceiver extends BroadcastReceiver
	{
		/**
		 * Shows a success message if the wallpaper is the one that we set.
		 *
		 * @param context context of the receiver
		 * @param intent no extras in the intent
		 */
		@Override
		public final void onReceive(Context context, Intent intent)
		{
			// ACTION_WALLPAPER_CHANGED arrives for any wallpaper change, so the success message is
			// shown only while a change started here is pending, and only once.
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * A pager adapter that fills one photo page view with new contents.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Weak references keyed by page position, so this map never keeps a destroyed fragment
		 * alive; the caption toggle uses it to reach cached pages.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache;

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
			fragmentCache = new HashMap<>();
		}

		/**
		 * Gets the number of gallery photos.
		 *
		 * @return The number of photos in the gallery.
		 */
		@Override
		public final int getCount()
		{
			// The count comes from the photo files array; the titles and captions arrays are
			// indexed by the same positions.
			return getResources()
				.getStringArray(R.array.Gallery178962_photo_files).length;
		}

		/**
		 * Creates the fragment for a particular position.
		 *
		 * @param position The desired item index.
		 *
		 * @return The Fragment at the specified position, if it exists;
		 * null otherwise.
		 */
		@Override
		public final Fragment getItem(int position)
		{
			//  Get the resources holding the gallery arrays.
			Resources resources = Gallery178962_Content.this.getResources();
			if (resources == null)
			{
				return null;
			}

			//  Arrays for describing the particular gallery's configuration.
			String[] galleryImages =
				resources.getStringArray(R.array.Gallery178962_photo_files);
			// The titles and captions arrays need at least as many entries as the photo files
			// array, or indexing by position throws ArrayIndexOutOfBoundsException; new pages take
			// the current caption state at creation.
			String[] galleryTitles =
				resources.getStringArray(R.array.Gallery178962_photo_titles);
			String[] galleryCaptions =
				resources.getStringArray(R.array.Gallery178962_photo_captions);

			//  Return a fragment viewer to display the data.
			if (galleryImages != null && galleryTitles != null && galleryCaptions != null) {
				//  Create the fragment with gallery image content.
				return PhotoViewerFragment.newInstance(
					"Gallery178962/gallery_677442_672710_178962/"
						+ galleryImages[position],
					galleryTitles[position], galleryCaptions[position], captionsVisible,
					imageCache
				);
			}

			return null;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Clears the reference but keeps the map entry, which the caption toggle then reads as
			// null.
			WeakReference<Fragment> reference = fragmentCache.get(position);
			if (reference != null) {
				reference.clear();
			}
		}

		@Override
		public final Object instantiateItem (ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			if (item != null)
			{
				PhotoViewerFragment fragment = (PhotoViewerFragment) item;
				// Any older reference for this position is cleared before being replaced, so the
				// map holds one entry per position.
				WeakReference<Fragment> reference = fragmentCache.get(position);
				if (reference != null)
				{
					reference.clear();
				}
				fragmentCache.put(position, new WeakReference<Fragment>(fragment));
			}

			return item;
		}
	}
}
