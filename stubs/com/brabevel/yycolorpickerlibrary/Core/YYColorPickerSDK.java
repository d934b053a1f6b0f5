// Stand-in for the maker's colour-picker library (com.brabevel.yycolorpickerlibrary): a dialog of
// colour swatches, the current colour framed.
package com.brabevel.yycolorpickerlibrary.Core;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

public class YYColorPickerSDK {

    public interface OnColorListener {
        void result(int color, String hexColor);
    }

    private static final int[] COLORS = {
            0xFF000000, 0xFF9E9E9E, 0xFFFFFFFF, 0xFF795548,
            0xFFF44336, 0xFFE91E63, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF009688, 0xFF00BCD4, 0xFF2196F3,
            0xFF3F51B5, 0xFF9C27B0, 0xFFCDDC39, 0xFF607D8B};
    private static final YYColorPickerSDK instance = new YYColorPickerSDK();

    public static YYColorPickerSDK getInstance() {
        return instance;
    }

    /**
     * hexColor is the chosen colour as #AARRGGBB.
     */
    public void choseColor(Activity activity, int color, boolean cancelable, final OnColorListener listener) {
        float density = activity.getResources().getDisplayMetrics().density;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        grid.setPadding((int) (16 * density), (int) (16 * density), (int) (16 * density), 0);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择颜色")
                .setView(grid)
                .setCancelable(cancelable)
                .create();
        for (final int swatch : COLORS) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(swatch);
            drawable.setStroke((int) ((swatch == color ? 4 : 1) * density), swatch == color ? Color.RED : Color.LTGRAY);
            View view = new View(activity);
            view.setBackground(drawable);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = (int) (48 * density);
            params.setMargins((int) (6 * density), (int) (6 * density), (int) (6 * density), (int) (6 * density));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.result(swatch, String.format("#%08X", swatch));
                }
            });
            grid.addView(view, params);
        }
        dialog.show();
    }
}
