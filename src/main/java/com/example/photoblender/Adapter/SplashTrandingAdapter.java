/*
 * Shows a grid of promoted apps, each with its name and an icon loaded from a URL. The list
 * arrives later through setData, which swaps it and redraws the grid. Tapping a row hands that
 * app's id to the rate helper.
 */
package com.example.photoblender.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.photoblender.R;
import com.example.photoblender.tradingapp.AppUtils;
import com.example.photoblender.tradingapp.Trending_Apps;
import com.virani.socialshare.ViraniConstant;

import java.util.ArrayList;

public class SplashTrandingAdapter extends RecyclerView.Adapter<SplashTrandingAdapter.ViewHolder> {
    private static final String TAG = "TradingAppAdapter";
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Starts empty so the grid shows zero rows until setData is called.
     */
    private ArrayList<Trending_Apps> data = new ArrayList<>();

    public SplashTrandingAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    /**
     * Replaces the list reference rather than copying it. A null list is tolerated because
     * getItemCount reports 0 for it.
     */
    public void setData(ArrayList<Trending_Apps> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_trading_grid_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Any exception while filling the title or icon is only logged, and the click listener
        // below is still attached.
        try {
            // String concatenation shows a null name as the text "null" instead of throwing.
            holder.txtAppTitle.setText("" + data.get(position).getApp_name());
            // Marks the title selected, the state a TextView needs before a marquee ellipsize will
            // scroll.
            holder.txtAppTitle.setSelected(true);
            // The icon URL is the fixed prefix from AppUtils followed by the app's icon value;
            // centerCrop fills the square logo view.
            Glide.with(activity).load(AppUtils.halfUrl + data.get(position).getApp_icon())
                    .centerCrop().into(holder.imgAppLogo);
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ", e);
        }

        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to pick the app id.
                ViraniConstant.rateApp(activity, data.get(position).getApp_id());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null check pairs with setData, which may store null.
        return data == null ? 0 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppLogo;
        TextView txtAppTitle;
        RelativeLayout main;
        LinearLayout rowbg;
        TextView txtadhint;

        ViewHolder(View v) {
            super(v);
            imgAppLogo = v.findViewById(R.id.imgAppLogo);
            txtAppTitle = v.findViewById(R.id.txtAppTitle);
            main = v.findViewById(R.id.main);
            rowbg = v.findViewById(R.id.rowbg);
            txtadhint = v.findViewById(R.id.txtadhint);
        }
    }

}
