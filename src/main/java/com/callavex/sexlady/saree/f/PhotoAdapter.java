/*
 * Binds each {source, caption} pair to a sareeitem_post view. The caption goes to tv_name, and the
 * photo is either decoded at once from a local file or fetched through AppHelper.loadPhoto, which
 * sets the bitmap later on the main thread. The list is held as given, so changes to it show only
 * after the caller notifies the adapter.
 */
package com.callavex.sexlady.saree.f;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callavex.sexlady.saree.R;
import com.callavex.sexlady.saree.utils.AppHelper;

import java.util.List;

/** Photos with a caption. Each item is {source, caption}; the source is a file path or a backend path. */
public final class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnPhotoClickListener {
        void onPhotoClick(String source);
    }

    private final AppHelper appHelper;
    private final List<String[]> photos;
    private final OnPhotoClickListener listener;

    public PhotoAdapter(AppHelper appHelper, List<String[]> photos, OnPhotoClickListener listener) {
        this.appHelper = appHelper;
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated view; child
        // views are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sareeitem_post, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String source = photos.get(position)[0];
        ImageView photo = holder.itemView.findViewById(R.id.iv_photo);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(photos.get(position)[1]);
        // A leading slash marks a local path, as SareeFolderActivity supplies; anything else, such
        // as a post's photo path, is appended to the backend URL by loadPhoto.
        if (source.startsWith("/")) {
            photo.setImageBitmap(BitmapFactory.decodeFile(source));
        } else {
            appHelper.loadPhoto(source, photo);
        }
        if (listener != null) holder.itemView.setOnClickListener(v -> listener.onPhotoClick(source));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
