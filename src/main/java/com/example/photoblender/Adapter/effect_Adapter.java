/*
 * Serves every bitmap picker in the image editor, with the type string deciding both the row
 * layout and what a tap does. Taps write straight into static views on EditImageActivity, so those
 * views must exist before any row is tapped. For background, effect and frame lists, the first row
 * clears the overlay and any other row puts its bitmap on it. For the sticker list, every row adds
 * a new sticker.
 */
package com.example.photoblender.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.photoblender.Activity.EditImageActivity;
import com.example.photoblender.R;
import com.example.photoblender.View.mImageview;
import com.xiaopo.flying.sticker.DrawableSticker;

import java.util.List;

public class effect_Adapter extends RecyclerView.Adapter<effect_Adapter.ViewHolder> {
    private String tag = effect_Adapter.class.getSimpleName();
    Context context;
    List<Bitmap> list;
    /**
     * Known values are "a" for frames, "smoke_colors" for stickers, and "smoke_white" and
     * "smoke_color" for the background and effect overlays. A type matching none of the four bind
     * branches leaves rows with no image and no click handler.
     */
    String type;

    public effect_Adapter(Context context, List<Bitmap> list,String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Picks the layout from the same type check the ViewHolder uses to find its image view, so
        // the two must stay in step.
        if (type.equals("a")) {
            View view      = LayoutInflater.from(context).inflate(R.layout.frame_sticker_raw,viewGroup,false);
            return new ViewHolder(view);
        }else if (type.equals("smoke_colors")){
            View view      = LayoutInflater.from(context).inflate(R.layout.sticker_row,viewGroup,false);
            return new ViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.effect_raw, viewGroup, false);
            return new ViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Background overlay list: row 0 acts as the "none" entry.
        if (type.equals("smoke_white")) {
            if (position == 0) {
                Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.effectIV);
                holder.effectIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only hides the overlay; the bitmap set earlier stays on it and comes
                        // back when another row is tapped.
                        EditImageActivity.IMGBackground.setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.effectIV);
                Log.i(tag, "onBindViewHolder: " + list.get(position));
                holder.effectIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the bitmap before making the view visible, so the overlay never
                        // shows stale content from an earlier pick.
                        EditImageActivity.IMGBackground.setImageBitmap(list.get(position));
                        EditImageActivity.IMGBackground.setVisibility(View.VISIBLE);
                    }
                });
            }
        }else if (type.equals("smoke_color")) {
            // Effect overlay list follows the same pattern as above, but targets IMGeffect.
            if (position == 0) {
                Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.effectIV);
                Log.i(tag, "onBindViewHolder: " + list.get(position));
                holder.effectIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditImageActivity.IMGeffect.setVisibility(View.INVISIBLE);
                    }
                });
            } else{
                Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.effectIV);
                Log.i(tag, "onBindViewHolder: " + list.get(position));
                holder.effectIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditImageActivity.IMGeffect.setImageBitmap(list.get(position));
                        EditImageActivity.IMGeffect.setVisibility(View.VISIBLE);
                    }
                });
            }

        }else if (type.equals("a")) {
            // Frame list follows the same pattern, targeting IMGFrame.
            if (position == 0) {
                Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.effectIV);
                Log.i(tag, "onBindViewHolder: " + list.get(position));
                holder.effectIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditImageActivity.IMGFrame.setVisibility(View.INVISIBLE);
                    }
                });
            }else {
                Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.effectIV);
                Log.i(tag, "onBindViewHolder: " + list.get(position));
                holder.effectIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditImageActivity.IMGFrame.setImageBitmap(list.get(position));
                        EditImageActivity.IMGFrame.setVisibility(View.VISIBLE);
                    }
                });
            }

        }else if (type.equals("smoke_colors")) {
            // Sticker list: both branches do the same thing, so row 0 adds a sticker like every
            // other row. Tapping one row twice adds two separate stickers.
            if (position == 0) {
                Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.effectIV);
                Log.i(tag, "onBindViewHolder: " + list.get(position));
                holder.effectIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Wraps the bitmap as a Drawable because DrawableSticker takes a drawable,
                        // not a bitmap.
                        BitmapDrawable drawable = new BitmapDrawable(list.get(position));
                        DrawableSticker sticker = new DrawableSticker(drawable);
                        EditImageActivity.IMGsticker.addSticker(sticker, 1);
                        // Turns on constraint mode on the sticker view again after each add.
                        EditImageActivity.IMGsticker.setConstrained(true);
                    }
                });
            }else{
                Glide.with(context).load(list.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.effectIV);
                Log.i(tag, "onBindViewHolder: " + list.get(position));
                holder.effectIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BitmapDrawable drawable = new BitmapDrawable(list.get(position));
                        DrawableSticker sticker = new DrawableSticker(drawable);
                        EditImageActivity.IMGsticker.addSticker(sticker, 1);
                        EditImageActivity.IMGsticker.setConstrained(true);
                    }
                });

            }
        }


    }

    /**
     * Row count comes straight from the bitmap list; an empty list shows an empty strip.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        mImageview effectIV;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // An inner class, so it reads the adapter's type to pick the view id that exists in
            // the layout chosen in onCreateViewHolder; a mismatch would leave effectIV null.
            if (type.equals("a")) {
                effectIV      = itemView.findViewById(R.id.frameStickerIV);
            }else if (type.equals("smoke_colors")){
                effectIV      = itemView.findViewById(R.id.StickerIV);
            }else{
                effectIV      = itemView.findViewById(R.id.effectIV);
            }

        }
    }

}
