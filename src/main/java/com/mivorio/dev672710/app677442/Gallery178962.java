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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wallpapers main activity. Displays thumbnails for the photos that can be viewed or used
 * as wallpaper.
 */
public class Gallery178962 extends MivorioActivity implements OnThumbnailClickListener {
    int permissionRequestCode;

    /** Identifier obtained from MenuActionHandler when the activity is created. */
    int configId = -1;

    private int unusedIndex = -1;
    /** True if a wallpaper has been selected and a receiver is waiting for the WALLPAPER_CHANGED
     * broadcast intent.
     */
    private boolean wallpaperPending = false;
    /** Broadcast receiver waiting for the WALLPAPER_CHANGED broadcast intent. */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /** The width of each thumbnail in pixels. */
    private int thumbnailSize = 0;
    /** The number of columns in the grid. */
    private int spanCount = 0;
    /** The kind of layout used: 0=list, 1=grid. */
    private int layoutType = 1;

    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;

    /** True if sharing of thumbnails is enabled. */
    private static boolean shareEnabled = true;

    /** True if setting the wallpaper is enabled. */
    private static boolean wallpaperEnabled = !BuildFlags.isWallpaperDisabled();

    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

    @Override protected final boolean isAdEnabled() {
        return activityHelper.isEnabled(this, "none");
    }
    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override protected final String getTitleText() {
        return getString(R.string.Gallery178962_activity_title);
    }
    @Override protected final void applyLayoutResource() {
        setContentView(R.layout.photo_index_main);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered for the whole activity lifetime and unregistered in
        // onDestroy. The two calls must stay paired, or the receiver leaks or the unregister
        // throws.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        // -1 marks "not yet fetched", so the id is looked up at most once per instance.
        if (this.configId == -1)
            this.configId = MenuActionHandler.getConfigId(this);
        setupActivity();

        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // The thumbnail side starts as a third of the shorter display side, so portrait
            // screens get at least three columns. For example, 1080x1920 gives min(360, 640) =
            // 360, and 1920x1080 gives min(640, 360) = 360. Both display sides must be at least 3
            // pixels, or thumbnailSize is zero and the next division throws.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            spanCount = display.getWidth() / thumbnailSize;
            // This rounds the column count up so that no partial column is left over. For 1920 /
            // 360 = 5.33, the count goes from 5 to 6. For 1080 / 360 = 3.0 it stays at 3.
            if (spanCount < ((double) display.getWidth()) / thumbnailSize)
                spanCount++;
            // The width is then shared evenly across the columns: 1920 / 6 = 320 pixels each, and
            // 1080 / 3 = 360. Any remainder from the integer division is left as a gap.
            thumbnailSize = display.getWidth() / spanCount;

            this.recyclerView.setHasFixedSize(true);
            // Any layout type other than 1 falls back to a single-column list.
            switch (layoutType) {
                case 0: this.layoutManager = new LinearLayoutManager(this); break;
                case 1: this.layoutManager = new GridLayoutManager(this, spanCount); break;
                default: this.layoutManager = new LinearLayoutManager(this); break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);

            adapter = new PhotoAdapter(this, thumbnailSize, this);
            // Spacing is added only in grid mode. The list layout does not use it.
            if (layoutType == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(adapter);
        }

        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override protected void onStart() {
        super.onStart();
    }
    @Override protected void onStop() {
        super.onStop();
    }
    @Override protected void onPause() {
        super.onPause();
    }
    @Override protected void onResume() {
        super.onResume();
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public final void refreshAdLayout() {
        super.refreshAdLayout();
        AdBannerLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The item id carries the adapter position, which onCreateContextMenu passed to menu.add.
        // It is -1 when the holder had no position. The group id selects the action: 1 sets the
        // wallpaper, 3 shares.
        int index = item.getItemId();
        boolean selected = true;
        if (index != -1) {
            switch (item.getGroupId()) {
                case 2: {
                    // View item.
                    break;
                }
                case 1: {
                    // Set thumbnail item to be wallpaper, if enabled.
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        // The position is kept in a field so onRequestPermissionsResult can finish
                        // the wallpaper action after the permission dialog returns.
                        selectedPosition = index;

                        // A result other than PERMISSION_GRANTED means the storage permission
                        // is still missing. It is needed because the photo is copied to external
                        // storage.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Cancel closes the rationale without requesting the permission.
                                        if (which == DialogInterface.BUTTON_POSITIVE)
                                        {
                                            ActivityCompat.requestPermissions(Gallery178962.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                // Request code 2 must match the check in
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                            }

                        } else {
                            setAsWallpaper(selectedPosition);
                        }
                    }
                    break;
                }
                case 3: {
                    // Share item, if enabled.
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String photoFilePath = getPhotoPath(index);
                            if (photoFilePath != "") {
                                // The share URI passes the asset-relative path through this app's
                                // FileAssetProvider, so the receiving app reads the image from the
                                // APK assets.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev672710.app677442.provider.FileAssetProvider/" + photoFilePath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                }
                default: {
                    selected = super.onContextItemSelected(item);
                }
            }
        } else {
            selected = super.onContextItemSelected(item);
        }
        return selected;
    }

    private int selectedPosition;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 2) {
            // grantResults is empty when the request is interrupted, so the length is checked
            // before index 0 is read.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(selectedPosition);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override protected final boolean hasNavigationDrawer() {
        return false;
    }

    @Override protected final String getPageName() {
        return "Photo Index";
    }

    /**
     * Adapter holding the data being displayed. All data loading and retrieval is handled by
     * this adapter class.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        /** The cache of thumbnail images. */
        private ImageCache imageCache = null;
        /** The list of photo file paths to show as thumbnails. */
        String[] photoFiles;
        /** The resource ID for the photo file list. */
        int photoArrayResId = R.array.Gallery178962_photo_index_files;
        private final LayoutInflater inflater;
        /** The width of each thumbnail in pixels. */
        private int thumbnailWidth;
        Resources resources;
        private OnThumbnailClickListener clickListener;

        public PhotoAdapter(Context context, int thumbnailWidth, OnThumbnailClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);

            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(photoArrayResId);

            this.thumbnailWidth = thumbnailWidth;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbnailWidth, clickListener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnailView != null) {
                    // This is the same folder prefix getPhotoPath uses, so thumbnails and full
                    // photos resolve under one asset folder.
                    String photoFile = "Gallery178962" + "/gallery_677442_672710_178962/" + photoFiles[position];
                    final ImageLoadTask loadTask = new ImageLoadTask(thumbnailHolder.thumbnailView, photoFile);
                    // The tag records which path the view is waiting for. It is cleared when the
                    // cache returns a drawable at once.
                    thumbnailHolder.thumbnailView.setTag(photoFile);
                    final BitmapDrawable bitmapDrawable = imageCache.loadDrawable(photoFile, loadTask);
                    if (bitmapDrawable != null) {
                        thumbnailHolder.thumbnailView.setImageDrawable(bitmapDrawable);
                        thumbnailHolder.thumbnailView.setTag(null);
                    }
                }
            }
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            /** An ImageView for displaying the thumbnail image. */
            ImageView thumbnailView = null;
            private OnThumbnailClickListener clickHandler;

