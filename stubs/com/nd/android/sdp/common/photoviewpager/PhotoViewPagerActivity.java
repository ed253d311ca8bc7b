// Stand-in for the maker's photo viewer: a full-screen pager of images and videos. Each page shows
// its preview, then the image (through universal-image-loader) or the playing video on top.
package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhotoViewPagerActivity extends Activity {
    private static final String EXTRA_ITEMS = "items";
    private static final String EXTRA_TAP_EXIT = "tap_exit";

    public static Bundle item(String url, String previewUrl, boolean video) {
        Bundle item = new Bundle();
        item.putString("url", url);
        item.putString("preview", previewUrl);
        item.putBoolean("video", video);
        return item;
    }

    public static void start(Context context, ArrayList<Bundle> items, boolean tapExit) {
        Intent intent = new Intent(context, PhotoViewPagerActivity.class)
                .putParcelableArrayListExtra(EXTRA_ITEMS, items)
                .putExtra(EXTRA_TAP_EXIT, tapExit);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A local path as a file uri, which the image loader needs. */
    private static String loaderUri(String url) {
        return url != null && url.startsWith("/") ? "file://" + url : url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<Bundle> items = getIntent().getParcelableArrayListExtra(EXTRA_ITEMS);
        final boolean tapExit = getIntent().getBooleanExtra(EXTRA_TAP_EXIT, false);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Bundle item = items.get(position);
                FrameLayout page = new FrameLayout(PhotoViewPagerActivity.this);
                if (item.getString("preview") != null) {
                    ImageView preview = new ImageView(PhotoViewPagerActivity.this);
                    page.addView(preview);
                    ImageLoader.getInstance().displayImage(loaderUri(item.getString("preview")), preview);
                }
                if (item.getBoolean("video")) {
                    VideoView video = new VideoView(PhotoViewPagerActivity.this);
                    page.addView(video);
                    video.setVideoPath(item.getString("url"));
                    video.start();
                } else {
                    ImageView image = new ImageView(PhotoViewPagerActivity.this);
                    page.addView(image);
                    ImageLoader.getInstance().displayImage(loaderUri(item.getString("url")), image);
                }
                if (tapExit) {
                    page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);
    }
}
