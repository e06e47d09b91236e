package com.example.photoblender.Constant;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.File;

/**
 * State the screens hand on to each other.
 */
public class Constant {
    public static String moreAppUrl = "https://play.google.com/store/apps/developer?id=Example";
    /**
     * The picked photo, the composed picture and the file it was saved to.
     */
    public static Bitmap OriginalImage;
    public static Bitmap finalBitmap;
    public static File finalFilePath;
    /**
     * Text, colour and font a new text sticker starts with.
     */
    public static String stickerPlaceholder = "Enter Text";
    public static int selectedColors = Color.WHITE;
    public static Typeface typeface;
}