            public ThumbnailHolder(View itemView, int thumbnailWidth, OnThumbnailClickListener clickListener) {
                super(itemView);

                this.clickHandler = clickListener;
                itemView.setOnClickListener(this);

                // A context menu is attached only when at least one of its two actions can appear.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnailView = itemView.findViewById(R.id.thumbnail);
                // The width is used for both sides, which keeps the thumbnails square.
                if (thumbnailView != null)
                    thumbnailView.setLayoutParams(new LinearLayout.LayoutParams(thumbnailWidth, thumbnailWidth));
            }

            @Override
            public final void onClick(View v) {
                if (this.clickHandler != null) {
                    // getAdapterPosition returns -1 while the holder is being laid out or removed.
                    // That value is passed on as it is.
                    int pos = this.getAdapterPosition();
                    this.clickHandler.openContent(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int pos = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    // Wallpaper helper methods ---------------------------------------------------------------

    /**
     * Returns the file path relative to the assets of the photo at the specified position
     * in the photo array.
     *
     * @param position the position in the photo array.
     * @return a String containing the relative path of the photo file, or an empty String if the
     * position is invalid.
     */
    private String getPhotoPath(int position) {
        String path = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery178962_photo_files);
        // Positions index this array the same way the adapter indexes its own array. Both resource
        // arrays must therefore stay parallel in length and order. A position outside the array
        // throws here.
        if (photoFiles[position] != "")
            path = "Gallery178962" + "/gallery_677442_672710_178962/" + photoFiles[position];
        return path;
    }

    /**
     * Tries to set the photo for the specified position as the device wallpaper.
     * If the device supports the standard wallpaper chooser, this uses an ACTION_ATTACH_DATA
     * intent. Otherwise, the WallpaperManager service is used.
     *
     * @param position the position in the photo array.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled)
            return;

        // Below API 9, and only when no chooser is supported, the asset stream goes straight to
        // WallpaperManager without being copied to storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isChooserSupported()) {
            // No wallpaper chooser available, so set the wallpaper directly.
            String imageFilePath = getPhotoPath(position);
            if (imageFilePath != "") {
                try {
                    // The flag is set before setStream so the WALLPAPER_CHANGED broadcast this
                    // triggers is recognised as ours. It is cleared again if opening or setting
                    // fails.
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(imageFilePath);
                    WallpaperManager wm = WallpaperManager.getInstance(Gallery178962.this);
                    wm.setStream(is);
                    is.close();
                    return;
                } catch (IOException e) {
                    // Could not set the wallpaper, so notify the user.
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
            }
            return;
        }

        if (wallpaperEnabled) {
            String imageFilePath = getPhotoPath(position);
            if (imageFilePath != "") {

                // The asset is first copied to shared storage. The ACTION_ATTACH_DATA receiver
                // needs a media store URI, and an asset path cannot serve as one.
                Uri fileUri = getWallpaperUri(position, wallpaperEnabled);
                File file = new File(fileUri.getPath());
                String absolutePath = file.getAbsolutePath();

                // Look up the copied file in the media store, adding it if it is not there yet.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                Uri imageUri;
                // An existing media store row is reused if the scanner has already recorded this
                // path. Otherwise a row is inserted, but only if the copy exists on disk. If
                // neither applies, the URI stays null and the failure message is shown.
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put("_data", absolutePath);
                    imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    imageUri = null;
                }
                if (cursor != null)
                    cursor.close();

                if (imageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The chooser target gets read and write access to the media store URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent
                            .createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK lets the chosen handler run in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(chooserIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // No activity handles the chooser, so fall back to other ways.
                        if (WallpaperHelper.hasAlternatePicker()) {
                            WallpaperHelper.openAlternatePicker(this);
                            return;
                        }
                        try {
                            if (imageFilePath != "") {
                                try {
                                    wallpaperPending = true;
                                    InputStream is = getResources().getAssets().open(imageFilePath);
                                    WallpaperManager wm = WallpaperManager.getInstance(Gallery178962.this);
                                    wm.setStream(is);
                                    is.close();
                                    return;
                                } catch (IOException ioEx) {
                                    // Could not set the wallpaper, so notify the user.
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        } catch(NullPointerException nulEx) {
                            return;
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private Uri getWallpaperUri(int position,
                                           boolean isWallpaper) {
        String photoPath = getPhotoPath(position);
        Uri imageUri = null;
        File destFile = null;
        if (photoPath != "") {
            Uri uri = Uri.parse(photoPath);
            if (uri != null) {
                // Get the file extension from the last path component.
                String lastPathComponent = uri.getLastPathSegment();
                // Every asset name must contain a dot. Otherwise lastIndexOf returns -1 and
                // substring throws before the null checks below are reached. For example,
                // "forest01.jpg" gives the extension ".jpg", and with isWallpaper the base name
                // becomes "wallpaper".
                int index = lastPathComponent.lastIndexOf(".");
                String extension = lastPathComponent.substring(index);
                String uriBase = lastPathComponent;
                if (isWallpaper) {
                    if (lastPathComponent != null &&
                            !"".equals(lastPathComponent)) {
                        index = lastPathComponent.lastIndexOf(".");
                        extension = lastPathComponent.substring(index);
                        uriBase = "wallpaper";
                    } else {
                        uriBase = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (lastPathComponent == null ||
                        "".equals(lastPathComponent)) {
                    uriBase = "image";
                    extension = ".jpg";
                }
                File targetDir = null;
                // Use the Pictures directory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    File publicDir =
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES);
                    String name = File.separator + "Fantasy Forest Wallpaper";
                    File packageDir = new File(publicDir, name);
                    targetDir = packageDir;
                } else {
                    String dir = Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator;
                    String name = "Fantasy Forest Wallpaper";
                    File dirFile = new File(dir + name);
                    targetDir = dirFile;
                }
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }
                String targetDirString = targetDir.getAbsolutePath();
                String filePath = null;
                if (targetDirString != null) {
                    // Copy the file to the directory with a unique filename.
                    filePath = buildUniqueFileUri(targetDirString,
                            uriBase, extension);
                }
                if (filePath != null) {
                    imageUri = Uri.parse(filePath);
                    if (imageUri != null) {
                        destFile = new File(imageUri.getPath());
                    }
                }
                if (destFile != null) {
                    // Copy the asset to the file.
                    try {
                        AssetFileDescriptor afd =
                                getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(afd, destFile);
                        // Ask the media scanner to add the image file.
                        Intent scanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        // The broadcast asks the media scanner to index the new copy so galleries
                        // can list it.
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is not offered.
                        destFile.delete();
                    }
                }
            }
        }
        return imageUri;
    }

    /**
     * Builds a unique file URI for an image that is guaranteed not to overwrite
     * an existing file in the same directory.
     *
     * @param parentDirString the parent directory of the URI
     * @param uriBase the base name of the URI
     * @param extension the extension of the file, including the dot
     * @return the new file URI
     */
    private static String buildUniqueFileUri(String parentDirString,
                                             String uriBase, String extension) {
        String fileName = uriBase + extension;
        File testFile = new File(parentDirString, fileName);
        int n = 0;
        // This probes names until one is free. With wallpaper.jpg and wallpaper1.jpg taken, the
        // result is wallpaper2.jpg. Earlier copies are never overwritten, so each call leaves one
        // more file in the folder.
        while (testFile.exists()) {
            n++;
            fileName = uriBase + n + extension;
            testFile = new File(parentDirString, fileName);
        }
        return "file://" + parentDirString + File.separator
                + fileName;
    }

    /**
     * Copies an asset file to a file in external storage.
     *
     * @param afd the asset file descriptor for the asset
     * @param destFile the destination file in external storage
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File destFile)
    throws IOException {
        final int BUFFER_SIZE = 8192;
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buf = new byte[BUFFER_SIZE];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));
            int len;
            // read returns -1 only at end of stream. Each pass writes exactly the len bytes that
            // were read.
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The streams are closed in finally on both the success and the error path. Closing
            // the output stream flushes its buffered bytes to the file, and close errors are
            // rethrown to the caller.
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * A broadcast receiver that shows a Toast once a wallpaper set from this activity
     * has been applied.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A toast appears only for a change this activity started. Wallpaper changes made by
            // other apps fire the same broadcast and are ignored. The flag is reset so each set
            // produces one toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    // Launcher helper methods ------------------------------------------------------------------

    /**
     * Opens content activities related to this main activity.
     *
     * @param index the position of the data in the activity launcher's content array.
     */
    @Override
    public final void openContent(int index) {
        Class<?> contentClass;
        try {
            // The content activity is resolved by name at run time. If the class is absent, a tap
            // does nothing.
            contentClass = Class.forName("com.mivorio.dev672710.app677442.Gallery178962_Content");
            Intent contentIntent = new Intent(this, contentClass);
            // CLEAR_TOP reuses an existing content activity in the back stack and closes the
            // activities above it, rather than stacking a new copy.
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped position travels under the key index_position.
            contentIntent.putExtra("index_position", index);
            ActivityLauncher.start(this, contentIntent);
        } catch (ClassNotFoundException e) {
        }
    }
}
