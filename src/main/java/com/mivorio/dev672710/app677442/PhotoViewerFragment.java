/*
 * One page of the photo pager. newInstance packs path, title, caption and the caption flag into
 * the arguments and hands over the image cache. onCreateView reads them back, shows the cached
 * photo or starts its load, and sets the caption panel's visibility. setCaptionsVisible writes the
 * flag back into the arguments, so a view built later, or a fragment restored by the system,
 * starts in the latest state. The captionPanel field is held only while the view exists.
 */
package com.mivorio.dev672710.app677442;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, with its title and caption in a caption panel.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsVisible, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The cache is a plain field, not an argument, so a fragment recreated by the system
        // arrives without it and falls back to the shared instance below.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        if (imageCache == null) {
            // A fragment recreated by the system was not handed the cache.
            imageCache = ImageCache.getInstance(getActivity());
        }

        String path = args.getString(PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag tells ImageLoadTask that this view still wants this path. It has to be set
        // before loadDrawable, which may start the load.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.loadDrawable(path, new ImageLoadTask(photo, path));
        // On a hit the drawable is shown at once and the tag is cleared. On a miss the photo stays
        // empty until ImageLoadTask sets it.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // Long presses on the photo open this fragment's context menu.
        registerForContextMenu(photo);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Shows or hides the caption panel, fading it only when animate is true.
     */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // The flag is stored even when there is no view, so the next onCreateView, including one
        // after state is restored, shows the panel accordingly.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // captionPanel is null before onCreateView and after onDestroyView, and then only the
        // stored flag changes.
        if (captionPanel != null) {
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (animate) {
                captionPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the panel with its view keeps setCaptionsVisible from touching a detached view.
        captionPanel = null;
    }
}
