/*
 * Binds AppItem rows to grid cells. Each cell shows the app's name, and Glide loads the icon from
 * the icon URL into the cell's image.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirobex.whats.R;

import java.util.ArrayList;

/**
 * Grid cells of the exit screen: each app's icon, loaded from its URL, with its name below.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    public Context context;
    public ArrayList<AppItem> apps;

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching lets the RecyclerView add the cell and apply
        // its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vids_app_item, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Reads the list the adapter was given; changes to it appear only after the adapter is
        // notified.
        AppItem app = apps.get(position);
        holder.nameText.setText(app.getAppName());
        // Glide loads in the background; when a cell is reused, it replaces the earlier request
        // for that image view.
        Glide.with(context).load(app.getAppIcon()).into(holder.iconImage);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, or this throws.
        return apps.size();
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView nameText;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.img_app_icon);
            nameText = itemView.findViewById(R.id.txt_app_name);
        }
    }
}
