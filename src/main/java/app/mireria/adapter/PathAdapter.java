/*
 * Shows a list of path strings, one text row each, in a RecyclerView, applying the regular font to
 * every row. A null list is accepted and shown as empty.
 */
package app.mireria.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.monitor.FontManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PathAdapter extends RecyclerView.Adapter {

    public final ArrayList<String> paths;
    public final FontManager textStyler;

    /**
     * The context is used only to build the font helper and is not kept. The list is stored by
     * reference, not copied.
     */
    public PathAdapter(Context context, ArrayList<String> paths) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        this.paths = paths;
        this.textStyler = new FontManager(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        } else {
            PathViewHolder pathHolder = (PathViewHolder) holder;
            ArrayList<String> paths = this.paths;
            // A null list never reaches this point through RecyclerView, because getItemCount then
            // reports 0 and no row is bound.
            if (paths == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            pathHolder.getPathView().setText(paths.get(position));
            textStyler.applyProductSansRegular(pathHolder.getPathView());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_junk_clean_detail_path, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
        return new PathViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the field once into a local so that the null check and the size call see the same
        // list.
        ArrayList<String> arrayList = this.paths;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public final class PathViewHolder extends RecyclerView.ViewHolder {

        public TextView pathView;

        public PathViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                Intrinsics.checkParameterIsNotNull(itemView, "itemView");
                throw null;
            }
            // The row's view is looked up once per holder, so binding only sets text. The cast
            // requires the tv_path view in the layout to be a TextView.
            View findViewById = itemView.findViewById(R.id.tv_path);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_path)");
            this.pathView = (TextView)findViewById;
        }

        public final TextView getPathView() {
            return this.pathView;
        }
    }
}
