/*
 * Binds a list of large files to RecyclerView rows, where one fileType for the whole adapter
 * chooses how each row's picture is drawn: a Glide-loaded thumbnail, a play badge, an audio or
 * generic icon, or an app icon for APKs. Every row shows the item's name and formatted size and
 * reflects its selected flag in the check image. Each row also puts its position on the check box
 * and on the row, so that two BigFileItemClickListener instances, built with 0 and 1, can find the
 * item. The inner holder looks up the row's views once at creation and reuses them on each bind.
 */
package app.mireria.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircleImageView;
import com.rey.material.widget.FrameLayout;
import com.rey.material.widget.RelativeLayout;

import app.cleaner.model.AppInfo;
import app.dialog.click.AppDialogs;
import app.monitor.FileSizeFormatter;
import app.monitor.FontManager;
import unnamed.BigFileItemClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BigImageAdapter extends RecyclerView.Adapter {

    public final ActivityBigFileClean activity;
    public final AppDialogs viewHelper;
    public final FontManager textStyler;
    /**
     * This list is shared by reference with the caller and read by position on every bind and
     * count. It must not shrink without the adapter being notified.
     */
    public final ArrayList<AppInfo> files;
    /**
     * Fixed for the adapter's lifetime. Values 0 to 4 pick a drawing branch in onBindViewHolder;
     * any other value leaves the picture views as the layout or a previous bind left them.
     */
    public final int fileType;

    /**
     * A null activity or list is rejected with an exception before any field is set. fileType is
     * taken as given.
     */
    public BigImageAdapter(ActivityBigFileClean activity, ArrayList<AppInfo> files, int fileType) {
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(activity, "mActivityBigFileClean");
            throw null;
        } if (files == null) {
            Intrinsics.checkParameterIsNotNull(files, "mArrayListBigFiles");
            throw null;
        }
        this.activity = activity;
        this.files = files;
        this.fileType = fileType;
        this.viewHelper = new AppDialogs(this.activity);
        this.textStyler = new FontManager(this.activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
            throw null;
        }
        BigImageViewHolder holder = (BigImageViewHolder) viewHolder;
        // summary supplies the row's name and score supplies its size, which FileSizeFormatter
        // turns into text with a unit.
        holder.nameView.setText(files.get(position).summary);
        holder.sizeView.setText(FileSizeFormatter.formatSizeWithUnit(files.get(position).score));
        RequestBuilder<Drawable> builder;
        switch (fileType) {
            case 0: {
                // Types 0 and 1 treat the item's title as the image source. It is parsed as a URI,
                // turned back into a string and loaded center-cropped at 120 by 120 pixels, with
                // the placeholder shown until the image arrives.
                builder = Glide.with(this.activity).load(Uri.parse(files.get(position).title).toString());
                builder.centerCrop();
                builder.placeholder(activity.getResources().getDrawable(R.drawable.ic_big_file_thumb_placeholder));
                builder.override(120, 120);
                builder.into(holder.thumbnail);
                break;
            }
            case 1: {
                builder = Glide.with(activity).load(Uri.parse(files.get(position).title).toString());
                builder.centerCrop();
                builder.placeholder(activity.getResources().getDrawable(R.drawable.ic_big_file_thumb_placeholder));
                builder.override(120, 120);
                builder.into(holder.thumbnail);
                // Type 1 is drawn the same as type 0, plus a visible play badge over the
                // thumbnail.
                holder.playIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                // Type 2 loads a thumbnail only when the item carries a uri. Either way, the
                // background and the audio icon are shown.
                if (files.get(position).uri != null) {
                    holder.thumbnail.setVisibility(View.VISIBLE);
                    RequestBuilder<Drawable> requestBuilder = Glide.with(activity).load(files.get(position).uri);
                    requestBuilder.centerCrop();
                    requestBuilder.override(120, 120);
                    requestBuilder.into(holder.thumbnail);
                }
                holder.backgroundIcon.setVisibility(View.VISIBLE);
                holder.fileIcon.setVisibility(View.VISIBLE);
                holder.backgroundIcon.setImageResource(R.drawable.bg_icon_free_storage);
                holder.fileIcon.setImageResource(R.drawable.ic_audio);
                break;
            }
            case 3: {
                // Type 3 hides the thumbnail and shows the background and file icon with whatever
                // images the layout gives them.
                holder.thumbnail.setVisibility(8);
                holder.backgroundIcon.setVisibility(View.VISIBLE);
                holder.fileIcon.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                holder.thumbnail.setVisibility(View.GONE);
                holder.backgroundIcon.setVisibility(View.VISIBLE);
                // Type 4 requires a title; a null title throws a NullPointerException instead of
                // falling back to an icon.
                String title = files.get(position).title;
                if (title == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Lower-casing makes the extension test ignore case, so "Game.APK" becomes
                // "game.apk" and takes the APK branch.
                String lowerName = title.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull(lowerName, "(this as java.lang.String).toLowerCase()");
                if ((lowerName.endsWith(".apk"))) {
                    // APK files show the stored app icon instead of a loaded image
                    builder = Glide.with(this.activity).load("");
                    // The item's icon is passed as the placeholder and drawn into the background
                    // view, not the thumbnail; the file icon's visibility is not touched in this
                    // branch.
                    builder.placeholder(files.get(position).icon);
                    builder.into(holder.backgroundIcon);
                } else {
                    holder.backgroundIcon.setImageResource(R.drawable.bg_icon_total_other_files);
                    holder.fileIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
        // Both branches set an image because holders are reused. Without the else, a recycled row
        // could keep a previous item's tick.
        if (files.get(position).selected) {
            holder.checkBox.setImageResource(R.drawable.ic_checked);
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_uncheck);
        }
        textStyler.applyProductSansRegular(holder.nameView);
        textStyler.applyProductSansBold(holder.sizeView);
        // The position is boxed as an Integer tag at bind time, so the listeners read the row's
        // position as of its last bind.
        holder.checkBoxLayout.setTag(Integer.valueOf(position));
        // A new listener is created on each bind, with 0 given for the check box and 1 for the
        // whole row.
        holder.checkBoxLayout.setOnClickListener(new BigFileItemClickListener(0, this));
        holder.itemLayout.setTag(Integer.valueOf(position));
        holder.itemLayout.setOnClickListener(new BigFileItemClickListener(1, this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        // Inflating with attachToRoot false lets the parent's layout params apply while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_image_file, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new BigImageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so an empty list shows no rows.
        return files.size();
    }

    public final class BigImageViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView sizeView;
        public final CircleImageView thumbnail;
        public final RelativeLayout itemLayout;
        public final FrameLayout checkBoxLayout;
        public final ImageView checkBox;
        public final ImageView fileIcon;
        public final ImageView playIcon;
        public final ImageView backgroundIcon;

        /**
         * Each view is found once by id and cast to its widget type. A missing id, or a view of
         * another type in item_big_image_file, fails here with an exception rather than at bind
         * time.
         */
        public BigImageViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                throw null;
            }
            View findViewById = view.findViewById(R.id.tv_name_item);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_name_item)");
            this.nameView = (TextView)findViewById;
            findViewById = view.findViewById(R.id.tv_size_item);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_size_item)");
            this.sizeView = (TextView)findViewById;
            findViewById = view.findViewById(R.id.btn_item_big_image);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.btn_item_big_image)");
            this.itemLayout = (RelativeLayout)findViewById;
            findViewById = view.findViewById(R.id.check_box_item);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.check_box_item)");
            this.checkBoxLayout = (FrameLayout)findViewById;
            findViewById = view.findViewById(R.id.img_check_box);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.img_check_box)");
            this.checkBox = (ImageView)findViewById;
            findViewById = view.findViewById(R.id.img_icon_big_file);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.img_icon_big_file)");
            this.fileIcon = (ImageView)findViewById;
            findViewById = view.findViewById(R.id.img_icon_play_file);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.img_icon_play_file)");
            this.playIcon = (ImageView)findViewById;
            findViewById = view.findViewById(R.id.bg_icon_big_file);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.bg_icon_big_file)");
            this.backgroundIcon = (ImageView)findViewById;
            findViewById = view.findViewById(R.id.img_thumb_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.img_thumb_view)");
            this.thumbnail = (CircleImageView)findViewById;
        }
    }
}
