/*
 * Shows a row of color swatches for text color, with the first entry opening a color wheel.
 * Swatches are filled from the integer color list, and tapping one sends its color to
 * EditImageActivity.ontextcolorClick. The host must be an EditImageActivity, because both tap
 * paths cast to it without a check.
 */
package com.example.photoblender.Adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.photoblender.Activity.EditImageActivity;
import com.example.photoblender.R;
import com.example.photoblender.View.mImageview;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.List;

public class textBackground_adapter extends RecyclerView.Adapter<textBackground_adapter.ViewHolder> {
    Activity context;
    /**
     * Colors are ARGB ints; the value at index 0 only reserves the picker slot and is never drawn
     * or sent.
     */
    List<Integer> defaultColors;

    public textBackground_adapter(Activity context, List<Integer> defaultColors) {
        this.context = context;
        this.defaultColors = defaultColors;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_background_raw,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {

        // Row 0 keeps the layout's own look, since it is the button that opens the picker.
        if (i != 0){
            holder.view.setBackgroundColor(defaultColors.get(i));
        }

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, so the check stays right even if rows shift
                // after binding.
                if (holder.getAdapterPosition() == 0){
                    // Builds a flower-style wheel at density 12 and shows it straight away.
                    ColorPickerDialogBuilder
                            .with(context)
                            .setTitle("Choose color")
                            .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                            .density(12)
                            .setOnColorSelectedListener(new OnColorSelectedListener() {
                                // Each wheel selection is applied at once, so the text color
                                // updates live while the dialog is open.
                                @Override
                                public void onColorSelected(int selectedColor) {
                                    ((EditImageActivity)context).ontextcolorClick(selectedColor);
                                }
                            })
                            .setPositiveButton("ok", new ColorPickerClickListener() {
                                // Neither button changes the color again, so the last one chosen
                                // on the wheel stays even after cancel.
                                @Override
                                public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {

                                }
                            })
                            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .build()
                            .show();
                }else {
                ((EditImageActivity)context).ontextcolorClick(defaultColors.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return defaultColors.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private mImageview view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            view = itemView.findViewById(R.id.textBAckgroundView);
        }
    }

}
