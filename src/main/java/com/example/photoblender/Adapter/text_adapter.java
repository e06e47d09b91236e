/*
 * Shows a preview of each bundled font and passes the chosen typeface to the editor. Each row
 * loads its font from the app assets and renders the sample text "ABC" in it. A tap loads the same
 * asset again and sends it to EditImageActivity.onTextTypefaceClick, so the host must be that
 * activity.
 */
package com.example.photoblender.Adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.photoblender.Activity.EditImageActivity;
import com.example.photoblender.R;

import java.util.ArrayList;

public class text_adapter extends RecyclerView.Adapter<text_adapter.ViewHolder> {
    Activity context;
    /**
     * Holds asset file names relative to the "font/" folder; for example, "serif.ttf" resolves to
     * "font/serif.ttf".
     */
    ArrayList<String> list;
    public text_adapter(Activity context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_raw,viewGroup,false);
        return new ViewHolder(view);
    }

    /**
     * Shared by every bind and overwritten each time, so it only ever holds the last font loaded.
     */
    Typeface typeface1;

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int i) {

        // Loads the font from assets on each bind; a name that is not in the assets makes
        // createFromAsset throw.
        typeface1 = Typeface.createFromAsset(context.getAssets(), "font/"+list.get(holder.getAdapterPosition()));
        holder.textView.setText("ABC");
        holder.textView.setTypeface(typeface1);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new Typeface from the position at tap time rather than reusing the
                // bind-time field, which may belong to another row by then.
                Typeface typeface2 = Typeface.createFromAsset(context.getAssets(), "font/"+list.get(holder.getAdapterPosition()));
                ((EditImageActivity)context).onTextTypefaceClick(typeface2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView  textView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView      = itemView.findViewById(R.id.TV_textStyle);
        }
    }
}
