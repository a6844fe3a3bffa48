/*
 * Builds the junk-scan progress screen, with one row for each of five categories: system cache,
 * APK, ad cache, download and bin. Each row has a size text, a circular loading view and a scanned
 * icon. onCreateView looks these up once and stores them in public fields, and the fragment itself
 * never touches them again after creation. The same method applies label and size fonts through
 * FontManager and tints the icons.
 */
package app.cleanui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView;
import app.monitor.FontManager;

public class JunkScanFragment extends Fragment {
    /**
     * The fifteen view fields stay null until onCreateView has run, and they are set only when the
     * fragment is attached to an activity.
     */
    public TextView systemCacheSizeText;
    public TextView apkSizeText;
    public TextView adCacheSizeText;
    public TextView downloadSizeText;
    public TextView binSizeText;

    public CircularLoadingView systemCacheLoading;
    public CircularLoadingView apkLoading;
    public CircularLoadingView adCacheLoading;
    public CircularLoadingView downloadLoading;
    public CircularLoadingView binLoading;

    public ImageView systemCacheIcon;
    public ImageView apkIcon;
    public ImageView adCacheIcon;
    public ImageView downloadIcon;
    public ImageView binIcon;

    /**
     * Public no-argument constructor, the form the framework uses when it recreates a fragment.
     */
    public JunkScanFragment(){}
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated before the activity check, so a detached fragment still inflates
        // it and then discards it.
        final View rootView = inflater.inflate(R.layout.fragment_junk_clean_scan, container, false);

        // With no host activity there is no context for FontManager or the color resources. The
        // method returns null and shows no view, and the fields keep their earlier values.
        if(getActivity() == null){
            return null;
        }

        systemCacheSizeText = (TextView) rootView.findViewById(R.id.tv_size_system_cache);
        apkSizeText = (TextView) rootView.findViewById(R.id.tv_size_apk);
        adCacheSizeText = (TextView) rootView.findViewById(R.id.tv_size_ad_cache);
        downloadSizeText = (TextView) rootView.findViewById(R.id.tv_size_download);
        binSizeText = (TextView) rootView.findViewById(R.id.tv_size_bin);

        systemCacheLoading = (CircularLoadingView) rootView.findViewById(R.id.pgb_scanning_system_cache);
        apkLoading = (CircularLoadingView) rootView.findViewById(R.id.pgb_scanning_apk);
        adCacheLoading = (CircularLoadingView) rootView.findViewById(R.id.pgb_scanning_ad_cache);
        downloadLoading = (CircularLoadingView) rootView.findViewById(R.id.pgb_scanning_download);
        binLoading = (CircularLoadingView) rootView.findViewById(R.id.pgb_scanning_bin);

        systemCacheIcon = (ImageView) rootView.findViewById(R.id.img_scanned_system_cache);
        apkIcon = (ImageView) rootView.findViewById(R.id.img_scanned_apk);
        adCacheIcon = (ImageView) rootView.findViewById(R.id.img_scanned_ad_cache);
        downloadIcon = (ImageView) rootView.findViewById(R.id.img_scanned_download);
        binIcon = (ImageView) rootView.findViewById(R.id.img_scanned_bin);

        // Label texts and size texts get two different font treatments from one FontManager. The
        // size texts are looked up again by id rather than through the stored fields, but they are
        // the same views.
        FontManager manager = new FontManager(getActivity());
        manager.applyLabelFont((TextView) rootView.findViewById(R.id.tv_system_cache));
        manager.applyLabelFont((TextView) rootView.findViewById(R.id.tv_apk));
        manager.applyLabelFont((TextView) rootView.findViewById(R.id.tv_ad_cache));
        manager.applyLabelFont((TextView) rootView.findViewById(R.id.tv_download));
        manager.applyLabelFont((TextView) rootView.findViewById(R.id.tv_bin));

        manager.applySizeFont((TextView) rootView.findViewById(R.id.tv_size_system_cache));
        manager.applySizeFont((TextView) rootView.findViewById(R.id.tv_size_apk));
        manager.applySizeFont((TextView) rootView.findViewById(R.id.tv_size_ad_cache));
        manager.applySizeFont((TextView) rootView.findViewById(R.id.tv_size_download));
        manager.applySizeFont((TextView) rootView.findViewById(R.id.tv_size_bin));

        // Scanned icons are tinted with the app's blue color resource, which is fetched once for
        // each icon.
        systemCacheIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue));
        apkIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue));
        adCacheIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue));
        downloadIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue));
        binIcon.setColorFilter(getActivity().getResources().getColor(R.color.color_blue));

        ImageView img_system_cache = (ImageView) rootView.findViewById(R.id.img_system_cache);
        ImageView img_apk = (ImageView) rootView.findViewById(R.id.img_apk);
        ImageView img_ad_cache = (ImageView) rootView.findViewById(R.id.img_ad_cache);
        ImageView img_download = (ImageView) rootView.findViewById(R.id.img_download);
        ImageView img_bin = (ImageView) rootView.findViewById(R.id.img_bin);

        // The category icons are plain locals that are tinted white and not kept in fields, so the
        // fragment holds no reference to them afterwards.
        img_system_cache.setColorFilter(Color.WHITE);
        img_apk.setColorFilter(Color.WHITE);
        img_ad_cache.setColorFilter(Color.WHITE);
        img_download.setColorFilter(Color.WHITE);
        img_bin.setColorFilter(Color.WHITE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
